/*
 * Builds and buys a Calvelix label batch for the current shipments. getShipmentList loads the
 * shipments, keeps the ones with a carrier mapping, attaches their order ids and addresses, and
 * loads cartons only for rows that need no customs. purchaseBatch reads those rows, so it must be
 * called after them. It validates the rows, can replace each service with the cheapest quote, and
 * matches every row to an active carrier account. It then turns each carton into one BatchShipment
 * and sends all of them in a single channel call.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.BatchInfo;
import com.dortevia.plugins.shipexpress.model.BatchResult;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.MetaData;
import com.dortevia.plugins.shipexpress.model.ShipmentErrorResult;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.util.logging.FBLogger;
import com.calvelix.model.BatchShipment;
import com.calvelix.model.CarrierAccount;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Turns the current shipments into one Calvelix batch purchase. Rows that fail validation or have no
 * carrier account are gathered in invalidResults and reported with the batch's own failures.
 */
public class BatchShippingLogic {
	/**
	 * Compared, ignoring case, with each account's account_number parameter in getCarrierAccounts;
	 * a matching account is left out of the usable list.
	 */
	private static final String CALVELIX_UPS_MASTER_ACCOUNT_NUMBER = "525W6E";
	private final PluginData pluginData;
	private final CalvelixChannel calvelixChannel;
	private final DataManager dataManager;
	private final DataAccess dataAccess;
	private final CarrierMapSettings carrierMapSettings;
	private final LengthFields lengthUom;
	private final WeightFields weightUom;
	private final MiscellaneousSettings miscellaneousSettings;
	/**
	 * Filled by validateShipments and by rows whose account has an empty object id.
	 * getInvalidBatch reports it alone, and toBatchResult appends it. It is only ever added to, so
	 * a later purchaseBatch on the same instance also reports earlier rejections.
	 */
	private final List<ShipmentErrorResult> invalidResults;
	/**
	 * Defaults to false and is read once per purchaseBatch to decide whether findCheapestRate
	 * replaces each row's mapped service.
	 */
	private boolean isUseCheapestRate;

	/**
	 * Throws when no plugin settings are stored. The channel, carrier map, miscellaneous settings
	 * and both units of measure all come from this one settings snapshot.
	 */
	public BatchShippingLogic(DataAccess dataAccess) throws Exception {
		dataManager = new DataManager(dataAccess);
		this.dataAccess = dataAccess;
		pluginData = new SettingsManager(dataAccess).getPluginData();
		if (pluginData == null) {
			throw new Exception("Plugin has not been configured. Please configure the plugin settings.");
		}
		// The channel's timeout comes from a separate property, not from the plugin settings.
		calvelixChannel = new CalvelixChannel(pluginData, new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
		carrierMapSettings = pluginData.getMainSettings().getCarrierMapSettings();
		miscellaneousSettings = pluginData.getMainSettings().getMiscellaneousSettings();
		lengthUom = miscellaneousSettings.getUomSettings().getLengthField();
		weightUom = miscellaneousSettings.getUomSettings().getWeightField();
		invalidResults = new ArrayList<>();
	}

	public List<ShipmentRow> getShipmentList() {
		final List<ShipmentRow> rows = dataManager.getCurrentShipments();
		final List<ShipmentRow> rowsWithCarrierMappings = new ArrayList<>();
		for (ShipmentRow row : rows) {
			// Rows whose carrier and service ids have no mapping are dropped here. Mapped rows get
			// their carrier and service level enums looked up by the mapped names.
			final CarrierMapRow mapRow = MapManager.mapFbToCalvelix(row.getCarrierId(), row.getServiceId(), carrierMapSettings);
			if (mapRow != null) {
				row.setCarrierEnum(CarrierEnum.getCarrierByName(mapRow.getCalvelixCarrierService().getCarrierName()));
				row.setServiceLevelEnum(ServiceLevelEnum.getByName(mapRow.getCalvelixCarrierService().getServiceName()));
				rowsWithCarrierMappings.add(row);
			}
		}
		final AddressManager addressManager = new AddressManager(dataManager, pluginData);
		final List<ShipmentRow> domesticShipments = new ArrayList<>();
		for (ShipmentRow row : rowsWithCarrierMappings) {
			setRowAddresses(addressManager, row);
			try {
				// Only rows that need no customs between their two addresses are kept, and only
				// those load their cartons. If the customs check or the carton lookup throws, the
				// error is logged and that row is left out.
				if (!AddressManager.requiresCustoms(row.getFromAddress(), row.getToAddress())) {
					row.setCartons(dataManager.getShipmentCartons(row.getShipmentId()));
					domesticShipments.add(row);
				}
			} catch (Exception e) {
				FBLogger.error(e.getMessage(), e);
			}
		}
		domesticShipments.sort(Comparator.comparing(ShipmentRow::getShipmentNum));
		return domesticShipments;
	}

	/**
	 * The order ids are stored on the row first, because the to-address lookup needs the order
	 * type and purchaseBatch later passes them to the reference fields. A failure is logged
	 * without its stack trace, and the row keeps whatever address was set before it.
	 */
	private void setRowAddresses(AddressManager addressManager, ShipmentRow row) {
		final ShipmentOrderId shipmentOrderId = dataManager.getShipmentOrderIds(row.getShipmentId());
		row.setShipmentOrderId(shipmentOrderId);
		try {
			row.setToAddress(addressManager.getToAddressShipment(shipmentOrderId.getOrderType(), row.getShipmentId()));
			row.setFromAddress(addressManager.getFromAddressForShipment(row.getShipmentId()));
		} catch (Exception e) {
			FBLogger.error("Failed to set address on batch shipment " + row.getShipmentNum() + ". " + e.getMessage());
		}
	}

	/**
	 * Requests quotes for the row's addresses and cartons, then scans every service of each
	 * remaining provider for the lowest price. The winning token sets both the service level and
	 * its carrier. Any failure, including a reply with no services, is only logged, and the row
	 * keeps its mapped service.
	 */
	private void findCheapestRate(ShipmentRow row) {
		try {
			final ShipQuoteLogic shipQuoteLogic = new ShipQuoteLogic(pluginData,
					row.getFromAddress(),
					row.getToAddress(),
					new ArrayList<>(),
					row.getServiceLevelEnum(),
					300L);
			final List<Provider> providers = shipQuoteLogic.retrieveQuotes(row.getCartons());
			Service toUse = null;
			// Quotes from Calvelix's own UPS account are not considered
			for (Provider provider : providers.stream().filter(x -> !x.isCalvelixAccount() || !x.getName().equalsIgnoreCase(CarrierEnum.UPS
					.getName())).collect(Collectors.toList())) {
				for (Service current : provider.getServices()) {
					if (toUse == null) {
						toUse = current;
						continue;
					}

					// A result above zero means the kept price is higher. For example, a kept
					// 12.50 against 9.80 switches to 9.80, while two equal prices keep the first
					// one seen.
					if (toUse.getPrice().compareTo(current.getPrice()) > 0) {
						toUse = current;
					}
				}
			}
			final ServiceLevelEnum serviceLevelEnum = ServiceLevelEnum.getByToken(toUse.getToken());
			row.setServiceLevelEnum(serviceLevelEnum);
			row.setCarrierEnum(serviceLevelEnum.getCarrier());
		} catch (Exception e) {
			FBLogger.error("Failed to find cheapest rate for shipment: " + row.getShipmentNum());
		}
	}

	/**
	 * Returns only the collected rejections when no row passes validation or no carton becomes a
	 * batch shipment. If a row's carrier has no account in the filtered list, getCarrierAccount
	 * throws and the whole call ends.
	 */
	public BatchResult purchaseBatch(List<ShipmentRow> shipmentsToPurchase, ShipmentExtras extras, LabelTypeEnum labelTypeEnum) throws Exception {
		final CartonManager cartonManager = new CartonManager(miscellaneousSettings);
		// Builds a new list of passing rows. Failing rows stay in the caller's list but get their
		// message set.
		shipmentsToPurchase = validateShipments(cartonManager, shipmentsToPurchase);
		if (Util.isEmpty(shipmentsToPurchase)) {
			return getInvalidBatch();
		}
		if (isUseCheapestRate) {
			// Each parallel task changes only its own row, and all of them finish before the
			// account matching below.
			shipmentsToPurchase.parallelStream().forEach(this::findCheapestRate);
		}
		final List<BatchShipment> batchShipments = new ArrayList<>();
		// The first row with a usable account supplies the batch-level default account and service
		// for the purchase call.
		CarrierAccount defaultCarrierAccount = null;
		ServiceLevelEnum defaultCarrierService = null;
		// Throws when no active, non-excluded account comes back.
		final List<CarrierAccount> carrierAccounts = getCarrierAccounts();
		if (Util.isEmpty(carrierAccounts)) {
			throw new Exception("No carrier accounts received from Calvelix");
		}
		// Settings are read again here, so reference fields use the settings stored at purchase
		// time. Billing info in determineBillingInfo still uses the snapshot taken at
		// construction.
		PluginData pluginData = new SettingsManager(dataAccess).getPluginData();
		for (ShipmentRow row : shipmentsToPurchase) {
			final ServiceLevelEnum serviceLevelEnum = row.getServiceLevelEnum();
			final CarrierAccount carrierAccount = getCarrierAccount(carrierAccounts, serviceLevelEnum);
			String carrierObjectId = carrierAccount.getObjectId();
			// An empty object id records one error for the whole shipment, with a blank carton
			// number, and skips all of its cartons.
			if (Util.isEmpty(carrierObjectId)) {
				FBLogger.error(MessageFormat.format(
						"Cannot purchase shipment {0}. No carrier account for {1} received from Calvelix.",
						row.getShipmentNum(),
						serviceLevelEnum.getName()));
				invalidResults.add(toErrorResult(row.getShipmentNum(), "", "No Carrier account received from Calvelix."));
				continue;
			}
			if (defaultCarrierAccount == null) {
				defaultCarrierAccount = carrierAccount;
			}
			if (defaultCarrierService == null) {
				defaultCarrierService = serviceLevelEnum;
			}
			final Customer customer = dataManager.getShipmentCustomer(row.getShipmentId());
			final ReferenceFieldManager referenceFieldManager = new ReferenceFieldManager(
					pluginData.getMainSettings(),
					row.getShipmentOrderId(),
					dataManager,
					customer);
			// Each carton becomes its own batch shipment with the row's addresses and references,
			// so a shipment with three cartons adds three entries. The metadata carries the carton
			// and shipment numbers with each entry.
			for (Carton carton : row.getCartons()) {
				final MetaData metaData = toMetaData(carton);
				// Billing is looked up again for every carton, using the row's customer name.
				BillingInfo billingInfo = determineBillingInfo(row.getCustomerName());
				final BatchShipment batchShipment = getBatchShipment(serviceLevelEnum,
						carton,
						carrierObjectId,
						row.getFromAddress(),
						row.getToAddress(),
						extras,
						referenceFieldManager.getReferenceField1(),
						referenceFieldManager.getReferenceField2(),
						metaData,
						billingInfo);
				batchShipments.add(batchShipment);
			}
		}
		if (Util.isEmpty(batchShipments)) {
			return getInvalidBatch();
		}
		if (defaultCarrierAccount == null) {
			throw new Exception("No default carrier account info available");
		}
		return purchaseBatch(batchShipments, defaultCarrierAccount, defaultCarrierService, labelTypeEnum);
	}

	/**
	 * Returns null when no customer rows are configured or none matches. A match needs a non-empty
	 * customer number equal to the name, ignoring case, and the row must be flagged default; the
	 * first such row wins. For example, the name c100 matches number C100 only on a default row.
	 */
	private BillingInfo determineBillingInfo(String customerName) {
		final CustomerSettings customerSettings = pluginData.getMainSettings().getCustomerSettings();
		if (customerSettings == null || Util.isEmpty(customerSettings.getCustomerRows())) {
			return null;
		}
		else {
			for (CustomerRow customerRow : customerSettings.getCustomerRows()) {
				final String customerRowName = customerRow.getCustomer().getNum();
				if (!Util.isEmpty(customerRowName) && customerRowName.equalsIgnoreCase(customerName) && customerRow.getDefault()) {
					return BillingInfo.newBuilder().withBillingAccountNumber(customerRow.getAccountNumber())
							.withBillingMethod(customerRow.getDefaultShipmentBillingMethods())
							.withBillingZip(customerRow.getBillingZip())
							.withBillingCountry(customerRow.getBillingCountryCode())
							.build();
				}
			}
		}
		return null;
	}

	/**
	 * Copies only the carton number, shipment id and shipment number into the metadata.
	 */
	private MetaData toMetaData(Carton carton) {
		return MetaData.newBuilder()
				.withCartonNum(carton.getNum())
				.withShipmentId(carton.getShipmentId())
				.withShipmentNum(carton.getShipmentNum())
				.build();
	}

	/**
	 * One channel call covers every carton; the reply is then split into successes and combined
	 * failures.
	 */
	private BatchResult purchaseBatch(List<BatchShipment> batchShipments,
			CarrierAccount defaultCarrierAccount,
			ServiceLevelEnum defaultCarrierService,
			LabelTypeEnum labelTypeEnum)
			throws Exception {
		final BatchInfo batchInfo = calvelixChannel.purchaseBatch(
				batchShipments,
				defaultCarrierAccount,
				defaultCarrierService,
				labelTypeEnum);
		return toBatchResult(batchInfo);
	}

	/**
	 * Used when nothing reaches Calvelix: it holds no successes, and its failures are the
	 * rejections collected before the purchase.
	 */
	private BatchResult getInvalidBatch() {
		return BatchResult.newBuilder()
				.withFailedShipments(invalidResults)
				.withSuccessfulShipments(Collections.emptyList())
				.build();
	}

	private BatchResult toBatchResult(BatchInfo batchInfo) {
		final List<ShipmentErrorResult> errorResults = toErrorResults(batchInfo.getFailedShipments());
		// Failures reported by Calvelix come first, followed by rows rejected before the purchase.
		errorResults.addAll(invalidResults);
		return BatchResult.newBuilder()
				.withSuccessfulShipments(batchInfo.getSuccessfulShipments())
				.withFailedShipments(errorResults)
				.build();
	}

	private List<ShipmentErrorResult> toErrorResults(List<BatchShipmentInfo> failedShipments) {
		final List<ShipmentErrorResult> errorResults = new ArrayList<>();
		for (BatchShipmentInfo info : failedShipments) {
			// The message collection is turned into one text with toString, giving one error per
			// failed carton.
			errorResults.add(toErrorResult(info.getShipmentNum(), info.getCartonNum(), info.getMessages().toString()));
		}
		return errorResults;
	}

	private ShipmentErrorResult toErrorResult(String shipmentNum, String cartonNum, String message) {
		final ShipmentErrorResult result = new ShipmentErrorResult();
		result.setCartonNum(cartonNum);
		result.setShipmentNum(shipmentNum);
		result.setErrorMessage(message);
		return result;
	}

	/**
	 * Inactive accounts are dropped. An active account with no account_number parameter is kept.
	 */
	private List<CarrierAccount> getCarrierAccounts() throws Exception {
		List<CarrierAccount> validAccounts = new ArrayList<>();
		for (CarrierAccount account : calvelixChannel.getCarrierAccounts()) {
			Map<String, String> parameters = account.getParameters();
			String accountNumber = parameters.get("account_number");
			// Only active accounts, excluding Calvelix's own UPS master account
			if (account.getActive() && (Util.isEmpty(accountNumber) || !CALVELIX_UPS_MASTER_ACCOUNT_NUMBER.equalsIgnoreCase(accountNumber))) {
				validAccounts.add(account);
			}

		}
		return validAccounts;
	}

	/**
	 * Each failing row is logged, gets the exception message on the row and adds one error with a
	 * blank carton number. Passing rows keep their input order.
	 */
	private List<ShipmentRow> validateShipments(CartonManager cartonManager, List<ShipmentRow> shipmentsToPurchase) {
		List<ShipmentRow> validRows = new ArrayList<>();
		for (ShipmentRow shipmentRow : shipmentsToPurchase) {
			try {
				validateShipment(shipmentRow, cartonManager);
				validRows.add(shipmentRow);
			} catch (Exception e) {
				FBLogger.error(MessageFormat.format("Cannot purchase label for shipment {0}: {1}",
						shipmentRow.getShipmentNum(),
						e.getMessage()), e);
				shipmentRow.setMessage(e.getMessage());
				invalidResults.add(toErrorResult(shipmentRow.getShipmentNum(), "", e.getMessage()));
			}
		}
		return validRows;
	}

	/**
	 * Addresses are checked first, so a row with bad addresses never has its cartons converted.
	 * setCartonList converts the row's own cartons in place to the configured units before the
	 * size and weight checks, so the cartons sent later are already in those units.
	 */
	private void validateShipment(ShipmentRow row, CartonManager cartonManager) throws Exception {
			AddressManager.validateAddresses(row.getFromAddress(), row.getToAddress());
			cartonManager.setCartonList(row.getCartons());
			cartonManager.cartonsAreValid();
	}

	private BatchShipment getBatchShipment(ServiceLevelEnum carrierServiceEnum,
			Carton carton,
			String carrierObjectId,
			Address fromAddress,
			Address toAddress,
			ShipmentExtras extras,
			String referenceField1,
			String referenceField2,
			MetaData metaData,
			BillingInfo billingInfo)
			throws Exception {
		// Each ShipmentInfo holds a single carton, and its packaging comes from that carton's
		// template. The units are those read at construction, the same ones used during
		// validation.
		ShipmentInfo shipmentInfo = new ShipmentInfo.Builder().withCartonList(Collections.singletonList(carton))
				.withFromAddress(fromAddress)
				.withToAddress(toAddress)
				.withLengthUom(lengthUom)
				.withWeightUom(weightUom)
				.withCarrierPackagingEnum(carton.getTemplate())
				.withReferenceField1(referenceField1)
				.withReferenceField2(referenceField2)
				.withShipmentExtras(extras)
				.withBillingInfo(billingInfo)
				.build();
		return calvelixChannel.createBatchShipment(shipmentInfo, carrierObjectId, carrierServiceEnum, metaData);
	}

	/**
	 * Returns the first account whose carrier equals the service's carrier token. When several
	 * accounts share a carrier, the order from getCarrierAccounts decides which one is used.
	 */
	private CarrierAccount getCarrierAccount(List<CarrierAccount> carrierAccounts, ServiceLevelEnum serviceLevelEnum)
			throws Exception {
		for (CarrierAccount carrierAccount : carrierAccounts) {
			if (carrierAccount.getCarrier().equals(serviceLevelEnum.getCarrier().getToken())) {
				return carrierAccount;
			}
		}
		throw new Exception("The carrier " + serviceLevelEnum.getCarrier().getName()
				+ " is not available through Calvelix. Please verify your settings.");
	}

	public DataAccess getDataAccess() {
		return dataAccess;
	}

	public MiscellaneousSettings getMiscellaneousSettings() {
		return miscellaneousSettings;
	}

	public PluginData getPluginData() {
		return pluginData;
	}

	/**
	 * Takes effect on the next purchaseBatch call; setUseShipmentCarrierService switches back to
	 * each row's mapped service.
	 */
	public void setUseCheapestCarrierService() {
		isUseCheapestRate = true;
	}

	public void setUseShipmentCarrierService() {
		isUseCheapestRate = false;
	}

}
