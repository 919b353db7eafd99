package com.evnt.client.modules.locationgroup.filters;

import java.util.List;
import com.evnt.client.modules.locationgroup.data.LocationGroupRowData;
public class FBFilterLocationGroup extends com.dortevia.gui.combobox.FBFilter<LocationGroupRowData> {
  public FBFilterLocationGroup() {}
  protected List<LocationGroupRowData> getRawData() { return null; }
  protected boolean doesRowMatch(LocationGroupRowData r, String t) { return false; }
  public int createNew(String t) { return 0; }
}
