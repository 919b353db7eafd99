/*
 * Runs the USPS pickup flow in two calls. getRows finds the Fishbowl carrier IDs that the plugin's
 * carrier map ties to the USPS token and loads the labelled shipments for them. schedulePickup
 * fills in the caller's PickupSpecs with label transaction IDs and the chosen from-address, sends
 * it through the channel, and saves the returned confirmation against each selected shipment. The
 * specs object is changed in place, so afterwards the caller's instance holds the transactions and
 * address too.
 */
package com.dortevia.plugins.shipexpress.ui.pickup;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.PickupConfirmation;
import com.dortevia.plugins.shipexpress.constants.PluginInfoTableNames;
import com.dortevia.plugins.shipexpress.logic.AddressManager;
import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Schedules carrier labels for pickup.
 *
 */
public class PickupLogic {
    private final DataManager dataManager;
    private final PluginData pluginData;
    private final CalvelixChannel channel;
    private final DataAccess dataAccess;
    private final AddressManager addressManager;

    public PickupLogic(DataManager dataManager, PluginData pluginData, CalvelixChannel channel, DataAccess dataAccess) {
        this.dataManager = dataManager;
        this.pluginData = pluginData;
        this.channel = channel;
        this.dataAccess = dataAccess;
        // Built from the same dataManager and pluginData, so from-address lookups follow the
        // settings passed in here.
        this.addressManager = new AddressManager(dataManager, pluginData);
    }

    public List<ShipmentRow> getRows() throws Exception {
        // Collects the Fishbowl carrier ID of every carrier-map row whose Calvelix carrier token
        // equals the USPS token; two USPS services mapped under one carrier give that ID twice.
        List<Integer> uspsFbIds = pluginData.getMainSettings().getCarrierMapSettings().getCarrierMapRowList().stream()
                .filter(x -> x.getCalvelixCarrierService().getCarrierToken().equals(CarrierEnum.USPS.getToken()))
                .map(x -> x.getFishbowlCarrierService().getCarrierId())
                .collect(Collectors.toList());
        // An empty list means nothing is mapped to USPS, so no shipment query is run.
        if (uspsFbIds.isEmpty()) {
            throw new Exception("USPS must be mapped in settings for this feature to function.");
        }

        List<ShipmentRow> shipmentRows = dataManager.getShipmentsWithLabels(uspsFbIds);
        // An empty result is reported as an exception with a user-facing message rather than
        // returned.
        if (Util.isEmpty(shipmentRows)) {
            throw new Exception("There are no open shipments marked for USPS.");
        }
        return shipmentRows;
    }

    public PickupConfirmation schedulePickup(PickupSpecs specs) throws Exception {
        // Transactions and address are written into the specs before they go to the channel,
        // because the user's dialog input only carries shipment and address IDs.
        List<String> transactionIds = dataManager.getLabelIds(specs.getShipments());
        // Get the transactions from the labels
        specs.setTransactions(transactionIds);
        // Get the address from user selection (ex. warehouse)
        specs.setAddress(addressManager.getFromAddress(specs.getAddressId()));
        // The user's email overrides whatever email the resolved address had; getFromAddress must
        // return an address here.
        specs.getAddress().setEmail(specs.getEmail());
        // The remote request runs before anything is saved, so if it throws, no plugin-info
        // records are written.
        PickupConfirmation confirmation = channel.schedulePickup(specs);
        // Link the shipment to its pickup confirmation
        // Map the fbShipmentRecordNumbers as well - used for display
        confirmation.setFbShipmentNumbers(specs.getShipments().stream()
                .map(dataManager::getShipmentNumFromId)
                .collect(Collectors.toList()));
        // Writes one record per shipment, each keyed by the confirmation's object ID and holding
        // the whole confirmation as JSON, so opening any of them shows the same pickup; three
        // shipments give three records with identical payloads.
        for (Integer shipId : specs.getShipments()) {
            dataAccess.savePluginInfo(0,
                    confirmation.getObjectId(),
                    shipId,
                    PluginInfoTableNames.PICKUP_TABLE.getRecordTypeConst(),
                    DataConversions.toJsonNode(confirmation.getObjectId(), PluginUtil.gson().toJson(confirmation))
            );
        }
        // The returned confirmation carries shipment numbers in the same order as
        // specs.getShipments().
        return confirmation;
    }
}
