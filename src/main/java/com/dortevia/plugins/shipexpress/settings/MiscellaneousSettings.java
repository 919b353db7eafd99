/*
 * Holds the miscellaneous section's settings in one object that is made through a nested Builder.
 * A caller gets a Builder from newBuilder, sets any subset of values with the chained with...
 * methods and calls build, which moves every builder value into a new instance. Most values stay
 * changeable through setters after build, but alternatePhone is final and has no setter, so it is
 * fixed when the instance is built. Any value not given to the builder arrives as the Java
 * default: null, 0 or false. The only logic is in getShipmentStatusAfterLabelPurchase, which swaps
 * an unset status for the ENTERED status id.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.sdk.constants.ShipStatusConst;

/**
 * A class that identifies settings for Misc section.
 * <p>
 * DTO.
 * <p>
 */
public final class MiscellaneousSettings {

    private ReferenceFieldSettings referenceFieldSettings;
    private InternationalSettings customsDeclarationSettings;
    private UomSettings uomSettings;
    /**
     * Starts as 0 when withDefaultShippingPart is never called, and no check here tells that apart
     * from an explicit 0.
     */
    private int defaultShippingPart;
    private ReturnLabelSettings returnLabelSettings;
    private LabelTypeEnum labelTypeEnum;
    private MarkupSettings markupSettings;
    /**
     * Status id for a shipment after its label is bought. A value of 0 or less counts as unset and
     * is resolved by the getter, not here.
     */
    private int shipmentStatusAfterLabelPurchase;
    private boolean pullCartonShippingCost;
    private QuoteDimensionsSettings quoteDimensionsSettings;
    private QuickShipSettings quickShipSettings;
    private BatchShippingSettings batchShippingSettings;
    /**
     * Final and without a setter, so a different phone needs a newly built instance.
     */
    private final String alternatePhone;

    /**
     * Copies each builder value with no validation or null checks. Object values keep the
     * builder's references, so a settings object passed to the builder is the same object this
     * instance holds. Label type and alternate phone are assigned directly; alternatePhone has to
     * be, because it is final.
     */
    private MiscellaneousSettings(Builder builder) {
        setReferenceFieldSettings(builder.referenceFieldSettings);
        setCustomsDeclarationSettings(builder.customsDeclarationSettings);
        setUomSettings(builder.uomSettings);
        setDefaultShippingPart(builder.defaultShippingPart);
        setReturnLabelSettings(builder.returnLabelSettings);
        labelTypeEnum = builder.labelTypeEnum;
        setMarkupSettings(builder.markupSettings);
        setShipmentStatusAfterLabelPurchase(builder.shipmentStatusAfterLabelPurchase);
        setPullCartonShippingCost(builder.pullCartonShippingCost);
        setQuoteDimensionsSettings(builder.quoteDimensionsSettings);
        setQuickShipSettings(builder.quickShipSettings);
        setBatchShippingSettings(builder.batchShippingSettings);
        alternatePhone = builder.alternatePhone;
    }

    /**
     * Normalizes lazily and writes the result back, so this getter changes state. Example: built
     * with 0 (the default) or -3, the first call stores ENTERED's id and returns it. If
     * setShipmentStatusAfterLabelPurchase(0) is called later, the next get replaces it again.
     */
    public int getShipmentStatusAfterLabelPurchase() {
        if (shipmentStatusAfterLabelPurchase <= 0) {
            shipmentStatusAfterLabelPurchase = ShipStatusConst.ENTERED.getId();
        }
        return shipmentStatusAfterLabelPurchase;
    }

    /**
     * Keeps any int with no range check; zero or negative values are left for the getter to
     * replace.
     */
    public void setShipmentStatusAfterLabelPurchase(int shipmentStatusAfterLabelPurchase) {
        this.shipmentStatusAfterLabelPurchase = shipmentStatusAfterLabelPurchase;
    }

    public BatchShippingSettings getBatchShippingSettings() {
        return batchShippingSettings;
    }

    public void setBatchShippingSettings(BatchShippingSettings batchShippingSettings) {
        this.batchShippingSettings = batchShippingSettings;
    }

    public MarkupSettings getMarkupSettings() {
        return markupSettings;
    }

    public void setMarkupSettings(MarkupSettings markupSettings) {
        this.markupSettings = markupSettings;
    }

    /**
     * The only way to get a Builder, because its constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public int getDefaultShippingPart() {
        return defaultShippingPart;
    }

    public void setDefaultShippingPart(int defaultShippingPart) {
        this.defaultShippingPart = defaultShippingPart;
    }

    public ReferenceFieldSettings getReferenceFieldSettings() {
        return referenceFieldSettings;
    }

    public void setReferenceFieldSettings(ReferenceFieldSettings referenceFieldSettings) {
        this.referenceFieldSettings = referenceFieldSettings;
    }

    public InternationalSettings getCustomsDeclarationSettings() {
        return customsDeclarationSettings;
    }

    public void setCustomsDeclarationSettings(InternationalSettings customsDeclarationSettings) {
        this.customsDeclarationSettings = customsDeclarationSettings;
    }

    public UomSettings getUomSettings() {
        return uomSettings;
    }

    public void setUomSettings(UomSettings uomSettings) {
        this.uomSettings = uomSettings;
    }

    public ReturnLabelSettings getReturnLabelSettings() {
        return returnLabelSettings;
    }

    public void setReturnLabelSettings(ReturnLabelSettings returnLabelSettings) {
        this.returnLabelSettings = returnLabelSettings;
    }

    public LabelTypeEnum getLabelTypeEnum() {
        return labelTypeEnum;
    }

    public void setLabelTypeEnum(LabelTypeEnum labelTypeEnum) {
        this.labelTypeEnum = labelTypeEnum;
    }

    public boolean isPullCartonShippingCost() {
        return pullCartonShippingCost;
    }

    public void setPullCartonShippingCost(boolean pullCartonShippingCost) {
        this.pullCartonShippingCost = pullCartonShippingCost;
    }

    public QuoteDimensionsSettings getQuoteDimensionsSettings() {
        return quoteDimensionsSettings;
    }

    public void setQuoteDimensionsSettings(QuoteDimensionsSettings quoteDimensionsSettings) {
        this.quoteDimensionsSettings = quoteDimensionsSettings;
    }

    public QuickShipSettings getQuickShipSettings() {
        return quickShipSettings;
    }

    public void setQuickShipSettings(QuickShipSettings quickShipSettings) {
        this.quickShipSettings = quickShipSettings;
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    /**
     * Mutable accumulator for the outer class's values. Each with... call overwrites the earlier
     * value and returns this same builder for chaining. build can be called more than once, giving
     * separate instances that share any object references set here.
     */
    public static final class Builder {
        private ReferenceFieldSettings referenceFieldSettings;
        private InternationalSettings customsDeclarationSettings;
        private UomSettings uomSettings;
        private int defaultShippingPart;
        private ReturnLabelSettings returnLabelSettings;
        private LabelTypeEnum labelTypeEnum;
        private MarkupSettings markupSettings;
        private int shipmentStatusAfterLabelPurchase;
        private boolean pullCartonShippingCost;
        private QuoteDimensionsSettings quoteDimensionsSettings;
        private QuickShipSettings quickShipSettings;
        private BatchShippingSettings batchShippingSettings;
        private String alternatePhone;

        private Builder() {
        }

        public Builder withReferenceFieldSettings(ReferenceFieldSettings val) {
            referenceFieldSettings = val;
            return this;
        }

        public Builder withCustomsDeclarationSettings(InternationalSettings val) {
            customsDeclarationSettings = val;
            return this;
        }

        public Builder withUomSettings(UomSettings val) {
            uomSettings = val;
            return this;
        }

        public Builder withDefaultShippingPart(int val) {
            defaultShippingPart = val;
            return this;
        }

        public Builder withReturnLabelSettings(ReturnLabelSettings val) {
            returnLabelSettings = val;
            return this;
        }

        public Builder withLabelTypeEnum(LabelTypeEnum val) {
            labelTypeEnum = val;
            return this;
        }

        public Builder withMarkupSettings(MarkupSettings val) {
            markupSettings = val;
            return this;
        }

        /**
         * Leaving this unset or passing 0 or less still ends up as the ENTERED id on the first
         * read from the built object.
         */
        public Builder withShipmentStatusAfterLabelPurchase(int val) {
            shipmentStatusAfterLabelPurchase = val;
            return this;
        }

        public Builder withPullCartonShippingCost(boolean val) {
            pullCartonShippingCost = val;
            return this;
        }

        public Builder withQuoteDimensionsSettings(QuoteDimensionsSettings val) {
            quoteDimensionsSettings = val;
            return this;
        }

        public Builder withQuickShipSettings(QuickShipSettings val) {
            quickShipSettings = val;
            return this;
        }

        public Builder withBatchShippingSettings(BatchShippingSettings val) {
            batchShippingSettings = val;
            return this;
        }

        /**
         * The only place alternatePhone can be given a value, since the built object has no setter
         * for it.
         */
        public Builder withAlternatePhone(String val) {
            alternatePhone = val;
            return this;
        }

        /**
         * No field is required. A fresh builder gives an instance whose values are all null, 0 or
         * false, though its status getter still returns the ENTERED id.
         */
        public MiscellaneousSettings build() {
            return new MiscellaneousSettings(this);
        }
    }
}
