/*
 * Plain mutable bean with no logic: each getter returns exactly what its setter last stored, so
 * unset strings read as null and both flags read as false. Nothing keeps related pairs in step,
 * such as state with stateCode or country with countryCode, so callers must set each one they
 * later read. ShipFromAddressFields reads the code forms.
 */
package com.dortevia.plugins.shipexpress.model;

/**
 * A flat address as read from the client or returned by address validation. State and country are
 * kept both as text and as code.
 */
public class Address {
    private String name;
    /**
     * Held apart from name; nothing here copies one into the other.
     */
    private String soContact;
    private String company;
    private String addressName;
    /**
     * The three street lines are independent, and an empty middle line is not shifted up.
     */
    private String street1;
    private String street2;
    private String street3;
    private String city;
    /**
     * The text form; stateCode is set on its own, and either may be null while the other is
     * filled.
     */
    private String state;
    private String stateCode;
    private String zip;
    /**
     * Like state, the text and code forms of the country are two independent fields.
     */
    private String country;
    private String countryCode;
    private String phone;
    private String email;
    /**
     * Plain text with no link to any Customer object, and nothing here fills it from one.
     */
    private String customer;
    /**
     * Primitive, so an address never given this flag counts as not residential.
     */
    private boolean residential;
    /**
     * Also primitive and false by default; nothing in this class sets it, so callers must.
     */
    private boolean locationGroupAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSoContact() {
        return soContact;
    }

    public void setSoContact(String soContact) {
        this.soContact = soContact;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getStreet3() {
        return street3;
    }

    public void setStreet3(String street3) {
        this.street3 = street3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public boolean isResidential() {
        return residential;
    }

    public void setResidential(boolean residential) {
        this.residential = residential;
    }

    public boolean isLocationGroupAddress() {
        return locationGroupAddress;
    }

    public void setLocationGroupAddress(boolean locationGroupAddress) {
        this.locationGroupAddress = locationGroupAddress;
    }
}
