/*
 * Gathers the plugin's separate setting sections into one object that stands for the whole
 * configuration. The Builder takes any subset of section objects, and build() passes itself to the
 * private constructor, which copies each reference without copying or checking the section.
 * Sections never set stay null, so any getter may return null. Every section except the
 * carrier-account one can be replaced later through a setter.
 */
package com.dortevia.plugins.shipexpress.settings;

public final class MainSettings {
    private CustomerSettings customerSettings;

    private AddressMapSettings addressMapSettings;

    private ProductSettings productSettings;

    private ShipFromSettings shipFromSettings;

    private CarrierMapSettings carrierMapSettings;

    private MiscellaneousSettings miscellaneousSettings;

    /**
     * Final, so it is fixed at build time and has no setter, unlike the other sections.
     */
    private final CarrierAccountSettings carrierAccountSettings;
    private ShipmentExtrasSettings shipmentExtrasSettings;
    private InternationalSettings internationalSettings;

    /**
     * Sections are shared by reference, so a section object passed to two builders ends up in both
     * MainSettings instances, and a change to it is seen by both.
     */
    private MainSettings(Builder builder) {
        setCustomerSettings(builder.customerSettings);
        setAddressMapSettings(builder.addressMapSettings);
        setProductSettings(builder.productSettings);
        setShipFromSettings(builder.shipFromSettings);
        setCarrierMapSettings(builder.carrierMapSettings);
        setMiscellaneousSettings(builder.miscellaneousSettings);
        // Assigned directly because a final field can only be set in the constructor; the next two
        // lines also assign directly, with the same effect as their public setters.
        carrierAccountSettings = builder.carrierAccountSettings;
        shipmentExtrasSettings = builder.shipmentExtrasSettings;
        internationalSettings = builder.internationalSettings;
    }

    public MiscellaneousSettings getMiscellaneousSettings() {
        return miscellaneousSettings;
    }

    public void setMiscellaneousSettings(MiscellaneousSettings miscellaneousSettings) {
        this.miscellaneousSettings = miscellaneousSettings;
    }

    /**
     * The constructor is private, so newBuilder() followed by with-calls and build() is the only
     * way to create an instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Getters return the stored section itself, so a caller that edits it through its own setters
     * changes this configuration too.
     */
    public CustomerSettings getCustomerSettings() {
        return customerSettings;
    }

    public void setCustomerSettings(CustomerSettings customerSettings) {
        this.customerSettings = customerSettings;
    }

    public ProductSettings getProductSettings() {
        return productSettings;
    }

    public void setProductSettings(ProductSettings productSettings) {
        this.productSettings = productSettings;
    }

    public AddressMapSettings getAddressMapSettings() {
        return addressMapSettings;
    }

    public void setAddressMapSettings(AddressMapSettings addressMapSettings) {
        this.addressMapSettings = addressMapSettings;
    }

    public ShipFromSettings getShipFromSettings() {
        return shipFromSettings;
    }

    public void setShipFromSettings(ShipFromSettings shipFromSettings) {
        this.shipFromSettings = shipFromSettings;
    }

    public CarrierMapSettings getCarrierMapSettings() {
        return carrierMapSettings;
    }

    public void setCarrierMapSettings(CarrierMapSettings carrierMapSettings) {
        this.carrierMapSettings = carrierMapSettings;
    }

    public InternationalSettings getInternationalSettings() {
        return internationalSettings;
    }

    public void setInternationalSettings(InternationalSettings internationalSettings) {
        this.internationalSettings = internationalSettings;
    }

    /**
     * Setters accept null, which removes that section from the configuration.
     */
    public void setShipmentExtrasSettings(ShipmentExtrasSettings shipmentExtrasSettings) {
        this.shipmentExtrasSettings = shipmentExtrasSettings;
    }

    public ShipmentExtrasSettings getShipmentExtrasSettings() {
        return shipmentExtrasSettings;
    }

    public CarrierAccountSettings getCarrierAccountSettings() {
        return carrierAccountSettings;
    }

    public static final class Builder {
        private CustomerSettings customerSettings;
        private AddressMapSettings addressMapSettings;
        private ProductSettings productSettings;
        private ShipFromSettings shipFromSettings;
        private CarrierMapSettings carrierMapSettings;
        private MiscellaneousSettings miscellaneousSettings;
        /**
         * Must be supplied before build() for the built object to have it, since the built object
         * offers no way to add it later.
         */
        private CarrierAccountSettings carrierAccountSettings;
        private InternationalSettings internationalSettings;
        private ShipmentExtrasSettings shipmentExtrasSettings;

        private Builder() {
        }


        /**
         * Calling a with-method again overwrites the earlier value; the last value given before
         * build() wins.
         */
        public Builder withCustomerSettings(CustomerSettings val) {
            customerSettings = val;
            return this;
        }

        public Builder withAddressMapSettings(AddressMapSettings val) {
            addressMapSettings = val;
            return this;
        }

        public Builder withProductSettings(ProductSettings val) {
            productSettings = val;
            return this;
        }

        public Builder withShipFromSettings(ShipFromSettings val) {
            shipFromSettings = val;
            return this;
        }

        public Builder withCarrierMapSettings(CarrierMapSettings val) {
            carrierMapSettings = val;
            return this;
        }

        public Builder withMiscellaneousSettings(MiscellaneousSettings val) {
            miscellaneousSettings = val;
            return this;
        }

        public Builder withCarrierAccountSettings(CarrierAccountSettings val) {
            carrierAccountSettings = val;
            return this;
        }

        public Builder withInternationalSettings(InternationalSettings val) {
            internationalSettings = val;
            return this;
        }

        public Builder withShipmentExtrasSettings(ShipmentExtrasSettings val) {
            shipmentExtrasSettings = val;
            return this;
        }

        /**
         * Each call creates a new MainSettings that shares the same section objects as earlier
         * builds from this builder.
         */
        public MainSettings build() {
            return new MainSettings(this);
        }
    }
}
