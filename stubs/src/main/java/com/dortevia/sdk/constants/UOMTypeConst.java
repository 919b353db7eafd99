package com.dortevia.sdk.constants;

public enum UOMTypeConst implements FBConst {
  LENGTH, WEIGHT;
  public int getId() { return 0; }
  public String getName() { return null; }
}
