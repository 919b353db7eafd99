/*
 * Carries the inputs for the purchase-label dialog: two reference strings, the customer rows and
 * one customer, the chosen service level and carrier, the main settings, a function that is asked
 * about a service level, and a Runnable. An instance is made through newBuilder, the with... calls
 * and build. Each value stays replaceable through its setter afterwards. No value is required or
 * checked, so any of them may be null when read. This class only stores the function and the
 * callback and never calls either.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;

import java.util.List;
import java.util.function.Function;

/**
 * Represents a configuration for the Label Dialog.
 *
 */
public final class PurchaseLabelDialogConfig {

    private String referenceField1;
    private String referenceField2;
    private List<CustomerRow> customerRows;
    private Customer customer;
    private ServiceLevelEnum shipmentService;
    private CarrierEnum shipmentCarrier;
    /**
     * Gives a boxed Boolean. A caller that uses the result directly as a condition gets a
     * NullPointerException if the function returns null, because unboxing null throws.
     */
    private Function<ServiceLevelEnum, Boolean> checkMappingFunction;
    private MainSettings mainSettings;
    /**
     * Only stored and handed back here; when it runs depends on whoever calls getPurchaseCallback.
     * It is null if never given to the builder.
     */
    private Runnable purchaseCallback;

    /**
     * Copies all nine builder values through the setters with no validation. The list, customer,
     * settings and function references are shared with the builder, not copied.
     */
    private PurchaseLabelDialogConfig(Builder builder) {
        setReferenceField1(builder.referenceField1);
        setReferenceField2(builder.referenceField2);
        setCustomerRows(builder.customerRows);
        setCustomer(builder.customer);
        setShipmentService(builder.shipmentService);
        setShipmentCarrier(builder.shipmentCarrier);
        setCheckMappingFunction(builder.checkMappingFunction);
        setMainSettings(builder.mainSettings);
        setPurchaseCallback(builder.purchaseCallback);
    }

    public Runnable getPurchaseCallback() {
        return purchaseCallback;
    }

    public void setPurchaseCallback(Runnable purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    public MainSettings getMainSettings() {
        return mainSettings;
    }

    public void setMainSettings(MainSettings mainSettings) {
        this.mainSettings = mainSettings;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getReferenceField1() {
        return referenceField1;
    }

    public void setReferenceField1(String referenceField1) {
        this.referenceField1 = referenceField1;
    }

    public String getReferenceField2() {
        return referenceField2;
    }

    public void setReferenceField2(String referenceField2) {
        this.referenceField2 = referenceField2;
    }

    public List<CustomerRow> getCustomerRows() {
        return customerRows;
    }

    public void setCustomerRows(List<CustomerRow> customerRows) {
        this.customerRows = customerRows;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ServiceLevelEnum getShipmentService() {
        return shipmentService;
    }

    public void setShipmentService(ServiceLevelEnum shipmentService) {
        this.shipmentService = shipmentService;
    }

    public CarrierEnum getShipmentCarrier() {
        return shipmentCarrier;
    }

    public void setShipmentCarrier(CarrierEnum shipmentCarrier) {
        this.shipmentCarrier = shipmentCarrier;
    }

    /**
     * Returns the stored function itself, or null if none was set, so a caller must check for null
     * before calling apply.
     */
    public Function<ServiceLevelEnum, Boolean> getCheckMappingFunction() {
        return checkMappingFunction;
    }

    public void setCheckMappingFunction(Function<ServiceLevelEnum, Boolean> checkMappingFunction) {
        this.checkMappingFunction = checkMappingFunction;
    }

    /**
     * Each with... call overwrites the earlier value and returns this builder. Reusing the builder
     * after build yields further instances that share the same object references.
     */
    public static final class Builder {
        private String referenceField1;
        private String referenceField2;
        private List<CustomerRow> customerRows;
        private Customer customer;
        private ServiceLevelEnum shipmentService;
        private CarrierEnum shipmentCarrier;
        private Function<ServiceLevelEnum, Boolean> checkMappingFunction;
        private MainSettings mainSettings;
        private Runnable purchaseCallback;

        private Builder() {
        }

        public Builder withReferenceField1(String val) {
            referenceField1 = val;
            return this;
        }

        public Builder withReferenceField2(String val) {
            referenceField2 = val;
            return this;
        }

        public Builder withCustomerRows(List<CustomerRow> val) {
            customerRows = val;
            return this;
        }

        public Builder withCustomer(Customer val) {
            customer = val;
            return this;
        }

        public Builder withShipmentService(ServiceLevelEnum val) {
            shipmentService = val;
            return this;
        }

        public Builder withShipmentCarrier(CarrierEnum val) {
            shipmentCarrier = val;
            return this;
        }

        /**
         * Takes any mapping from service level to Boolean, for example a lambda that looks a level
         * up in a set of mapped levels.
         */
        public Builder withCheckMappingFunction(Function<ServiceLevelEnum, Boolean> val) {
            checkMappingFunction = val;
            return this;
        }

        public Builder withMainSettings(MainSettings val) {
            mainSettings = val;
            return this;
        }

        public Builder withPurchaseCallback(Runnable val) {
            purchaseCallback = val;
            return this;
        }

        /**
         * Builds even when nothing was set, giving a config whose values are all null.
         */
        public PurchaseLabelDialogConfig build() {
            return new PurchaseLabelDialogConfig(this);
        }
    }
}
