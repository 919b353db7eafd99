package com.dortevia.sdk.constants;

public enum CountryConst implements FBConst {
  US;
  public int getId() { return 0; }
  public String getName() { return null; }
  public String getCode() { return null; }
  public static CountryConst getConstant(int id) { return null; }
  public static CountryConst getConstant(String name) { return null; }
  public static CountryConst getConstantByCode(String code) { return null; }
}
