package com.dortevia.sdk.constants;

public enum SOStatusConst implements FBConst {
  IN_PROGRESS;
  public int getId() { return 0; }
  public String getName() { return null; }
}
