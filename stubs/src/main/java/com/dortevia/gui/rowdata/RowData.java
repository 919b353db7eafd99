package com.dortevia.gui.rowdata;

public interface RowData {
  int getID();
  String getValue();
  Object[] getRow();
  void setValueAt(int columnId, Object value);
  boolean isCellEditable(int columnId);
}
