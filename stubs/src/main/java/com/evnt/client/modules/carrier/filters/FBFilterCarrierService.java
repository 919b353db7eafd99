package com.evnt.client.modules.carrier.filters;

import java.util.List;
import com.evnt.client.modules.carrier.data.CarrierServiceRowData;
public class FBFilterCarrierService extends com.dortevia.gui.combobox.FBFilter<CarrierServiceRowData> {
  public FBFilterCarrierService(int carrierId) {}
  protected List<CarrierServiceRowData> getRawData() { return null; }
  protected boolean doesRowMatch(CarrierServiceRowData r, String t) { return false; }
  public int createNew(String t) { return 0; }
}
