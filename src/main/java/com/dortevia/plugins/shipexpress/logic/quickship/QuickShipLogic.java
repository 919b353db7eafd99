/*
 * Runs a one-step shipping purchase. The constructor sets up a PurchaseLabelLogic with the
 * reference fields and sender billing, and it checks that a Quick Ship mode is selected. run then
 * fetches quotes, asks the subclass to pick a service and makes sure that service level has a
 * carrier mapping. It then buys the labels and shows them. When a mapping is missing, the user may
 * be asked to create one through CarrierMapDialog, and an accepted row is appended to the plugin
 * data and saved.
 */
package com.dortevia.plugins.shipexpress.logic.quickship;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.MapManager;
import com.dortevia.plugins.shipexpress.logic.PurchaseLabelLogic;
import com.dortevia.plugins.shipexpress.logic.label.display.LabelDisplay;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.QuickShipSettings;
import com.dortevia.plugins.shipexpress.ui.shipquote.CarrierMapDialog;

import java.util.List;

public abstract class QuickShipLogic
{
	protected final QuickShipSettings quickShipSettings;
	protected final QuickShipLogicConfig config;
	/**
	 * Shared by construction and run; its billing info decides whether toPurchaseInfo zeroes the
	 * price.
	 */
	protected final PurchaseLabelLogic purchaseLabelLogic;
	protected CalvelixChannel calvelixChannel;

	/**
	 * Throws if neither shipment-carrier-service nor cheapest rate is selected; the label logic is
	 * already built when that check runs.
	 */
	protected QuickShipLogic(QuickShipLogicConfig config) throws Exception
	{
		this.purchaseLabelLogic = new PurchaseLabelLogic(config.getDataAccess(), config.getShipmentId(), config.getPluginData(), config.getShipmentOrderId());
		this.purchaseLabelLogic.setReferenceField1(config.getReferenceField1());
		this.purchaseLabelLogic.setReferenceField2(config.getReferenceField2());
		// Billing starts as SENDER; only THIRD_PARTY billing on this object makes toPurchaseInfo
		// send a zero price.
		this.purchaseLabelLogic.setBillingInfo(BillingInfo.newBuilder()
			.withBillingMethod(DefaultShipmentBillingMethods.SENDER)
			.build());
		this.config = config;

		this.quickShipSettings = config.getPluginData().getMainSettings().getMiscellaneousSettings().getQuickShipSettings();

		if(!quickShipSettings.isShipmentCarrierService() && !quickShipSettings.isCheapestRate())
		{
			throw new Exception("Quick Ship settings are not configured. One option must be selected.");
		}
	}

	/**
	 * Subclasses return the chosen service from the non-empty quote list, or null when none fits,
	 * which run turns into an error.
	 */
	public abstract Service chooseService(List<Provider> providerList) throws Exception;

	//Gets quotes and purchases label, displays to user.
	public void run() throws Exception
	{
		// An empty quote list ends the run before chooseService is ever called.
		List<Provider> providerList = purchaseLabelLogic.retrieveQuotes();
		if(providerList.isEmpty())
		{
			throw new Exception("No rates returned from Calvelix");
		}
		Service service = chooseService(providerList);
		if(service == null && !providerList.isEmpty()) //If there are quotes coming back, default carrier did not return rates.
		{
			throw new Exception("Customer default carrier did not return any rates.");
		}
		else if(service == null) //If service is null, rates were not returned
		{
			throw new Exception("Rate not returned for Carrier/Service combo from Calvelix");
		}
		// The rate's token selects the service level, which is checked for a carrier mapping
		// before any label is bought; the map dialog may open here.
		checkMap(ServiceLevelEnum.getByToken(service.getToken()));

		List<TrackingInfo> infoList = purchaseLabelLogic.createLabelsForRate(toPurchaseInfo(service), config.getPurchaseCallback());

		LabelDisplay labelDisplay = new LabelDisplay(config.getPluginData().getMainSettings().getMiscellaneousSettings().getLabelTypeEnum(), config.getPurchaseCallback());
		labelDisplay.displayLabels(infoList, "Shipping Label");
		// The callback was already handed to the purchase and the display, and it also runs once
		// more here after the labels are shown.
		config.getPurchaseCallback().run();
	}

	protected PurchaseLabelInfo toPurchaseInfo(Service service)
	{
		// Zeroes the price on the passed Service object itself, so the caller's instance changes
		// too.
		if(purchaseLabelLogic.getBillingInfo().getBillingMethod() == DefaultShipmentBillingMethods.THIRD_PARTY)
		{
			service.setPrice(Money.ZERO);
		}
		return PurchaseLabelInfo.newBuilder()
			.withLabelTypeEnum(config.getPluginData().getMainSettings().getMiscellaneousSettings().getLabelTypeEnum())
			.withRateId(service.getRateId())
			.withServiceLevelEnum(ServiceLevelEnum.getByToken(service.getToken()))
			.withRatePrice(service.getPrice())
			.build();
	}

	//Returns true if mapping is in place or successfully mapped
	private boolean checkMap(ServiceLevelEnum serviceLevelEnum)
	{
		// Null means no mapping exists yet for this service level.
		CarrierMapRow row = MapManager.mapCalvelixToFb(serviceLevelEnum, config.getPluginData().getMainSettings().getCarrierMapSettings());
		if(row == null)
		{
			// The supplier is asked at this moment, so the dialog opens only when it returns true;
			// otherwise a missing mapping just returns false.
			if(config.getShouldMapConfirmation().get())
			{
				row = showMapDialog(config.getPluginData().getMainSettings().getCarrierMapSettings(), serviceLevelEnum);
			}
			if(row == null)
			{
				return false;
			}
			// Added to the live settings list and saved with the whole plugin data, so later
			// lookups find it.
			config.getPluginData().getMainSettings().getCarrierMapSettings().getCarrierMapRowList().add(row);
			config.getSettingsManager().savePluginData(config.getPluginData());
			// True only if the accepted row maps the same service token that was asked for; the
			// row is saved either way.
			return row.getCalvelixCarrierService().getServiceToken().equals(serviceLevelEnum.getToken());
		}
		return true;
	}

	//TODO: Clean all this mapping garbage up
	/** Show map settings dialog. */
	public static CarrierMapRow showMapDialog(CarrierMapSettings carrierMapSettings, ServiceLevelEnum serviceLevelEnum)
	{
		CarrierMapDialog dialog = new CarrierMapDialog(serviceLevelEnum, carrierMapSettings);
		dialog.setVisible(true);
		int option = dialog.getSaveOption();
		// Only ACCEPT returns the dialog's settings; any other option is treated as a cancel.
		if(option == CarrierMapDialog.ACCEPT) //TODO GUI: Make this an enum or something, not an integer
		{
			return dialog.getSettings();
		}
		return null;
	}
}
