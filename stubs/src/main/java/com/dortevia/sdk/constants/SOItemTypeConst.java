package com.dortevia.sdk.constants;

public enum SOItemTypeConst implements FBConst {
  SALE, KIT, MISC_SALE, DROP_SHIP, SHIPPING;
  public int getId() { return 0; }
  public String getName() { return null; }
  public static SOItemTypeConst getConstant(int id) { return null; }
}
