package com.dortevia.row.address.filter;

import java.util.List;
import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.row.address.data.AddressRowData;
public class FBFilterAddress extends com.dortevia.gui.combobox.FBFilter<AddressRowData> {
  protected List<AddressRowData> getRawData() { return null; }
  protected boolean doesRowMatch(AddressRowData r, String t) { return false; }
  public int createNew(String t) { return 0; }
  public void setData(List<AddressFpo> data) {}
}
