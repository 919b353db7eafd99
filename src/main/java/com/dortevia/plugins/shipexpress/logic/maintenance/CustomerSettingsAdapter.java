package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Gson adapter that reads stored customer settings in either the current shape or the older shape
 * of OldCustomerSettings rows, and always yields current CustomerSettings.
 */
class CustomerSettingsAdapter implements JsonDeserializer<CustomerSettings>
{
    @Override
    public CustomerSettings deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // this builds and returns CustomerSettings - try newer first then fallback to older
        try
        {
            // Uses the plugin's own Gson rather than the context; the newer shape is the 20.11.3
            // one, whose rows are current customer rows.
            return CustomerSettings.newBuilder().withCustomerRows(PluginUtil.gson().fromJson(json, OldCustomerSettings20_11_3.class).getRows()).build();
        } catch (Exception e)
        {
            // fall back to older if newer fails
            OldCustomerSettings oldCustomerSettings = context.deserialize(json, OldCustomerSettings.class);
            // Older rows carry no billing zip or country, so each is filled with an empty zip and
            // country id -1; the carrier is looked up by the old carrier's num.
            List<CustomerRow> newCustomerRows = oldCustomerSettings.getRows().stream()
                .map(row -> CustomerRow.newBuilder()
                    .withAccountNumber(row.getAccountNumber())
                    .withCustomer(row.getCustomer())
                    .withIsDefault(row.isDefault())
                    .withBillingZip("")
                    .withBillingCountryId(-1)
                    .withDefaultShipmentBillingMethods(row.getDefaultShipmentBillingMethods())
                    .withCarrier(CarrierEnum.getCarrierByName(row.getCarrier().getNum()))
                    .build())
                .collect(Collectors.toList());
            // Only the customer rows are carried over; any other CustomerSettings fields are left
            // to the builder's defaults.
            return CustomerSettings.newBuilder().withCustomerRows(newCustomerRows).build();
        }
    }
}
