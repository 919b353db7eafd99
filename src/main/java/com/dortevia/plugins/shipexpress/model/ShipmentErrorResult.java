/*
 * Holds one failure report: the shipment and carton it concerns and the error text, all plain
 * strings set and read through accessors with no checks, so any of them may be null.
 */
package com.dortevia.plugins.shipexpress.model;

public class ShipmentErrorResult
{
    private String shipmentNum;
    private String cartonNum;
    private String errorMessage;

    public String getShipmentNum()
    {
        return shipmentNum;
    }

    public void setShipmentNum(String shipmentNum)
    {
        this.shipmentNum = shipmentNum;
    }

    public String getCartonNum()
    {
        return cartonNum;
    }

    public void setCartonNum(String cartonNum)
    {
        this.cartonNum = cartonNum;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
