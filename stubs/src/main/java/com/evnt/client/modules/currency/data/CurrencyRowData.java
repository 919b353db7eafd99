package com.evnt.client.modules.currency.data;

import com.dortevia.gui.table.FBTableColumnSettings;
public class CurrencyRowData implements com.dortevia.gui.rowdata.RowData {
  public static FBTableColumnSettings getSettings() { return null; }
  public com.dortevia.fbdata.setup.CurrencyFpo getCurrency() { return null; }
  public int getID() { return 0; }
  public String getValue() { return null; }
  public Object[] getRow() { return null; }
  public void setValueAt(int c, Object v) {}
  public boolean isCellEditable(int c) { return false; }
}
