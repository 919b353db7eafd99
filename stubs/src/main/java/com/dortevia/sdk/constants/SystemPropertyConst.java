package com.dortevia.sdk.constants;

public enum SystemPropertyConst {
  SHIP_DEFAULT_WEIGHT_UOM;
  public String getName() { return null; }
}
