/*
 * Saves tracking data for a batch of cartons, one background task per carton, and updates each
 * shipment only after its last carton is saved. saveTrackingInfo fills a transaction-id-to-carton
 * map and a per-shipment carton count before submitting work. Each task runs the inherited
 * saveData, which calls back into getCartonNum, shouldSaveCartonPrice and shouldUpdateShipment on
 * this object.
 */
package com.dortevia.plugins.shipexpress.logic.trackingmanager;

import com.dortevia.plugins.shipexpress.logic.PluginMetrics;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * BatchTrackingInfoManager For cached tracking info manager that is used for
 * batch label purchases.
 */
public class BatchTrackingInfoManager extends TrackingInfoManager {
    private Map<String, String> transactionIdCartonNumMap;
    private Map<String, Long> shipmentToCartonsRemainingMap;

    public BatchTrackingInfoManager(PluginData pluginData, PluginMetrics pluginMetrics,
                                    DataAccess dataAccess) {
        super(pluginData, pluginMetrics, dataAccess);
    }

    public void saveTrackingInfo(List<BatchShipmentInfo> batchShipmentInfoList) {
        transactionIdCartonNumMap = Collections.synchronizedMap(new HashMap<>());
        // Counts entries per shipment number, so three entries for one shipment start its count at
        // 3.
        shipmentToCartonsRemainingMap = batchShipmentInfoList.stream()
                .collect(Collectors.groupingBy(BatchShipmentInfo::getShipmentNum,
                        Collectors.counting()));
        ExecutorService executorService = Executors.newCachedThreadPool();

        for (BatchShipmentInfo info : batchShipmentInfoList) {
            TrackingInfo trackingInfo = info.getTrackingInfo();
            // The carton is recorded before the task is submitted, so the task's lookup by
            // transaction id finds it.
            transactionIdCartonNumMap.put(trackingInfo.getTransactionId(), info.getCartonNum());

            executorService.submit(() -> {
                // Each carton is saved with its own price and an empty callback.
                saveData(Collections.singletonList(trackingInfo), info.getServiceLevelEnum(),
                        pluginData.getMainSettings().getCarrierMapSettings(), info.getPrice(),
                        info.getShipmentId(), info.getShipmentNum(), () -> {
                        });
            });
        }

        // shutdown lets the submitted tasks finish but does not wait for them, so this method
        // returns before the saves complete.
        executorService.shutdown();
    }

    @Override
    protected String getCartonNum(TrackingInfo trackingInfo) {
        return transactionIdCartonNumMap.get(trackingInfo.getTransactionId());
    }

    @Override
    protected boolean shouldSaveCartonPrice(String cartonNum, String shipNum) {
        // Every carton keeps its own price, though the inherited carton update still zeroes it
        // when pulling carton shipping cost is off.
        return true;
    }

    // Cartons are saved on several threads; the count must be updated atomically
    @Override
    protected synchronized boolean shouldUpdateShipment(String shipmentNum) {
        // For a shipment with 3 cartons, calls leave 2, then 1, and the third call reaches 0 and
        // returns true, so that shipment is updated after its third carton.
        long remaining = shipmentToCartonsRemainingMap.get(shipmentNum);

        remaining -= 1;
        if (remaining == 0) {
            return true;
        }
        shipmentToCartonsRemainingMap.put(shipmentNum, remaining);
        return false;
    }
}
