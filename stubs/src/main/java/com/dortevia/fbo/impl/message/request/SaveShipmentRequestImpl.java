package com.dortevia.fbo.impl.message.request;

public class SaveShipmentRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setShipment(com.dortevia.fbo.shipping.Shipment s) {}
}
