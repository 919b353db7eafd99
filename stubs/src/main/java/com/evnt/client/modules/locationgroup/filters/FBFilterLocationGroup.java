// Stand-in for the client SDK's location-group filter: the client's location groups whose name contains the text.
package com.evnt.client.modules.locationgroup.filters;

import com.dortevia.gui.combobox.FBFilter;
import com.evnt.client.modules.locationgroup.data.LocationGroupRowData;
import com.evnt.common.CacheListType;
import java.util.List;

public class FBFilterLocationGroup extends FBFilter<LocationGroupRowData> {
    public FBFilterLocationGroup() {}

    protected List<LocationGroupRowData> getRawData() { return CacheListType.LOCATION_GROUP.getList(); }

    protected boolean doesRowMatch(LocationGroupRowData r, String t) { return r.getValue().toLowerCase().contains(t.toLowerCase()); }

    /** Location groups are not created from a filter: -1. */
    public int createNew(String t) { return -1; }
}
