package com.dortevia.fbo.impl.message.request.property;

public class GetSystemPropertyRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setName(String s) {}
}
