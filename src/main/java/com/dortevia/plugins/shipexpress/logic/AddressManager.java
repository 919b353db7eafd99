package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.LocationGroup;
import com.dortevia.plugins.shipexpress.model.ShipFromRow;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.OrderTypeConst;
import com.dortevia.util.logging.FBLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Convenience methods for handling address data
 */
public class AddressManager {

	private final PluginData pluginData;
	private final DataManager dataManager;
	// Military state codes
	private final static List<String> militaryStateCodes = Arrays.asList("AA", "AE", "AP");
	// Pacific territory state codes
	private final static List<String> pacificTerritoryStateCodes = Arrays.asList("AS", "GU", "MP");


	/**
	 * Constructor
	 *
	 * @param dataManager
	 * @param pluginData
	 */
	public AddressManager(DataManager dataManager, PluginData pluginData) {

		this.dataManager = dataManager;
		this.pluginData = pluginData;
	}

	/**
	 * Perform basic validation on the provided address
	 *
	 * @param address address
	 * @return list of the issues found, empty if all good
	 */
	private static List<String> validateAddress(Address address, boolean requiresCustoms) {

		List<String> errors = new ArrayList<>();
		if (Util.isEmpty(address.getName())) {
			errors.add("Name not set");
		}
		if (Util.isEmpty(address.getStreet1())) {
			errors.add("Street address not set");
		}
		if (Util.isEmpty(address.getCity()) && !requiresCustoms) {
			errors.add("City not set");
		}
		if (Util.isEmpty(address.getState()) && !requiresCustoms) {
			errors.add("State not set");
		}
		if (Util.isEmpty(address.getCountry())) {
			errors.add("Country not set");
		}
		return errors;

	}

	/**
	 * Perform basic validation on the provided addresses
	 *
	 * @param from from address
	 * @param to   to address
	 */
	public static void validateAddresses(Address from, Address to) throws Exception {

		// Check if the addresses require customs-related information
		boolean requiresCustoms = requiresCustoms(from, to);

		List<String> fromErrors = validateAddress(from, requiresCustoms);
		List<String> toErrors = validateAddress(to, requiresCustoms);

		StringBuilder error = new StringBuilder();

		if (!Util.isEmpty(fromErrors)) {
			error.append("From address with name ").append(from.getName()).append(" is invalid: ").append(fromErrors.toString()).append("\n");
		}
		if (!Util.isEmpty(toErrors)) {
			error.append("To address is invalid: ").append(toErrors.toString()).append("\n");
		}

		if (error.length() > 0) {
			throw new Exception(error.toString());
		}
	}

	/**
	 * Returns true if the state or country code requires customs forms
	 *
	 * @param from     the from address
	 * @param to       the to address
	 * @return true if customs forms are required, false if not or not enough info to know
	 */
	public static boolean requiresCustoms(Address from, Address to) throws Exception {


		boolean requiresCustoms = false;
		//If either address is null or from.getCountry is blank, customs are not required
		if (!(from == null || to == null || Util.isEmpty(from.getCountry()))) {
			String stateCode = to.getStateCode();
			// Only the to country can still be null here; a null or mismatched country is an error
			// rather than a guess.
			if (from.getCountry() == null || to.getCountry() == null) {
				throw new Exception("Country must be set on both To and From addresses");
			}
			// Compared case-insensitively, so "us" and "US" count as domestic.
			boolean isInternational = (!from.getCountry().equalsIgnoreCase(to.getCountry()));
			boolean isMilitaryBase = (!Util.isEmpty(stateCode) && militaryStateCodes.contains(stateCode.toUpperCase()));
			boolean isPacificTerritory = (!Util.isEmpty(stateCode) && pacificTerritoryStateCodes.contains(stateCode.toUpperCase()));
			requiresCustoms = isInternational || isMilitaryBase || isPacificTerritory;
		}

		return requiresCustoms;
	}

	/**
	 * Verify the email for a from/to address object
	 *
	 * @param address - from/to address object
	 * @return address object holding a single email
	 */
	private static Address verifyEmail(Address address) {

		if (Util.isEmpty(address.getEmail())) {
			return address;
		}
		if (address.getEmail().contains(";") || address.getEmail().contains(",")) {
			String email = address.getEmail().split(";")[0];
			email = email.split(",")[0];
			if (email.contains("<")) {
				email = email.replace("<", "");
			}
			if (email.contains(">")) {
				email = email.replace(">", "");
			}
			if (email.contains(";")) {
				email = email.replace(";", "");
			}
			if (email.contains(",")) {
				email = email.replace(",", "");
			}
			address.setEmail(email);
		}
		return address;
	}

	/**
	 * Get address from fishbowl database to ship from
	 *
	 * @param locationGroup location group
	 * @return address
	 * @throws Exception -
	 */
	public Address getFromAddress(LocationGroup locationGroup)
			throws Exception {

		List<ShipFromRow> shipFromRows = pluginData.getMainSettings().getShipFromSettings().getRows();
		Map<Integer, Integer> locationGroupAddressMap = PluginUtil.toMap(shipFromRows);

		// A location group missing from the ship-from settings stops shipping with a message for
		// the user to configure it.
		if (!locationGroupAddressMap.containsKey(locationGroup.getId()))
			throw new Exception("Location group " + locationGroup.getNum() + " is not mapped to an address. Please configure the settings.");

		Integer locationGroupAddressId = locationGroupAddressMap.get(locationGroup.getId());

		Address fromAddress = dataManager.getFromAddress(locationGroupAddressId);
		fromAddress.setCustomer(dataManager.getCompanyName());
		fromAddress.setLocationGroupAddress(true);
		return formatFromAddress(fromAddress);
	}


	private Address formatFromAddress(Address fromAddress) {
		// Strips every non-digit, so "(555) 123-4567" becomes "5551234567"; a null phone setting
		// would throw here.
		fromAddress.setPhone(pluginData.getMainSettings().getShipFromSettings().getShipFromPhoneNumber().replaceAll("\\D+", ""));
		// Phone and email always come from the ship-from settings, replacing whatever the database
		// address held.
		fromAddress.setEmail(pluginData.getMainSettings().getShipFromSettings().getShipFromEmail());

		return verifyEmail(fromAddress);
	}

	/**
	 * Get address from fishbowl database to ship to
	 *
	 * @param soId
	 * @return address
	 */
	public Address getToAddressSo(int soId) {
		Address shipmentAddress = dataManager.getShipmentSoAddress(soId);
		return verifyEmail(shipmentAddress);
	}

	/**
	 * Get address from fishbowl database to ship to
	 *
	 * @param orderTypeConst SO, PO, TO
	 * @param shipmentId     shipment id
	 * @return address
	 * @throws Exception -
	 */

	public Address getToAddressShipment(OrderTypeConst orderTypeConst, int shipmentId) throws Exception {
		Address toReturn;
		// SO and PO share one lookup; TO addresses are built from the receiving location group.
		switch (orderTypeConst) {
			case SO, PO -> toReturn = dataManager.getToAddressShipmentOrder(shipmentId);
			case TO -> toReturn = getToAddressShipmentXo(shipmentId);
			default -> {
				//Return nothing if there is no address type we recognize.
				FBLogger.error("Order type address not implemented: " + orderTypeConst.getName());
				// Unknown order types return null, so callers must handle a missing address.
				return null;
			}
		}
		return verifyEmail(toReturn);
	}

	public Address getFromAddress(int addressId) {
		Address address = dataManager.getAddress(addressId);
		// Marked as a non-location-group address, unlike addresses resolved through a location
		// group.
		address.setLocationGroupAddress(false);

		return formatFromAddress(address);
	}

	private Address getToAddressShipmentXo(int shipmentId) throws Exception {
		// The receiving location group's address is read only to supply contact details; its
		// street address is not used.
		LocationGroup lg = dataManager.getShipmentXoToLocationGroup(shipmentId);
		Address lgAddress = getFromAddress(lg);
		Address shipmentAddress = dataManager.getToAddressShipmentOrder(shipmentId);
		//XO shipments must use the location group phone and email for their ToAddress, not the phone and email from the order.
		shipmentAddress.setPhone(lgAddress.getPhone());
		shipmentAddress.setEmail(lgAddress.getEmail());
		// The email from the location group is not passed through verifyEmail on this path.
		shipmentAddress.setCustomer(lgAddress.getSoContact());
		return shipmentAddress;
	}

	public Address getFromAddressSo(int soId)
			throws Exception {

		Customer customer = dataManager.getSoCustomer(soId);
		List<CustomerRow> customerRows = pluginData.getMainSettings().getCustomerSettings().getCustomerRows();
		if (customer != null && customerRows != null) {
			// A customer with no row, a null address id, or -1 falls back to the order's location
			// group.
			CustomerRow row = customerRows.stream().filter(x -> x.getCustomer().getId() == customer.getId()).findAny().
					orElse(null);
			if (row != null && row.getAddressId() != null && row.getAddressId() != -1) {
				return getFromAddress(row.getAddressId());
			}
		}
		//If customer is placed on it, respect their address settings above what the order location group says and default to location group.
		return getFromAddress(dataManager.getSoLocationGroup(soId));
	}

	public Address getFromAddressForShipment(int shipmentId)
			throws Exception {

		Customer customer = dataManager.getShipmentCustomer(shipmentId);
		List<CustomerRow> customerRows = pluginData.getMainSettings().getCustomerSettings().getCustomerRows();
		if (customer != null && customerRows != null) {
			CustomerRow row = customerRows.stream().filter(x -> x.getCustomer().getId() == customer.getId()).findAny().
					orElse(null);
			// Same customer override as for sales orders, applied using the shipment's customer
			// and location group.
			if (row != null && row.getAddressId() != null && row.getAddressId() != -1) {
				return getFromAddress(row.getAddressId());
			}
		}
		return getFromAddress(dataManager.getShipmentLocationGroup(shipmentId));
	}
}
