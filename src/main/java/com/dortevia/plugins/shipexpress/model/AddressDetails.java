/*
 * Bundles an address with the state and country records whose codes match its own, looked up from
 * the cached state and country lists. Objects come from the no-arg constructor with setters, from
 * the builder, or from toAddressDetails, which is the path that fills state and country by code.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.common.CacheListType;
import com.dortevia.fbdata.accounts.CountryFpo;
import com.dortevia.fbdata.accounts.StateFpo;

public class AddressDetails {

    private Address address;
    private StateFpo state;
    private CountryFpo country;

    public AddressDetails() {
    }

    /**
     * Copies the builder's three values through the setters; any value never given to the builder
     * stays null.
     */
    private AddressDetails(Builder builder) {
        setAddress(builder.address);
        setState(builder.state);
        setCountry(builder.country);
    }

    public static Builder builder() {
        return new Builder();
    }


    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public StateFpo getState() {
        return state;
    }

    public void setState(StateFpo state) {
        this.state = state;
    }

    public CountryFpo getCountry() {
        return country;
    }

    public void setCountry(CountryFpo country) {
        this.country = country;
    }

    /**
     * Delegates to the wrapped address, so the address must be set before this is called.
     */
    public String getName() {
        return address.getName();
    }

    public static final class Builder {
        private Address address;
        private StateFpo state;
        private CountryFpo country;

        private Builder() {
        }

        public Builder withAddress(Address val) {
            address = val;
            return this;
        }

        public Builder withState(StateFpo val) {
            state = val;
            return this;
        }

        public Builder withCountry(CountryFpo val) {
            country = val;
            return this;
        }

        public AddressDetails build() {
            return new AddressDetails(this);
        }
    }


    /**
     * Scans the full state and country lists with no early exit, so if two entries share a code
     * the later one wins, and with no match the field stays null. Example: a state code matching
     * no cached entry leaves getState null while the country may still be set. The address must be
     * non-null.
     */
    public static AddressDetails toAddressDetails(final Address address) {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setAddress(address);
        for (StateFpo stateFpo : CacheListType.STATE.getList()) {
            if (stateFpo.getCode().equals(address.getStateCode())) {
                addressDetails.setState(stateFpo);
            }
        }

        for (CountryFpo countryFpo : CacheListType.COUNTRY.getList()) {
            if(countryFpo.getCode().equals(address.getCountryCode())) {
              addressDetails.setCountry(countryFpo);
            }
        }
        return addressDetails;
    }



}
