/*
 * Writes a return label's tracking numbers, and optionally its price, into the shipment's
 * ShipTracking custom field. It reuses the purchase manager's constructor. Its saveTrackingInfo
 * override builds the text and writes the field without calling the parent, so no carton lookup or
 * saveData runs from it. The empty updateShipment and the false shouldSaveCartonPrice keep the
 * inherited save path from changing shipment status or carton prices.
 */
package com.dortevia.plugins.shipexpress.logic.trackingmanager;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.constants.CustomFields;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.DataImportManager;
import com.dortevia.plugins.shipexpress.logic.PluginMetrics;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;

import java.util.List;

/**
 * ReturnTrackingManager For adding the tracking number to a custom field.
 */
public class ReturnTrackingManager extends PurchaseTrackingInfoManager {
    public ReturnTrackingManager(PluginData pluginData, PluginMetrics pluginMetrics,
                                 DataAccess dataAccess, CalvelixChannel calvelixChannel) {
        super(pluginData, pluginMetrics, dataAccess, calvelixChannel);
    }

    @Override
    protected void updateShipment(ServiceLevelEnum service, CarrierMapSettings carrierMapSettings,
                                  String shipmentNum) throws Exception {
        // Do not change ship status to fulfilled if return label.
    }

    @Override
    protected boolean shouldSaveCartonPrice(String cartonNum, String shipNum) {
        // Returning false makes the inherited carton update always store a zero price.
        return false;
    }

    @Override
    public void saveTrackingInfo(List<TrackingInfo> trackingInfoList,
                                 ServiceLevelEnum serviceLevelEnum, Money ratePrice, int shipmentId,
                                 String shipmentNum, Runnable callBack) {
        // For custom field add tracking numbers to it.
        StringBuilder trackingNumbers = new StringBuilder();
        // Settings are reloaded through SettingsManager on each call instead of read from the
        // pluginData field.
        PluginData pluginSettings = new SettingsManager(dataAccess).getPluginData();
        boolean isAddCost = pluginSettings.getMainSettings().getMiscellaneousSettings()
                .getReturnLabelSettings().isAddReturnCost();

        if (isAddCost) {
            // With the return-cost option on, the text starts with one line such as "Price:
            // <amount>".
            trackingNumbers.append("Price: ").append(ratePrice.toFullString()).append("\n");
        }

        for (TrackingInfo trackingInfo : trackingInfoList) {
            // Each tracking info adds two lines, "<carrier> <service>" and its tracking number, so
            // two packages give four lines after any price line. The carrier and service repeat
            // because every package shares serviceLevelEnum.
            trackingNumbers.append(serviceLevelEnum.getCarrier().getName()).append(" ");
            trackingNumbers.append(serviceLevelEnum.getName()).append("\n");
            trackingNumbers.append(trackingInfo.getTrackingNumber()).append("\n");
        }

        // This replaces the parent's save, so nothing is written to cartons or plugin info; the
        // callback runs once the custom field is written or fails.
        DataImportManager dataImportManager = new DataImportManager(this);

        try {
            dataImportManager.setCustomFieldValue(CustomFields.ShipTracking, shipmentNum,
                    trackingNumbers.toString());
        } catch (FbiException e) {
            FBLogger.error("Failed to save tracking number to custom field", e);
        }
        // Everything here runs on the caller's thread, unlike the parent, so the callback has run
        // by the time this method returns.
        callBack.run();
    }
}
