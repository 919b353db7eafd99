package com.dortevia.gui.table;

public class FBTableColumn {
  public FBTableColumn(int colIndex, String name, Class<?> type, int width) {}
  public FBTableColumn(int colIndex, String name, Class<?> type, int width, String format, FBTableColumnEditable editable, boolean b1, boolean b2) {}
  public int getColIndex() { return 0; }
  public void setHidden(boolean b) {}
}
