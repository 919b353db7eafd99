package com.evnt.client.modules.carrier.filters;

import java.util.List;
import com.evnt.client.modules.carrier.data.CarrierRowData;
public class FBFilterCarrier extends com.dortevia.gui.combobox.FBFilter<CarrierRowData> {
  public FBFilterCarrier() {}
  protected List<CarrierRowData> getRawData() { return null; }
  protected boolean doesRowMatch(CarrierRowData r, String t) { return false; }
  public int createNew(String t) { return 0; }
}
