/*
 * Runs stored customer settings of older JSON layouts through the maintenance deserializers and
 * checks the result in the current model. Each layout is wrapped in plug-in data and read by the
 * plug-in's Gson setup with one adapter registered for CustomerSettings; the oldest layout, once
 * migrated, is written out in the current form and read again through the rename adapter.
 */
package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.google.gson.JsonDeserializer;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Maintenance reads stored customer settings of every older layout into the current one. */
class CustomerSettingsAdaptersTest {

    /**
     * One customer as id, number and name, embedded in each row below.
     */
    private static final String CUSTOMER = "{\"id\":5,\"num\":\"C100\",\"name\":\"Acme\"}";

    /** Reads plug-in data the way the maintenance steps do and returns its customer settings. */
    private static CustomerSettings read(JsonDeserializer<CustomerSettings> adapter, String customerSettings) {
        // The settings sit at the same path inside plug-in data as when stored.
        String data = "{\"mainSettings\":{\"customerSettings\":" + customerSettings + "}}";
        // Starting from the plug-in's own builder keeps its other adapters, and the registered one
        // handles only CustomerSettings.
        return PluginUtil.getGsonBuilder().registerTypeAdapter(CustomerSettings.class, adapter).create()
                .fromJson(data, com.dortevia.plugins.shipexpress.settings.PluginData.class).getMainSettings().getCustomerSettings();
    }

    @Test
    void oldestLayoutBecomesCurrentThenSurvivesTheRename() {
        // In the oldest layout the carrier is an object with an id and a number, and the default
        // flag is named isDefault.
        String oldest = "{\"rows\":[{\"customer\":" + CUSTOMER + ",\"carrier\":{\"id\":2,\"num\":\"UPS\"},"
                + "\"accountNumber\":\"A1\",\"defaultShipmentBillingMethods\":\"RECIPIENT\",\"isDefault\":true}]}";
        CustomerSettings migrated = read(new CustomerSettingsAdapter(), oldest);
        CustomerRow row = migrated.getCustomerRows().getFirst();
        assertEquals(CarrierEnum.UPS, row.getCarrier());
        assertEquals(5, row.getCustomer().getId());
        assertEquals("A1", row.getAccountNumber());
        assertEquals(DefaultShipmentBillingMethods.RECIPIENT, row.getDefaultShipmentBillingMethods());
        // A layout with no billing country yields -1.
        assertEquals(-1, row.getBillingCountryId());

        // The migrated settings are written in the current layout, so the rename adapter must also
        // accept that output.
        CustomerSettings renamed = read(new CustomerSettingsRenameAdapter(), PluginUtil.gson().toJson(migrated));
        assertEquals("A1", renamed.getCustomerRows().getFirst().getAccountNumber());
    }

    @Test
    void layout20_11_3RowsMoveToCustomerRows() {
        // Here the carrier is a plain name and the billing fields sit on the row itself.
        String layout = "{\"rows\":[{\"customer\":" + CUSTOMER + ",\"carrier\":\"FEDEX\",\"accountNumber\":\"F9\","
                + "\"billingZip\":\"62701\",\"billingCountryId\":2}]}";
        // Both adapters must read this layout the same way.
        for (JsonDeserializer<CustomerSettings> adapter : List.of(new CustomerSettingsAdapter(), new CustomerSettingsRenameAdapter())) {
            CustomerRow row = read(adapter, layout).getCustomerRows().getFirst();
            assertEquals(CarrierEnum.FEDEX, row.getCarrier());
            assertEquals("62701", row.getBillingZip());
        }
    }
}
