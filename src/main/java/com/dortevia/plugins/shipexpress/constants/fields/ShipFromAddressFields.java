/*
 * Ties each ship-from address field to a numeric id, a display name and a getter on Address.
 * getField runs that getter, so code holding only a MappingField can read the chosen value from
 * any Address, and getId and getName supply the id and label.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.model.Address;

import java.util.function.Function;

/**
 * Ship-from (location group) address fields that can be mapped to Calvelix address fields. State
 * and country are read as codes, as for the ship-to fields.
 */
public enum ShipFromAddressFields implements MappingField<Address> {
    /**
     * Ids run 5000 to 5010 in declaration order and must not clash with any other MappingField
     * enum.
     */
    NAME(5000, "Name", Address::getName),
    COMPANY(5001, "Company", Address::getCompany),
    STREET_LINE_1(5002, "Street Line 1", Address::getStreet1),
    STREET_LINE_2(5003, "Street Line 2", Address::getStreet2),
    STREET_LINE_3(5004, "Street Line 3", Address::getStreet3),
    CITY(5005, "City", Address::getCity),
    STATE(5006, "State", Address::getStateCode),
    ZIP(5007, "Zip", Address::getZip),
    COUNTRY(5008, "Country", Address::getCountryCode),
    EMAIL(5009, "Email", Address::getEmail),
    PHONE(5010, "Phone", Address::getPhone);

    private final int id;
    private final String name;
    private final Function<Address, Object> getField;

    ShipFromAddressFields(int id, String name, Function<Address, Object> getField) {
        this.id = id;
        this.name = name;
        this.getField = getField;
    }

    @Override
    public Object getField(Address address) {
        // A null address makes the method reference throw NullPointerException.
        return getField.apply(address);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
