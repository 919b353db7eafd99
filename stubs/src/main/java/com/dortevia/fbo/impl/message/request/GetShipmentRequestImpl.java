// Stand-in for the client SDK's GET_SHIPMENT request.
package com.dortevia.fbo.impl.message.request;

import com.dortevia.fbo.message.request.RequestBase;

public class GetShipmentRequestImpl implements RequestBase {
    private String shipmentNum;

    public String getShipmentNum() { return shipmentNum; }

    public void setShipmentNum(String s) { shipmentNum = s; }
}
