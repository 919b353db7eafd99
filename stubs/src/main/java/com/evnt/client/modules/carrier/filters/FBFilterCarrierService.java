// Stand-in for the client SDK's carrier-service filter: the services of one carrier whose name contains the text.
package com.evnt.client.modules.carrier.filters;

import com.dortevia.gui.combobox.FBFilter;
import com.evnt.client.modules.carrier.data.CarrierServiceRowData;
import com.evnt.common.CacheListType;
import java.util.List;

public class FBFilterCarrierService extends FBFilter<CarrierServiceRowData> {
    private final int carrierId;

    public FBFilterCarrierService(int carrierId) { this.carrierId = carrierId; }

    protected List<CarrierServiceRowData> getRawData() {
        return CacheListType.CARRIER_SERVICE.getList().stream().filter(s -> s.getCarrierId() == carrierId)
                .map(CarrierServiceRowData::new).toList();
    }

    protected boolean doesRowMatch(CarrierServiceRowData r, String t) { return r.getValue().toLowerCase().contains(t.toLowerCase()); }

    /** Services are not created from a filter: -1. */
    public int createNew(String t) { return -1; }
}
