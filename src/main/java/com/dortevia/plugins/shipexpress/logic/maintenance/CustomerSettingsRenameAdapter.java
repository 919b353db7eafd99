/*
 * Reads stored customer settings for the 20.11.6 maintenance step. It first parses the JSON as the
 * 20.11.3 layout and keeps only its rows. If that parse throws anything, it parses the current
 * CustomerSettings layout instead and rebuilds it from the customer rows and reference field rows.
 */
package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CustomerSettingsRenameAdapter implements JsonDeserializer<CustomerSettings>
{
	@Override
	public CustomerSettings deserialize(final JsonElement json, final Type typeOfT,
		final JsonDeserializationContext context) throws JsonParseException 
	{
		// this builds and returns CustomerSettings - try older first then fallback to current
		try
		{
		    // First try deserializing with the 20.11.3 format using our custom gson builder
			OldCustomerSettings20_11_3 oldSettings = PluginUtil.gson().fromJson(json, OldCustomerSettings20_11_3.class);
			return CustomerSettings.newBuilder().withCustomerRows(oldSettings.getRows()).build();
		}
		catch(Exception e)
		{
			// Parsed with the plugin Gson rather than the context, because the context would route
			// CustomerSettings straight back into this adapter.
			CustomerSettings customerSettings = PluginUtil.gson().fromJson(json, CustomerSettings.class);
			return CustomerSettings.newBuilder()
				.withCustomerRows(customerSettings.getCustomerRows())
				.withReferenceFieldRows(customerSettings.getReferenceFieldRows())
				.build();
		}
	}
}
