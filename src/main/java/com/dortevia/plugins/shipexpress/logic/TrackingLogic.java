/*
 * Loads the tracking records stored as plugin info for one shipment and record type, and turns
 * each stored JSON value into a TrackingInfo. The data access, shipment id and record type are
 * fixed at construction. Each getTracking call reads the records again.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.fbdata.plugins.PluginInfoFpo;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.util.ArrayList;
import java.util.List;

public class TrackingLogic {
    private final int shipmentId;
    private final DataAccess dataAccess;
    private final RecordTypeConst recordTypeConst;

    public TrackingLogic(DataAccess dataAccess, final int shipmentId, final RecordTypeConst recordTypeConst) {
        this.shipmentId = shipmentId;
        this.dataAccess = dataAccess;
        this.recordTypeConst = recordTypeConst;
    }


    public List<TrackingInfo> getTracking() {
        List<PluginInfoFpo> pluginInfoFpos = dataAccess.getPluginInfoAll(0,  null, shipmentId, recordTypeConst);
        List<TrackingInfo> trackingList = new ArrayList<>();
        for (PluginInfoFpo pluginInfoFpo : pluginInfoFpos) {
            // Each record's info is turned into a string and parsed as a TrackingInfo. The list
            // has one entry per stored record, in the order the data access returns them, and is
            // empty when there are none.
            trackingList.add(DataConversions.fromJson(pluginInfoFpo.getInfo().toString(), TrackingInfo.class));
        }
        return trackingList;
    }
}
