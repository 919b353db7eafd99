/*
 * Collects the options for international shipments: enum choices such as incoterm and non-delivery
 * option, free text such as disclaimer, shipper email and tax data, and two
 * MappingField<SalesOrder> references for importer and exporter. A caller sets any subset on the
 * Builder and calls build(), and the private constructor copies every builder field through the
 * matching setter. Unset fields stay null, except the address-validation flag, which stays false.
 * Every field can still be changed through public setters afterwards.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.EelPfcEnum;
import com.dortevia.plugins.shipexpress.constants.IncotermEnum;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.model.SalesOrder;

public final class InternationalSettings {
    private NonDeliveryOption nonDeliveryOption;
    private ContentsType contentsType;
    /**
     * Free text with no length or null check in this class.
     */
    private String disclaimer;
    private IncotermEnum incoterm;
    /**
     * Starts false, so international address validation is off unless the builder or the setter
     * turns it on.
     */
    private boolean allowInternationalAddressValidation;
    /**
     * Stored as any string; no email format check happens here.
     */
    private String shipperEmail;
    private EelPfcEnum eelPfcEnum;
    /**
     * Both reference fields are stored as given, so one MappingField instance may be shared by
     * several settings objects built from the same builder.
     */
    private MappingField<SalesOrder> importerReference;
    private MappingField<SalesOrder> exporterReference;
    /**
     * Tax type and tax number are independent strings; nothing here requires one when the other is
     * set, and either may be null or empty.
     */
    private String taxType;
    private String taxNumber;

    /**
     * A new field has to be added here, in the Builder with its own with-method, and in this
     * constructor; a field missing here quietly keeps its default after build().
     */
    private InternationalSettings(Builder builder) {
        setNonDeliveryOption(builder.nonDeliveryOption);
        setContentsType(builder.contentsType);
        setDisclaimer(builder.disclaimer);
        setIncoterm(builder.incoterm);
        setAllowInternationalAddressValidation(builder.allowInternationalAddressValidation);
        setShipperEmail(builder.shipperEmail);
        setEelPfcEnum(builder.eelPfcEnum);
        setImporterReference(builder.importerReference);
        setExporterReference(builder.exporterReference);
        setTaxType(builder.taxType);
        setTaxNumber(builder.taxNumber);
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public MappingField<SalesOrder> getImporterReference() {
        return importerReference;
    }

    public void setImporterReference(MappingField<SalesOrder> importerReference) {
        this.importerReference = importerReference;
    }

    public MappingField<SalesOrder> getExporterReference() {
        return exporterReference;
    }

    public void setExporterReference(MappingField<SalesOrder> exporterReference) {
        this.exporterReference = exporterReference;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public NonDeliveryOption getNonDeliveryOption() {
        return nonDeliveryOption;
    }

    public void setNonDeliveryOption(NonDeliveryOption nonDeliveryOption) {
        this.nonDeliveryOption = nonDeliveryOption;
    }

    public ContentsType getContentsType() {
        return contentsType;
    }

    public void setContentsType(ContentsType contentsType) {
        this.contentsType = contentsType;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public IncotermEnum getIncoterm() {
        return incoterm;
    }

    public void setIncoterm(IncotermEnum incoterm) {
        this.incoterm = incoterm;
    }

    public boolean isAllowInternationalAddressValidation() {
        return allowInternationalAddressValidation;
    }

    public void setAllowInternationalAddressValidation(boolean allowInternationalAddressValidation) {
        this.allowInternationalAddressValidation = allowInternationalAddressValidation;
    }

    public String getShipperEmail() {
        return shipperEmail;
    }

    public void setShipperEmail(String shipperEmail) {
        this.shipperEmail = shipperEmail;
    }

    public EelPfcEnum getEelPfcEnum() {
        return eelPfcEnum;
    }

    public void setEelPfcEnum(EelPfcEnum eelPfcEnum) {
        this.eelPfcEnum = eelPfcEnum;
    }

    public static final class Builder {
        private NonDeliveryOption nonDeliveryOption;
        private ContentsType contentsType;
        private String disclaimer;
        private IncotermEnum incoterm;
        private boolean allowInternationalAddressValidation;
        private String shipperEmail;
        private EelPfcEnum eelPfcEnum;
        private MappingField<SalesOrder> importerReference;
        private MappingField<SalesOrder> exporterReference;
        private String taxType;
        private String taxNumber;

        private Builder() {
        }


        /**
         * Each with-method overwrites any earlier value and returns the same builder, so calls can
         * be chained in any order.
         */
        public Builder withNonDeliveryOption(NonDeliveryOption val) {
            nonDeliveryOption = val;
            return this;
        }

        public Builder withContentsType(ContentsType val) {
            contentsType = val;
            return this;
        }

        public Builder withDisclaimer(String val) {
            disclaimer = val;
            return this;
        }

        public Builder withIncoterm(IncotermEnum val) {
            incoterm = val;
            return this;
        }

        public Builder withAllowInternationalAddressValidation(boolean val) {
            allowInternationalAddressValidation = val;
            return this;
        }

        public Builder withShipperEmail(String val) {
            shipperEmail = val;
            return this;
        }

        public Builder withEelPfcEnum(EelPfcEnum val) {
            eelPfcEnum = val;
            return this;
        }

        public Builder withImporterReference(MappingField<SalesOrder> val) {
            importerReference = val;
            return this;
        }

        public Builder withExporterReference(MappingField<SalesOrder> val) {
            exporterReference = val;
            return this;
        }

        public Builder withTaxType(String val) {
            taxType = val;
            return this;
        }

        public Builder withTaxNumber(String val) {
            taxNumber = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several settings objects, and later with-calls affect only later builds.
         */
        public InternationalSettings build() {
            return new InternationalSettings(this);
        }
    }
}
