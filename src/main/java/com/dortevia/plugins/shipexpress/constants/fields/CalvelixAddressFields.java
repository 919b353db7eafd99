package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.sdk.constants.FBConst;
import com.calvelix.model.Address;

import java.util.function.Function;

/**
 * A list of fields that are on a Calvelix Address object that can be mapped.
 */
public enum CalvelixAddressFields implements FBConst {
	/**
	 * Each constant pairs a display title, a numeric id, the Calvelix map key and a getter; the
	 * five-argument form marks the field as required.
	 */
	NAME("Name", 							0, "name", 	  									Address::getName, 			true),
	COMPANY("Company", 						1, "company", 									Address::getCompany),
	STREET_LINE_1("Street Line 1", 			2, "street1", 									Address::getStreet1, 			true),
	STREET_LINE_2("Street Line 2", 			3, "street2", 									Address::getStreet2),
	STREET_LINE_3("Street Line 3", 			4, "street3", 									Address::getStreet3),
	CITY("City", 							5, "city", 										Address::getCity, 				true),
	ZIP("Zip", 								6, "zip", 										Address::getZip, 				true),
	STATE("State Code", 						7, "state", 									Address::getState, 				true),
	COUNTRY("Country Code", 				8, "country", 									Address::getCountry, 			true),
	PHONE("Phone", 							9, "phone",										Address::getPhone),
	EMAIL("Email", 							10, "email", 									Address::getEmail),
	/**
	 * Unit has no getter on the Calvelix address, so it always maps to null.
	 */
	UNIT("Unit", 							11, "unit", 									address -> null),
	IS_RESIDENTIAL("Is Residential", 		12, "is_residential", 			  				Address::getIs_Residential);

	private final String title;
	private final int id;
	private final String mapKey;
	private final Function<Address, Object> getField;
	private final boolean isRequired;

	/**
	 * Fields built with this constructor are never required.
	 */
	CalvelixAddressFields(String title, int id, String mapKey, Function<Address, Object> getField) {
		this(title, id, mapKey, getField, false);
	}

	CalvelixAddressFields(String title, int id, String mapKey, Function<Address, Object> getField, boolean isRequired) {
		this.id = id;
		this.title = title;
		this.mapKey = mapKey;
		this.getField = getField;
		this.isRequired = isRequired;
	}

	public String getTitle() {
		return title;
	}

	public Function<Address, Object> getGetField() {
		return getField;
	}

	public boolean isRequired() {
		return isRequired;
	}

	public Object getField(Address address) {
		return getField.apply(address);
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getMapKey() {
		return mapKey;
	}
}
