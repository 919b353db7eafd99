package com.dortevia.sdk.constants;

public enum OrderTypeConst implements FBConst {
  SO, TO, PO;
  public int getId() { return 0; }
  public String getName() { return null; }
}
