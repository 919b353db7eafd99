package com.dortevia.fbo.impl.message.request.property;

public class SetSystemPropertyRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void addProperty(String name, String value) {}
}
