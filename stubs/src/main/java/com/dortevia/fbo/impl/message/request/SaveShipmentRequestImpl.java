// Stand-in for the client SDK's SAVE_SHIPMENT request.
package com.dortevia.fbo.impl.message.request;

import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.shipping.Shipment;

public class SaveShipmentRequestImpl implements RequestBase {
    private Shipment shipment;

    public Shipment getShipment() { return shipment; }

    public void setShipment(Shipment s) { shipment = s; }
}
