package com.dortevia.sdk.constants;

public enum CustomFieldTypeConst implements FBConst {
  LONG_TEXT;
  public int getId() { return 0; }
  public String getName() { return null; }
}
