// Stand-in for the client SDK's GET_SHIPMENT response.
package com.dortevia.fbo.message.response;

import com.dortevia.fbo.shipping.Shipment;

public class GetShipmentResponse extends BasicResponse {
    private Shipment shipping;

    public GetShipmentResponse(int statusCode, String statusMessage, Shipment shipping) {
        super(statusCode, statusMessage);
        this.shipping = shipping;
    }

    public Shipment getShipping() { return shipping; }

    public void setShipping(Shipment shipping) { this.shipping = shipping; }
}
