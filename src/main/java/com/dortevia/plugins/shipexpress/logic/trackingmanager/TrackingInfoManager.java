package com.dortevia.plugins.shipexpress.logic.trackingmanager;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.logic.MapManager;
import com.dortevia.plugins.shipexpress.logic.PluginMetrics;
import com.dortevia.plugins.shipexpress.logic.api.ApiBase;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.FbApiManager;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TrackingInfoManager To manage saving tracking information
 */
public abstract class TrackingInfoManager extends ApiBase {
    protected final PluginData pluginData;
    protected final PluginMetrics pluginMetrics;
    protected final DataAccess dataAccess;
    private final MiscellaneousSettings miscellaneousSettings;
    private Runnable callBack;

    protected TrackingInfoManager(PluginData pluginData, PluginMetrics pluginMetrics,
                                  DataAccess dataAccess) {
        super(dataAccess);
        this.pluginData = pluginData;
        this.pluginMetrics = pluginMetrics;
        this.dataAccess = dataAccess;
        this.miscellaneousSettings = pluginData.getMainSettings().getMiscellaneousSettings();
    }

    public void saveTrackingInfo(List<TrackingInfo> trackingInfoList,
                                 ServiceLevelEnum serviceLevelEnum, Money ratePrice, int shipmentId,
                                 String shipmentNum, Runnable callBack) {
        // A single-thread pool runs the save off the calling thread; shutdown lets the queued task
        // finish and frees the thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.submit(() -> {
            saveData(trackingInfoList, serviceLevelEnum,
                    pluginData.getMainSettings().getCarrierMapSettings(), ratePrice, shipmentId,
                    shipmentNum, callBack);
        });
        executorService.shutdown();
    }

    protected final void saveData(List<TrackingInfo> trackingInfoList,
                                  ServiceLevelEnum serviceLevelEnum, CarrierMapSettings carrierMapSettings,
                                  Money labelPrice, int shipmentId, String shipmentNum, Runnable callBack) {
        try {
            for (TrackingInfo trackingInfo : trackingInfoList) {
                // A carton failure is caught inside updateCarton, so plugin info and metrics still
                // run for that tracking info.
                updateCarton(trackingInfo, labelPrice, shipmentNum);
                savePluginInfo(trackingInfo, shipmentId);
                pluginMetrics.labelCallHome(serviceLevelEnum.getCarrier().getName(),
                        serviceLevelEnum.getName(), trackingInfo.getLabelUrl(), labelPrice);
            }

            // Subclasses decide when the shipment gets updated
            if (shouldUpdateShipment(shipmentNum)) {
                updateShipment(serviceLevelEnum, carrierMapSettings, shipmentNum);
            }
        } catch (Exception e) {
            FBLogger.error("Failed to save tracking info", e);
        } finally {
            // The callback runs even when saving throws, so callers waiting on it are released.
            callBack.run();
        }
    }

    private void updateCarton(TrackingInfo trackingInfo, Money labelPrice, String shipmentNum) {
        try {
            String cartonNum = getCartonNum(trackingInfo);

            // Zero the price unless this carton should carry it
            if (!shouldSaveCartonPrice(cartonNum, shipmentNum)
                    || !miscellaneousSettings.isPullCartonShippingCost()) {
                labelPrice = Money.ZERO;
            }

            FbApiManager fbApiManager = new FbApiManager(dataAccess);
            fbApiManager.updateCarton(shipmentNum, cartonNum, trackingInfo.getTrackingNumber(),
                    labelPrice);
        } catch (Exception e) {
            FBLogger.error("Failed to save carton data for shipment: " + shipmentNum, e);
        }
    }

    protected void savePluginInfo(TrackingInfo trackingInfo, int shipmentId) {
        // Records the transaction under the shipment as a ship record, with the tracking info
        // serialized as JSON.
        dataAccess.savePluginInfo(0, trackingInfo.getTransactionId(), shipmentId, RecordTypeConst.SHIP,
                DataConversions.toJsonNode(trackingInfo.getTransactionId(),
                        new Gson().toJson(trackingInfo)));
    }

    protected void updateShipment(ServiceLevelEnum service, CarrierMapSettings carrierMapSettings,
                                  String shipmentNum) throws Exception {
        FbApiManager fbApiManager = new FbApiManager(dataAccess);
        // The carrier and service are mapped back to the Fishbowl carrier service, and the
        // shipment status is set from settings.
        CarrierService carrierService =
                MapManager.mapCalvelixToFb(service, carrierMapSettings).getFishbowlCarrierService();
        fbApiManager.updateShipmentCarrierService(shipmentNum, carrierService,
                miscellaneousSettings.getShipmentStatusAfterLabelPurchase());
    }

    /**
     * Flag for if the shipment should be updated
     *
     * @param shipmentNum Number of the shipment
     * @return True if the shipment should be updated
     */
    protected boolean shouldUpdateShipment(String shipmentNum) {
        return true;
    }

    /**
     * For determining if the carton price should be set or just have no value.
     *
     * @param cartonNum Cartons number
     * @param shipNum   Shipments number
     * @return True if the carton value should be set.
     */
    protected abstract boolean shouldSaveCartonPrice(String cartonNum, String shipNum);

    /**
     * For getting the carton number for a given tracking info.
     *
     * @param trackingInfo Tracking info to get carton for
     * @return The carton number associated to the tracking info
     * @throws Exception If the carton number cannot be retrieved
     */
    protected abstract String getCartonNum(TrackingInfo trackingInfo) throws Exception;
}
