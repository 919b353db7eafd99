package com.dortevia.fbo.impl.property;

public class ReportParamImpl implements com.dortevia.fbo.property.ReportParam {
  public void setName(String s) {}
  public void setValue(String s) {}
}
