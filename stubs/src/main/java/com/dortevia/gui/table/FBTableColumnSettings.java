package com.dortevia.gui.table;

public class FBTableColumnSettings {
  public FBTableColumnSettings(boolean b1, boolean b2) {}
  public void addColumn(FBTableColumn c) {}
}
