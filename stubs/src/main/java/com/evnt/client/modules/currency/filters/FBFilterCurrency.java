package com.evnt.client.modules.currency.filters;

import java.util.List;
import com.evnt.client.modules.currency.data.CurrencyRowData;
public class FBFilterCurrency extends com.dortevia.gui.combobox.FBFilter<CurrencyRowData> {
  public FBFilterCurrency() {}
  protected List<CurrencyRowData> getRawData() { return null; }
  protected boolean doesRowMatch(CurrencyRowData r, String t) { return false; }
  public int createNew(String t) { return 0; }
}
