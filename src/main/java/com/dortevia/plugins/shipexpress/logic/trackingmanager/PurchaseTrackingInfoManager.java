/*
 * Saves tracking data for one purchased shipment, giving the label price to one carton per
 * shipment. Carton numbers are first looked up for each parcel through calvelixChannel.
 * saveTrackingInfo runs one background task that fills trackingInfoCartonNumMap, records the
 * lowest carton per shipment, and then hands off to the parent save. The parent's saveData reads
 * both maps through getCartonNum and shouldSaveCartonPrice. Both maps are synchronized instance
 * state, and this class never removes their entries.
 */
package com.dortevia.plugins.shipexpress.logic.trackingmanager;

import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.PluginMetrics;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.util.logging.FBLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PurchaseTrackingInfoManager To cache tracking numbers
 */
public class PurchaseTrackingInfoManager extends TrackingInfoManager {
    /**
     * Lowest carton number for each shipment
     */
    private final Map<String, String> shipNumToFirstCartonMap =
            Collections.synchronizedMap(new HashMap<>());
    /**
     * Keyed by the TrackingInfo objects passed to saveTrackingInfo; a failed lookup leaves no
     * entry, so getCartonNum then returns null.
     */
    private final Map<TrackingInfo, String> trackingInfoCartonNumMap =
            Collections.synchronizedMap(new HashMap<>());
    private final CalvelixChannel calvelixChannel;

    public PurchaseTrackingInfoManager(PluginData pluginData, PluginMetrics pluginMetrics,
                                       DataAccess dataAccess, CalvelixChannel calvelixChannel) {
        super(pluginData, pluginMetrics, dataAccess);
        this.calvelixChannel = calvelixChannel;
    }

    @Override
    public void saveTrackingInfo(List<TrackingInfo> trackingInfoList,
                                 ServiceLevelEnum serviceLevelEnum, Money ratePrice, int shipmentId,
                                 String shipmentNum, Runnable callBack) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        // Caching runs in the same task before the parent save, so carton numbers and the first
        // carton are known before saveData reads them; the parent then starts its own
        // single-thread executor.
        executorService.submit(() -> {
            cacheCartonNumbers(trackingInfoList);
            cacheLowestCartonNum(shipmentNum, trackingInfoList);
            super.saveTrackingInfo(trackingInfoList, serviceLevelEnum, ratePrice, shipmentId,
                    shipmentNum, callBack);
        });
        // Returns without waiting; completion is signalled by the callback from the parent's
        // saveData.
        executorService.shutdown();
    }

    private void cacheLowestCartonNum(String shipmentNum, List<TrackingInfo> trackingInfoList) {
        String lowestCartonNum = null;

        // Only the cartons of this shipment's list count, not those cached for earlier shipments;
        // a tracking info whose lookup failed has none.
        for (TrackingInfo info : trackingInfoList) {
            String cartonNum = trackingInfoCartonNumMap.get(info);
            // Cartons compare as strings with compareTo, so between "C2" and "C1" the lowest is
            // "C1"; the first non-null carton seeds the search.
            if (cartonNum != null && (Util.isEmpty(lowestCartonNum) || lowestCartonNum.compareTo(cartonNum) > 0)) {
                lowestCartonNum = cartonNum;
            }
        }

        // If every lookup failed, null is stored, and no carton of this shipment gets the price.
        shipNumToFirstCartonMap.put(shipmentNum, lowestCartonNum);
    }

    private void cacheCartonNumbers(List<TrackingInfo> trackingInfoList) {
        for (TrackingInfo info : trackingInfoList) {
            try {
                // Each parcel needs its own channel call; a failure is logged and the remaining
                // parcels are still looked up.
                trackingInfoCartonNumMap.put(info,
                        calvelixChannel.getParcelMetadata(info.getParcelChannelId()));
            } catch (Exception e) {
                FBLogger.error(
                        "Failed to retrieve carton number from tracking info with tracking number " +
                                info.getTrackingNumber(),
                                e);
            }
        }
    }

    @Override
    protected String getCartonNum(TrackingInfo trackingInfo) throws Exception {
        return trackingInfoCartonNumMap.get(trackingInfo);
    }

    @Override
    protected boolean shouldSaveCartonPrice(String cartonNum, String shipNum) {
        // Only the lowest carton gets the label price, so the cost is recorded once per shipment;
        // a carton number whose lookup failed (null) gets none.
        return cartonNum != null && cartonNum.equals(shipNumToFirstCartonMap.get(shipNum));
    }
}
