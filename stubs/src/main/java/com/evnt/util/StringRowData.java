package com.evnt.util;

import java.util.List;
public class StringRowData {
  public StringRowData(int size) {}
  public StringRowData(Object[] values) {}
  public int size() { return 0; }
  public String get(int i) { return null; }
  public void set(String column, String value) {}
  public void setColumnNames(StringRowData header) {}
  public List<String> getStrings() { return null; }
}
