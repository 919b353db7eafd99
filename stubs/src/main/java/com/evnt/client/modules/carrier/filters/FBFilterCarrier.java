// Stand-in for the client SDK's carrier filter: the client's carriers whose name contains the text.
package com.evnt.client.modules.carrier.filters;

import com.dortevia.gui.combobox.FBFilter;
import com.evnt.client.modules.carrier.data.CarrierRowData;
import com.evnt.common.CacheListType;
import java.util.List;

public class FBFilterCarrier extends FBFilter<CarrierRowData> {
    public FBFilterCarrier() {}

    protected List<CarrierRowData> getRawData() { return CacheListType.CARRIER.getList().stream().map(CarrierRowData::new).toList(); }

    protected boolean doesRowMatch(CarrierRowData r, String t) { return r.getValue().toLowerCase().contains(t.toLowerCase()); }

    /** Carriers are not created from a filter: -1. */
    public int createNew(String t) { return -1; }
}
