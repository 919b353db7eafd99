package com.dortevia.sdk.constants;

public enum ShipStatusConst implements FBConst {
  ENTERED, PACKED, SHIPPED;
  public int getId() { return 0; }
  public String getName() { return null; }
}
