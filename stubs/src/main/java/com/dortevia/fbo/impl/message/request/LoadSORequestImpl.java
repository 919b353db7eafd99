package com.dortevia.fbo.impl.message.request;

public class LoadSORequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setNumber(String s) {}
}
