/*
 * Carries every input a Quick Ship run needs, built through the nested Builder and read by
 * QuickShipLogic and its subclasses. The builder collects values with chained with-calls, and
 * build passes itself to the private constructor, which copies each field through the matching
 * setter. Nothing is validated: an unset field stays null, or 0 for shipmentId. QuickShipLogic's
 * constructor reads data access, ids, plugin data and reference fields at once. The public setters
 * leave the object changeable after build.
 */
package com.dortevia.plugins.shipexpress.logic.quickship;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.List;
import java.util.function.Supplier;

// All the parameters for a QuickShip
public final class QuickShipLogicConfig
{
	private DataAccess dataAccess;
	/**
	 * Primitive, so a builder without withShipmentId gives 0.
	 */
	private int shipmentId;
	private ShipmentOrderId shipmentOrderId;
	/**
	 * Shared with QuickShipLogic, which reads Quick Ship, label type and carrier map settings from
	 * it and appends new mapping rows to it.
	 */
	private PluginData pluginData;
	private List<CustomerRow> customerRows;
	private ServiceLevelEnum shipmentService;
	private CarrierEnum shipmentCarrier;
	/**
	 * Used by checkMap to save the plugin data after a new carrier mapping row is added.
	 */
	private SettingsManager settingsManager;
	/**
	 * Copied onto the PurchaseLabelLogic in QuickShipLogic's constructor, along with
	 * referenceField2.
	 */
	private String referenceField1;
	private String referenceField2;
	/**
	 * Passed to label purchase and to the label display, and run once more at the end of
	 * QuickShipLogic.run, so a run that gets that far needs it set.
	 */
	private Runnable purchaseCallback;
	/**
	 * Asked each time a service level lacks a carrier mapping; true lets the map dialog open,
	 * while a null supplier or a null result throws when it is checked.
	 */
	private Supplier<Boolean> shouldMapConfirmation;

	/**
	 * Copies every builder field through the public setters; the builder itself is not kept.
	 */
	private QuickShipLogicConfig(Builder builder)
	{
		setDataAccess(builder.dataAccess);
		setShipmentId(builder.shipmentId);
		setShipmentOrderId(builder.shipmentOrderId);
		setPluginData(builder.pluginData);
		setCustomerRows(builder.customerRows);
		setShipmentService(builder.shipmentService);
		setShipmentCarrier(builder.shipmentCarrier);
		setSettingsManager(builder.settingsManager);
		setReferenceField1(builder.referenceField1);
		setReferenceField2(builder.referenceField2);
		setPurchaseCallback(builder.purchaseCallback);
		setShouldMapConfirmation(builder.shouldMapConfirmation);
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public DataAccess getDataAccess()
	{
		return dataAccess;
	}

	public void setDataAccess(DataAccess dataAccess)
	{
		this.dataAccess = dataAccess;
	}

	public int getShipmentId()
	{
		return shipmentId;
	}

	public void setShipmentId(int shipmentId)
	{
		this.shipmentId = shipmentId;
	}

	public ShipmentOrderId getShipmentOrderId()
	{
		return shipmentOrderId;
	}

	public void setShipmentOrderId(ShipmentOrderId shipmentOrderId)
	{
		this.shipmentOrderId = shipmentOrderId;
	}

	public PluginData getPluginData()
	{
		return pluginData;
	}

	public void setPluginData(PluginData pluginData)
	{
		this.pluginData = pluginData;
	}

	public List<CustomerRow> getCustomerRows()
	{
		return customerRows;
	}

	public void setCustomerRows(List<CustomerRow> customerRows)
	{
		this.customerRows = customerRows;
	}

	public ServiceLevelEnum getShipmentService()
	{
		return shipmentService;
	}

	public void setShipmentService(ServiceLevelEnum shipmentService)
	{
		this.shipmentService = shipmentService;
	}

	public CarrierEnum getShipmentCarrier()
	{
		return shipmentCarrier;
	}

	public void setShipmentCarrier(CarrierEnum shipmentCarrier)
	{
		this.shipmentCarrier = shipmentCarrier;
	}

	public SettingsManager getSettingsManager()
	{
		return settingsManager;
	}

	public void setSettingsManager(SettingsManager settingsManager)
	{
		this.settingsManager = settingsManager;
	}

	public String getReferenceField1()
	{
		return referenceField1;
	}

	public void setReferenceField1(String referenceField1)
	{
		this.referenceField1 = referenceField1;
	}

	public String getReferenceField2()
	{
		return referenceField2;
	}

	public void setReferenceField2(String referenceField2)
	{
		this.referenceField2 = referenceField2;
	}

	public Runnable getPurchaseCallback()
	{
		return purchaseCallback;
	}

	public void setPurchaseCallback(Runnable purchaseCallback)
	{
		this.purchaseCallback = purchaseCallback;
	}

	public Supplier<Boolean> getShouldMapConfirmation()
	{
		return shouldMapConfirmation;
	}

	public void setShouldMapConfirmation(Supplier<Boolean> shouldMapConfirmation)
	{
		this.shouldMapConfirmation = shouldMapConfirmation;
	}

	/**
	 * Mirrors each config field; every with-method overwrites its value and returns the same
	 * builder for chaining.
	 */
	public static final class Builder 
	{
		private DataAccess dataAccess;
		private int shipmentId;
		private ShipmentOrderId shipmentOrderId;
		private PluginData pluginData;
		private List<CustomerRow> customerRows;
		private ServiceLevelEnum shipmentService;
		private CarrierEnum shipmentCarrier;
		private SettingsManager settingsManager;
		private String referenceField1;
		private String referenceField2;
		private Runnable purchaseCallback;
		private Supplier<Boolean> shouldMapConfirmation;

		/**
		 * Private, so builders come only from newBuilder.
		 */
		private Builder() { }

		public Builder withDataAccess(DataAccess val)
		{
			dataAccess = val;
			return this;
		}

		public Builder withShipmentId(int val){
			shipmentId = val;
			return this;
		}

		public Builder withShipmentOrderId(ShipmentOrderId val)
		{
			shipmentOrderId = val;
			return this;
		}

		public Builder withPluginData(PluginData val)
		{
			pluginData = val;
			return this;
		}

		public Builder withCustomerRows(List<CustomerRow> val)
		{
			customerRows = val;
			return this;
		}

		public Builder withShipmentService(ServiceLevelEnum val)
		{
			shipmentService = val;
			return this;
		}

		public Builder withShipmentCarrier(CarrierEnum val)
		{
			shipmentCarrier = val;
			return this;
		}

		public Builder withSettingsManager(SettingsManager val)
		{
			settingsManager = val;
			return this;
		}

		public Builder withReferenceField1(String val)
		{
			referenceField1 = val;
			return this;
		}

		public Builder withReferenceField2(String val)
		{
			referenceField2 = val;
			return this;
		}

		public Builder withPurchaseCallback(Runnable val)
		{
			purchaseCallback = val;
			return this;
		}

		public Builder withShouldMapConfirmation(Supplier<Boolean> val)
		{
			shouldMapConfirmation = val;
			return this;
		}

		/**
		 * Each call makes a new config from the builder's current values, so one builder can yield
		 * several configs.
		 */
		public QuickShipLogicConfig build()
		{
			return new QuickShipLogicConfig(this);
		}
	}
}
