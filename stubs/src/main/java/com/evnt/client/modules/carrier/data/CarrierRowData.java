package com.evnt.client.modules.carrier.data;

public class CarrierRowData implements com.dortevia.gui.rowdata.RowData {
  public int getID() { return 0; }
  public String getValue() { return null; }
  public Object[] getRow() { return null; }
  public void setValueAt(int c, Object v) {}
  public boolean isCellEditable(int c) { return false; }
}
