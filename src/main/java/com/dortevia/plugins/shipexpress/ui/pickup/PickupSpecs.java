/*
 * Holds the parameters of one pickup request as a mutable bean that can also be created through
 * the nested Builder. The private constructor copies each builder field into the instance through
 * the public setters. The setters stay usable afterwards, which the pickup logic relies on when it
 * adds transactions and the resolved address after the user's input. Lists, dates and the address
 * are stored by reference as given.
 */
package com.dortevia.plugins.shipexpress.ui.pickup;

import com.dortevia.plugins.shipexpress.model.Address;

import java.util.Date;
import java.util.List;

/**
 * Used to collect and store parameters to be passed to the pickup request
 *
 */
public final class PickupSpecs {
    /**
     * ID of the from-address the user picked; PickupLogic resolves it into address, and it is 0 if
     * never set.
     */
    private int addressId;
    /**
     * Filled in by resolving addressId, after which the user's email is copied onto it.
     */
    private Address address;
    private Date earliestDate;
    private Date latestDate;
    private String locationType;
    private String buildingType;
    private String instructions;
    /**
     * Shipment record IDs; PickupLogic reads and iterates this list several times while
     * scheduling, so it must be non-null by then.
     */
    private List<Integer> shipments;
    /**
     * Label transaction IDs for the selected shipments, filled in during scheduling rather than by
     * the form.
     */
    private List<String> transactions;
    private String email;
    /**
     * False unless set; the menu item sets it from the configured test flag just before
     * scheduling.
     */
    private boolean isTest;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public List<String> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<String> transactions) {
        this.transactions = transactions;
    }

    public List<Integer> getShipments() {
        return shipments;
    }

    public void setShipments(List<Integer> shipments) {
        this.shipments = shipments;
    }

    public Date getEarliestDate() {
        return earliestDate;
    }

    public void setEarliestDate(Date earliestDate) {
        this.earliestDate = earliestDate;
    }

    public Date getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(Date latestDate) {
        this.latestDate = latestDate;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * Copies every builder field, so one builder can produce several specs, each taking the values
     * current at build time.
     */
    private PickupSpecs(Builder builder) {
        setAddressId(builder.addressId);
        setAddress(builder.address);
        setEarliestDate(builder.earliestDate);
        setLatestDate(builder.latestDate);
        setLocationType(builder.locationType);
        setBuildingType(builder.buildingType);
        setInstructions(builder.instructions);
        setShipments(builder.shipments);
        setTransactions(builder.transactions);
        setEmail(builder.email);
        setTest(builder.isTest);
    }

    /**
     * The only way to get a Builder, since its constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }


    /**
     * Any field left unset ends up null, 0 or false in the built specs.
     */
    public static final class Builder {
        private Date earliestDate;
        private Date latestDate;
        private String locationType;
        private String buildingType;
        private String instructions;
        private List<Integer> shipments;
        private List<String> transactions;
        private String email;
        private boolean isTest;
        private int addressId;
        private Address address;

        private Builder() {
        }

        public Builder withEarliestDate(Date val) {
            earliestDate = val;
            return this;
        }

        public Builder withLatestDate(Date val) {
            latestDate = val;
            return this;
        }

        public Builder withLocationType(String val) {
            locationType = val;
            return this;
        }

        public Builder withBuildingType(String val) {
            buildingType = val;
            return this;
        }

        public Builder withInstructions(String val) {
            instructions = val;
            return this;
        }

        public Builder withShipments(List<Integer> val) {
            shipments = val;
            return this;
        }

        public Builder withTransactions(List<String> val) {
            transactions = val;
            return this;
        }

        public Builder withEmail(String val) {
            email = val;
            return this;
        }

        public Builder withIsTest(boolean val) {
            isTest = val;
            return this;
        }

        /**
         * No field is required, so build succeeds even on an empty builder.
         */
        public PickupSpecs build() {
            return new PickupSpecs(this);
        }

        public Builder withAddressId(int val) {
            addressId = val;
            return this;
        }

        public Builder withAddress(Address val) {
            address = val;
            return this;
        }
    }
}
