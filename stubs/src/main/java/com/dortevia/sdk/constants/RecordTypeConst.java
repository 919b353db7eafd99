package com.dortevia.sdk.constants;

public enum RecordTypeConst implements FBConst {
  SO, SHIP;
  public int getId() { return 0; }
  public String getName() { return null; }
  public String getTableName() { return null; }
  public String getModuleName() { return null; }
  public static RecordTypeConst getConst(String tableName) { return null; }
}
