// Stand-in for the client SDK's shipment as GET_SHIPMENT/SAVE_SHIPMENT carry it.
package com.dortevia.fbo.shipping;

import com.dortevia.fbdata.accounts.AddressFpo;
import java.util.Date;

public class Shipment {
    private int id;
    private String number;
    private int status;
    private String carrier;
    private String carrierService;
    private Date dateLastModified;
    private AddressFpo shipTo;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    /** A {@code ShipStatusConst} id. */
    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    /** The carrier name. */
    public String getCarrier() { return carrier; }

    public void setCarrier(String carrier) { this.carrier = carrier; }

    /** The carrier service name. */
    public String getCarrierService() { return carrierService; }

    public void setCarrierService(String carrierService) { this.carrierService = carrierService; }

    /** When set, a save is refused if the stored shipment changed after this date; null skips the check. */
    public Date getDateLastModified() { return dateLastModified; }

    public void setDateLastModified(Date dateLastModified) { this.dateLastModified = dateLastModified; }

    public AddressFpo getShipTo() { return shipTo; }

    public void setShipTo(AddressFpo shipTo) { this.shipTo = shipTo; }
}
