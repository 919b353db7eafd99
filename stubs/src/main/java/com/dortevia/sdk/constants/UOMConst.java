package com.dortevia.sdk.constants;

public enum UOMConst implements FBConst {
  EACH, INCH, POUND;
  public int getId() { return 0; }
  public String getName() { return null; }
  public String getCode() { return null; }
}
