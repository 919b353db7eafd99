/*
 * Settings object for shipment extras, made in three steps. newBuilder returns a builder with
 * every flag false, both numbers 0.0 and all objects null; the with-methods set values one at a
 * time and return the builder for chaining; build hands the builder to the private constructor,
 * which copies all nineteen values. After that only currency and dryIceWeight can change, through
 * their setters, and every other value stays as built. Nothing checks that related values agree,
 * such as a flag and the detail that goes with it.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.AlcoholRecipientEnum;
import com.dortevia.plugins.shipexpress.constants.SignatureConfirmationEnum;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.model.Currency;
import com.evnt.util.Money;

/**
 * Default shipment extras and insurance choices, copied into each new shipment's extras.
 */
public final class ShipmentExtrasSettings {
    /**
     * The four insurance flags are independent booleans; the builder lets any combination be true
     * at once, and readers see whatever combination was set.
     */
    private boolean useInsurance;
    private boolean useSuggestedInsuranceAmount;
    private boolean useDefaultInsuranceAmount;
    private boolean usePriceInsurance;
    /**
     * Primitive, so 0.0 when withDefaultInsuranceAmount is never called; the currency is held
     * separately in currency.
     */
    private double defaultInsuranceAmount;
    /**
     * Null when not set; the Money object passed in is kept by reference.
     */
    private Money insureWhenGreaterThan;
    /**
     * The only object value with a setter, so it can be replaced after build, and every holder of
     * this instance sees the change.
     */
    private Currency currency;
    private boolean containsAlcohol;
    /**
     * Set independently of containsAlcohol, so it may be null while the flag is true, or filled
     * while the flag is false.
     */
    private AlcoholRecipientEnum alcoholRecipientEnum;
    private boolean containsDryIce;
    /**
     * Amount in the unit held by dryIceWeightUom; for example, 5.0 with POUND means five pounds.
     * Changing the number through setDryIceWeight leaves the unit as it was.
     */
    private double dryIceWeight;
    /**
     * Null when withDryIceWeightUom is never called; no default unit is filled in here, unlike
     * ShipItem's weight unit.
     */
    private WeightFields dryIceWeightUom;
    private boolean saturdayDelivery;
    private boolean useRetailRates;
    private boolean signatureConfirmation;
    /**
     * Like the alcohol recipient, not tied to its flag, so it can be set while
     * signatureConfirmation is false.
     */
    private SignatureConfirmationEnum signatureConfirmationEnum;
    private boolean containsHazmat;
    private boolean containsLithiumBatteries;
    private boolean containsBiologicalMaterial;

    /**
     * Copies field by field; a field added to the class must also be added here and to Builder, or
     * it stays at its default.
     */
    private ShipmentExtrasSettings(Builder builder) {
        useInsurance = builder.useInsurance;
        useSuggestedInsuranceAmount = builder.useSuggestedInsuranceAmount;
        useDefaultInsuranceAmount = builder.useDefaultInsuranceAmount;
        usePriceInsurance = builder.usePriceInsurance;
        defaultInsuranceAmount = builder.defaultInsuranceAmount;
        insureWhenGreaterThan = builder.insureWhenGreaterThan;
        currency = builder.currency;
        containsAlcohol = builder.containsAlcohol;
        alcoholRecipientEnum = builder.alcoholRecipientEnum;
        containsDryIce = builder.containsDryIce;
        dryIceWeight = builder.dryIceWeight;
        dryIceWeightUom = builder.dryIceWeightUom;
        saturdayDelivery = builder.saturdayDelivery;
        useRetailRates = builder.useRetailRates;
        signatureConfirmation = builder.signatureConfirmation;
        signatureConfirmationEnum = builder.signatureConfirmationEnum;
        containsHazmat = builder.containsHazmat;
        containsLithiumBatteries = builder.containsLithiumBatteries;
        containsBiologicalMaterial = builder.containsBiologicalMaterial;
    }

    /**
     * Each call returns a separate builder, so two settings objects never share builder state.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isUseInsurance() {
        return useInsurance;
    }

    public boolean isUseSuggestedInsuranceAmount() {
        return useSuggestedInsuranceAmount;
    }

    public boolean isUseDefaultInsuranceAmount() {
        return useDefaultInsuranceAmount;
    }

    public boolean isUsePriceInsurance() {
        return usePriceInsurance;
    }

    public double getDefaultInsuranceAmount() {
        return defaultInsuranceAmount;
    }

    public Money getInsureWhenGreaterThan() {
        return insureWhenGreaterThan;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Mutates this instance after build; the new Currency is stored by reference.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public boolean isContainsAlcohol() {
        return containsAlcohol;
    }

    public AlcoholRecipientEnum getAlcoholRecipientEnum() {
        return alcoholRecipientEnum;
    }

    public boolean isContainsDryIce() {
        return containsDryIce;
    }

    public double getDryIceWeight() {
        return dryIceWeight;
    }

    /**
     * Replaces only the number; dryIceWeightUom keeps its value, so the pair may need updating
     * together.
     */
    public void setDryIceWeight(double dryIceWeight) {
        this.dryIceWeight = dryIceWeight;
    }

    public WeightFields getDryIceWeightUom() {
        return dryIceWeightUom;
    }

    public boolean isSaturdayDelivery() {
        return saturdayDelivery;
    }

    public boolean isUseRetailRates() {
        return useRetailRates;
    }

    public boolean isSignatureConfirmation() {
        return signatureConfirmation;
    }

    public SignatureConfirmationEnum getSignatureConfirmationEnum() {
        return signatureConfirmationEnum;
    }

    public boolean isContainsHazmat() {
        return containsHazmat;
    }

    public boolean isContainsLithiumBatteries() {
        return containsLithiumBatteries;
    }

    public boolean isContainsBiologicalMaterial() {
        return containsBiologicalMaterial;
    }

    public static final class Builder {
        private boolean useInsurance;
        private boolean useSuggestedInsuranceAmount;
        private boolean useDefaultInsuranceAmount;
        private boolean usePriceInsurance;
        private double defaultInsuranceAmount;
        private Money insureWhenGreaterThan;
        private Currency currency;
        private boolean containsAlcohol;
        private AlcoholRecipientEnum alcoholRecipientEnum;
        private boolean containsDryIce;
        private double dryIceWeight;
        private WeightFields dryIceWeightUom;
        private boolean saturdayDelivery;
        private boolean useRetailRates;
        private boolean signatureConfirmation;
        private SignatureConfirmationEnum signatureConfirmationEnum;
        private boolean containsHazmat;
        private boolean containsLithiumBatteries;
        private boolean containsBiologicalMaterial;

        /**
         * Private, so newBuilder is the only entry point.
         */
        private Builder() {
        }

        public Builder withUseInsurance(boolean val) {
            useInsurance = val;
            return this;
        }

        public Builder withUseSuggestedInsuranceAmount(boolean val) {
            useSuggestedInsuranceAmount = val;
            return this;
        }

        public Builder withUseDefaultInsuranceAmount(boolean val) {
            useDefaultInsuranceAmount = val;
            return this;
        }

        /**
         * Sets usePriceInsurance, which isUsePriceInsurance reads back.
         */
        public Builder withIsUsePriceInsurance(boolean val) {
            usePriceInsurance = val;
            return this;
        }

        public Builder withDefaultInsuranceAmount(double val) {
            defaultInsuranceAmount = val;
            return this;
        }

        public Builder withInsureWhenGreaterThan(Money val) {
            insureWhenGreaterThan = val;
            return this;
        }

        public Builder withCurrency(Currency val) {
            currency = val;
            return this;
        }

        public Builder withContainsAlcohol(boolean val) {
            containsAlcohol = val;
            return this;
        }

        public Builder withAlcoholRecipientEnum(AlcoholRecipientEnum val) {
            alcoholRecipientEnum = val;
            return this;
        }

        public Builder withContainsDryIce(boolean val) {
            containsDryIce = val;
            return this;
        }

        public Builder withDryIceWeight(double val) {
            dryIceWeight = val;
            return this;
        }

        /**
         * Accepts null, which leaves the dry ice weight without a unit.
         */
        public Builder withDryIceWeightUom(WeightFields val) {
            dryIceWeightUom = val;
            return this;
        }

        public Builder withSaturdayDelivery(boolean val) {
            saturdayDelivery = val;
            return this;
        }

        public Builder withUseRetailRates(boolean val) {
            useRetailRates = val;
            return this;
        }

        /**
         * Sets signatureConfirmation, read through isSignatureConfirmation.
         */
        public Builder withIsSignatureConfirmation(boolean val) {
            signatureConfirmation = val;
            return this;
        }

        public Builder withSignatureConfirmationEnum(SignatureConfirmationEnum val) {
            signatureConfirmationEnum = val;
            return this;
        }

        public Builder withContainsHazmat(boolean val) {
            containsHazmat = val;
            return this;
        }

        public Builder withContainsLithiumBatteries(boolean val) {
            containsLithiumBatteries = val;
            return this;
        }

        public Builder withContainsBiologicalMaterial(boolean val) {
            containsBiologicalMaterial = val;
            return this;
        }

        /**
         * Copies the builder's current values, while Money, Currency and enum values are shared by
         * reference. The builder may be changed and built again without affecting earlier results.
         */
        public ShipmentExtrasSettings build() {
            return new ShipmentExtrasSettings(this);
        }
    }
}
