package com.dortevia.sdk.constants;

public enum TableConst {
  SHIP;
  public String getName() { return null; }
}
