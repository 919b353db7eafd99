/*
 * Maps each selectable ship-to field to a getter and setter lambda over Address, so mapping code
 * can read or write any field by its constant. Values come in as Object and are turned into text
 * through str, except IS_RESIDENTIAL, which parses a boolean.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.sdk.constants.CountryConst;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Ship-to address fields that can be mapped to Calvelix address fields, each with its getter and
 * setter. State and country are read as codes (Calvelix takes codes); setting them from a code
 * also fills the state and the country name the client's address needs.
 */
public enum AddressFields implements MappingField<Address> {
    /**
     * Ids run from 4000 to 4011 in declaration order.
     */
    SHIP_TO_NAME(4000, "Ship To Name", Address::getName, (a, v) -> a.setName(str(v))),
    CUSTOMER(4001, "Customer", Address::getCustomer, (a, v) -> a.setCustomer(str(v))),
    STREET_LINE_1(4002, "Street Line 1", Address::getStreet1, (a, v) -> a.setStreet1(str(v))),
    STREET_LINE_2(4003, "Street Line 2", Address::getStreet2, (a, v) -> a.setStreet2(str(v))),
    STREET_LINE_3(4004, "Street Line 3", Address::getStreet3, (a, v) -> a.setStreet3(str(v))),
    CITY(4005, "City", Address::getCity, (a, v) -> a.setCity(str(v))),
    /**
     * The same text goes into both stateCode and state. For example, "CA" sets both fields to
     * "CA", with no lookup of a full state name.
     */
    STATE(4006, "State", Address::getStateCode, (a, v) -> {
        a.setStateCode(str(v));
        a.setState(str(v));
    }),
    ZIP(4007, "Zip", Address::getZip, (a, v) -> a.setZip(str(v))),
    /**
     * The country name comes from CountryConst's lookup by code. If that lookup returns null, for
     * example for "XX", country is set to the raw code "XX".
     */
    COUNTRY(4008, "Country", Address::getCountryCode, (a, v) -> {
        a.setCountryCode(str(v));
        CountryConst country = CountryConst.getConstantByCode(str(v));
        a.setCountry(country == null ? str(v) : country.getName());
    }),
    SALES_ORDER_DETAILS_PHONE_NUMBER(4009, "Sales Order Phone Number", Address::getPhone, (a, v) -> a.setPhone(str(v))),
    SALES_ORDER_EMAIL(4010, "Sales Order Email", Address::getEmail, (a, v) -> a.setEmail(str(v))),
    /**
     * A null value gives false. Otherwise the value's text is parsed: "TRUE" or Boolean.TRUE gives
     * true, while "yes" or "1" gives false.
     */
    IS_RESIDENTIAL(4011, "Is Residential", Address::isResidential,
            (a, v) -> a.setResidential(v != null && Boolean.parseBoolean(v.toString())));

    private final int id;
    private final String name;
    private final Function<Address, Object> getField;
    private final BiConsumer<Address, Object> setField;

    AddressFields(int id, String name, Function<Address, Object> getField, BiConsumer<Address, Object> setField) {
        this.id = id;
        this.name = name;
        this.getField = getField;
        this.setField = setField;
    }

    /**
     * Keeps null as null instead of turning it into the text "null", so clearing a field passes
     * null to the Address setter.
     */
    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Object getField(Address address) {
        return getField.apply(address);
    }

    public void setField(Address address, Object value) {
        setField.accept(address, value);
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
