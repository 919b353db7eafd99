package com.dortevia.sdk.constants;

public enum SOItemStatusConst implements FBConst {
  ENTERED;
  public int getId() { return 0; }
  public String getName() { return null; }
}
