/*
 * Validates sales order addresses selected by the address validation settings and saves the
 * accepted ones. init loads those settings, or defaults when none are stored.
 * getAddressesToValidate combines them with the international flag from the plugin settings. init
 * must therefore run before loadAddresses.
 */
package com.dortevia.plugins.shipexpress.logic.addressvalidation;

import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.SalesOrderData;
import com.dortevia.plugins.shipexpress.settings.AddressValidationSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.util.List;

public class QuoteAddressValidationLogic extends AddressValidationLogic {
    private AddressValidationSettings settings;
    private final Runnable reloadObject;

    public QuoteAddressValidationLogic(DataAccess dataAccess, final Runnable reloadObject) {
        super(dataAccess);
        this.reloadObject = reloadObject;
    }

    @Override
    public void save() throws Exception {
        // Writes the addresses first, then marks each order as validated, then stores the current
        // settings. A change made through setSettings is kept only when save runs.
        apiManager.saveSoAddresses(toSave);
        saveAddressInfoData();
        settingsManager.saveAddressValidationSettings(settings);
    }

    private void saveAddressInfoData() {
        for (OrderAddress address : toSave) {
            SalesOrderData data = new SalesOrderData();
            data.setAddressValidated(true);
            // For each accepted order, stores JSON of a SalesOrderData flagged as validated under
            // the SO record type and the order's id.
            dataAccess.savePluginInfo(0, "-1", address.getOrderId(), RecordTypeConst.SO, DataConversions.toJsonNode("-1", PluginUtil.gson().toJson(data)));
        }
        // Runs once after all records are written, so the caller can refresh the object it shows.
        reloadObject.run();
    }

    @Override
    protected List<OrderAddress> getAddressesToValidate() {
        final boolean includeInternational = pluginData.getMainSettings().getInternationalSettings()
                .isAllowInternationalAddressValidation();
        // Status id and revalidate flag come from the settings, so a setSettings call before
        // loadAddresses changes which orders are picked.
        return dataManager.getSoAddresses(settings.getStatusConst().getId(), includeInternational, settings.isRevalidate());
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
