/*
 * Refunds every label stored for one shipment and cleans up after each one. refundLabels loads the
 * plugin-info records attached to the shipment record and parses each into TrackingInfo from JSON.
 * It then asks the Calvelix channel to refund that transaction. When the refund succeeds or
 * already exists, it clears the matching carton through FbApiManager and deletes the record.
 * Failures are collected as messages instead of being thrown, so one bad label does not stop the
 * rest. labelsExist runs the same lookup as a yes/no check.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.fbdata.plugins.PluginInfoFpo;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.FbApiManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RefundLabelLogic {

    private final DataManager dataManager;
    private final CalvelixChannel calvelixChannel;
    private final int shipmentId;
    private final DataAccess dataAccess;

    /**
     * Builds its own DataManager and a channel from the stored plugin data and the configured
     * timeout.
     */
    public RefundLabelLogic(DataAccess dataAccess, int shipmentId) {
        this.dataManager = new DataManager(dataAccess);
        this.calvelixChannel = new CalvelixChannel(new SettingsManager(dataAccess).getPluginData(),
            new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
        this.shipmentId = shipmentId;
        this.dataAccess = dataAccess;
    }

    public List<String> refundLabels() {
        List<PluginInfoFpo> pluginInfoFpos =
            dataAccess.getPluginInfoAll(0, null, shipmentId, RecordTypeConst.SHIP);
        List<String> errorList = new ArrayList<>();
        Gson gson = new Gson();
        // With no records, this message is the only result and the loop below does nothing.
        if (pluginInfoFpos.isEmpty()) {
            errorList.add("No labels have been created for this shipment.");
        }
        for (PluginInfoFpo pluginInfoFpo : pluginInfoFpos) {
            TrackingInfo trackingInfo = gson.fromJson(pluginInfoFpo.getInfo().toString(),
                TrackingInfo.class);
            // An empty result (per Util.isEmpty) means success; any other text is the channel's
            // error message.
            String error = calvelixChannel.refundLabel(trackingInfo.getTransactionId());
            if (!Util.isEmpty(error)) {
                errorList.add(error);
            }
            // A refund that already exists counts as done for cleanup. Its message is still
            // reported, but the carton and record are cleared, so running again after a partial
            // failure can finish the job.
            if (Util.isEmpty(error) || error.contains("Refund with this Transaction already exists.")) {
                Carton carton = dataManager
                    .getCartonFromTracking(trackingInfo.getTrackingNumber());
                if (carton != null) {
                    FbApiManager fbApiManager = new FbApiManager(dataAccess);
                    try {
                        // Passes an empty string and Money.ZERO to the carton update for this
                        // shipment and carton number.
                        fbApiManager.updateCarton(carton.getShipmentNum(), carton.getNum(),
                            "", Money.ZERO);
                    } catch (FbiException e) {
                        // A failed carton update is reported, but the plugin-info record below is
                        // still deleted.
                        errorList.add("Unable to clear FB carton shipment data.");
                        FBLogger.error(
                            "Unable to clear FB carton shipment data. Carton Num: " + carton.getNum(),
                            e);
                        e.printStackTrace();
                    }
                }
                // Deletes using the record's own channel id, record id and table type.
                dataAccess.deletePluginInfo(0, pluginInfoFpo.getChannelId(),
                    pluginInfoFpo.getRecordId(),
                    RecordTypeConst.getConst(pluginInfoFpo.getTableName()));
            }
        }
        return errorList;
    }

    public boolean labelsExist() {
        List<PluginInfoFpo> pluginInfoFpos =
            dataAccess.getPluginInfoAll(0, null, shipmentId, RecordTypeConst.SHIP);
        return !pluginInfoFpos.isEmpty();
    }

}
