package com.dortevia.fbo.impl.message.request;

public class GetShipmentRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setShipmentNum(String s) {}
}
