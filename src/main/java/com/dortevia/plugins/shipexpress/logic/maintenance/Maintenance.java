package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.PluginInfo;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.Gson;

import java.util.List;

/** 
 * This class runs any upgrade commands needed.
 */
public class Maintenance
{
	private final DataAccess dataAccess;
	private final PropertyManager propertyManager;

	/**
	 * The property manager shares the same data access, so maintenance flags are read and written
	 * through it.
	 */
	public Maintenance(DataAccess dataAccess)
	{
		this.dataAccess = dataAccess;
		this.propertyManager = new PropertyManager(dataAccess);
	}

	/** Runs maintenance when data needs to be migrated. */
	public void runMaintenance() throws Exception
	{
		//// DO NOT SAVE PLUGIN DATA BEFORE RUNNING MAINTENANCE 
		if (!propertyManager.hasRanMaintenance("20.8.1"))
		{
			// Each step runs once per database: it is skipped once its version flag is set, and
			// the flag is set right after the dialog returns, even when the step reported errors.
			GenericBouncyDialog bouncyDialog = new GenericBouncyDialog("Running", "Database maintenance is running. It will complete shortly.", null, this::runMaintenance2081);
			bouncyDialog.displayErrorException();
			propertyManager.setHasRanMaintenance(true, "20.8.1");
		}
		// Must run after the 20.8.1 step, since it reads the plugin data that step saved.
		if(!propertyManager.hasRanMaintenance("20.11.6"))
		{
			GenericBouncyDialog bouncyDialog = new GenericBouncyDialog("Running", "Database maintenance is running. It will complete shortly.", null, this::runMaintenance20116);
			bouncyDialog.displayErrorException();
			propertyManager.setHasRanMaintenance(true, "20.11.6");
		}
	}

	/**
	 * True only when every maintenance step has been flagged as run.
	 */
	public boolean hasRanMaintenance()
	{
		return propertyManager.hasRanMaintenance("20.8.1") && propertyManager.hasRanMaintenance("20.11.6");
	}

	//Region Run maintenance commands
	private void runMaintenance2081()
	{
		// Both migrations run, and an error in either is reported.
		boolean errors = migrateCustomerSettings() | migratePluginInfo();
		if(errors)
		{
			// show message dialog 
			UtilGui.showErrorMessageDialog("Data maintenance failed. See log files for details.", "Error");
		}
	}

	private void runMaintenance20116()
	{
		boolean errors = migrateCustomerSettingsNewTable();
		if(errors)
		{
			// show message dialog 
			UtilGui.showErrorMessageDialog("Data maintenance failed. See log files for details.", "Error");
		}
	}

	/**
	 * Moves plugin info records from their sales order id to the matching shipment id, saved under
	 * the ship record type. Returns true if any record failed.
	 */
	private boolean migratePluginInfo()
	{
		boolean errors = false;

		DataManager dataManager = new DataManager(dataAccess);
		List<PluginInfo> pluginInfoList = dataManager.getPluginInfoForMaintenance();
		for(PluginInfo pluginInfo : pluginInfoList)
		{
			try
			{
				Integer shipId = dataManager.getShipmentIdFromSoId(pluginInfo.getRecordId());
				// Records with no shipment yet are left untouched and are not counted as errors.
				if(shipId == null){ continue; }

				// Save comes before delete; if the save throws, the old record is kept for a manual
				// update.
				dataAccess.savePluginInfo(0, pluginInfo.getChannelId(), shipId, RecordTypeConst.SHIP, DataConversions.toJsonNode(pluginInfo.getChannelId(), pluginInfo.getInfo()));
				dataAccess.deletePluginInfo(0, pluginInfo.getChannelId(), pluginInfo.getRecordId(), pluginInfo.getRecordTypeConst());
			}
			catch(Exception e)
			{
				errors = true;
				FBLogger.error("Failed to update pluginInfo from table Ship with channelId: " + pluginInfo.getChannelId(), e);
			}
		}

		if(errors){ FBLogger.error("Several plugin info records have failed to update, and will either need to be discarded or updated manually."); }
		return errors;
	}

	/**
	 * Re-reads the stored plugin data through CustomerSettingsAdapter and saves it back in the
	 * current shape. Returns true if it failed.
	 */
	private boolean migrateCustomerSettings()
	{
		try
		{
			final String pluginDataString = dataAccess.getPluginData("ShipExpressPluginData");
			Gson gson = PluginUtil.getGsonBuilder().registerTypeAdapter(CustomerSettings.class, new CustomerSettingsAdapter()).create();
			PluginData pluginData = gson.fromJson(pluginDataString, PluginData.class);
			SettingsManager settingsManager = new SettingsManager(dataAccess);
			settingsManager.savePluginData(pluginData);
		} 
		catch (Exception e)	{ FBLogger.error("Failed to migrate customer settings.", e); return true; }
		return false;
	}

	/**
	 * Same round trip as migrateCustomerSettings, but uses CustomerSettingsRenameAdapter; it also
	 * returns true if it failed.
	 */
	private boolean migrateCustomerSettingsNewTable()
	{
		try
		{
			final String pluginDataString = dataAccess.getPluginData("ShipExpressPluginData");
			Gson gson = PluginUtil.getGsonBuilder().registerTypeAdapter(CustomerSettings.class, new CustomerSettingsRenameAdapter()).create();
			PluginData pluginData = gson.fromJson(pluginDataString, PluginData.class);
			SettingsManager settingsManager = new SettingsManager(dataAccess);
			settingsManager.savePluginData(pluginData);
		} 
		catch (Exception e)	{ FBLogger.error("Failed to migrate customer settings.", e); return true; }
		return false;
	}
	//Endregion Run maintenance commands
}
