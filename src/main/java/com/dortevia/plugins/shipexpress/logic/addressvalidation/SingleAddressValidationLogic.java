/*
 * Validates the single shipment address for the object id that the data access reports at
 * construction, and writes it back when accepted. init loads the validation settings, or defaults,
 * which this class only exposes through its getter and setter. save updates the shipment and moves
 * addresses whose update throws to failed. It then runs reloadObject whether or not the update
 * worked.
 */
package com.dortevia.plugins.shipexpress.logic.addressvalidation;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.settings.AddressValidationSettings;
import com.dortevia.util.logging.FBLogger;

import java.util.ArrayList;
import java.util.List;

public class SingleAddressValidationLogic extends AddressValidationLogic {
    private final int shipmentId;
    private AddressValidationSettings settings;

    private final Runnable reloadObject;

    public SingleAddressValidationLogic(DataAccess dataAccess, final Runnable reloadObject) {
        super(dataAccess);
        // Read once here, so this instance keeps working on that shipment.
        this.shipmentId = dataAccess.getObjectId();
        this.reloadObject = reloadObject;
    }

    @Override
    public void save() {
        List<OrderAddress> failedToSave = new ArrayList<>();
        for (OrderAddress address : toSave) {
            try {
                apiManager.updateShipmentToAddress(address.getOrderNumber(), address.getAddress());
            } catch (Exception e) {
                failedToSave.add(address);
                FBLogger.error("Failed to update address for shipment " + address.getOrderNumber(), e);
            }
        }
        // Removing after the loop keeps toSave unchanged while it is iterated. getReport then
        // counts only saved addresses.
        toSave.removeAll(failedToSave);
        failed.addAll(failedToSave);
        reloadObject.run();
    }

    @Override
    protected List<OrderAddress> getAddressesToValidate() {
        return dataManager.getShipmentAddress(shipmentId);
    }

    @Override
    public void init() throws Exception {
        super.init();
        this.settings = settingsManager.getAddressValidationSettings();
        if (this.settings == null) {
            this.settings = SettingsManager.defaultFilterSettings();
        }
    }

    public AddressValidationSettings getSettings() {
        return settings;
    }

    public void setSettings(AddressValidationSettings settings) {
        this.settings = settings;
    }
}
