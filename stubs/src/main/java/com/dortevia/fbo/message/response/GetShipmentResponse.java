package com.dortevia.fbo.message.response;

public interface GetShipmentResponse extends ResponseBase {
  com.dortevia.fbo.shipping.Shipment getShipping();
}
