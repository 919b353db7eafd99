package com.dortevia.row.address.data;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.gui.table.FBTableColumnSettings;
public class AddressRowData implements com.dortevia.gui.rowdata.RowData {
  public AddressRowData(AddressFpo a) {}
  public AddressFpo getAddress() { return null; }
  public static FBTableColumnSettings getSettings() { return null; }
  public int getID() { return 0; }
  public String getValue() { return null; }
  public Object[] getRow() { return null; }
  public void setValueAt(int c, Object v) {}
  public boolean isCellEditable(int c) { return false; }
}
