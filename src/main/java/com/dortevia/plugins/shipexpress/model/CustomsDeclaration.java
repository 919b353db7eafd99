/*
 * The Builder holds the same twenty-six fields as the declaration. Its build passes itself to a
 * private constructor that copies every field through the matching public setter, so the result
 * stays open to later change through those setters. No constructor, setter or builder method
 * rejects null or checks one field against another. The item list is kept by reference throughout.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.EelPfcEnum;
import com.dortevia.plugins.shipexpress.constants.IncotermEnum;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.calvelix.model.CustomsItem;

import java.util.List;

/**
 * Plain holder of customs declaration data. The field types come from com.calvelix.model and local
 * enums, and money totals are kept as strings with currency held separately. Nothing is checked or
 * converted here.
 */
public final class CustomsDeclaration {
    private EelPfcEnum eelPfcEnum;
    private String aes_itn;
    private IncotermEnum incoterm;
    private String metadata;
    private String disclaimer;
    private String certificate;
    private String exporterReference;
    private String importerReference;
    private String objectOwner;
    /**
     * Primitive boolean, so a declaration built without withCertify has false here, while every
     * other field is left null.
     */
    private boolean certify;
    private String invoice;
    private String notes;
    private NonDeliveryOption nonDeliveryOption;
    private ContentsType contentsType;
    private String contentsTypeExplaination;
    private String certifierName;
    /**
     * Kept by reference; changes made to the list by whoever passed it in show up here, and the
     * getter hands out the same list.
     */
    private List<CustomsItem> customsItemList;

    private String b13AOption;
    private String b13ANumber;

    private String taxType;
    private String taxNumber;

    /**
     * These amounts are kept as free text, so any string is accepted and nothing parses, totals or
     * rounds them.
     */
    private String totalShipping;
    private String totalTaxes;
    private String totalDuties;
    private String otherFees;
    private String currency;
    /**
     * Copies all twenty-six builder fields through the setters in declaration order; none depends
     * on another, so the order has no effect on the result.
     */
    private CustomsDeclaration(Builder builder) {
        this.setEelPfcEnum(builder.eelPfcEnum);
        this.setAes_itn(builder.aes_itn);
        this.setIncoterm(builder.incoterm);
        this.setMetadata(builder.metadata);
        this.setDisclaimer(builder.disclaimer);
        this.setCertificate(builder.certificate);
        this.setExporterReference(builder.exporterReference);
        this.setImporterReference(builder.importerReference);
        this.setObjectOwner(builder.objectOwner);
        this.setCertify(builder.certify);
        this.setInvoice(builder.invoice);
        this.setNotes(builder.notes);
        this.setNonDeliveryOption(builder.nonDeliveryOption);
        this.setContentsType(builder.contentsType);
        this.setContentsTypeExplaination(builder.contentsTypeExplaination);
        this.setCertifierName(builder.certifierName);
        this.setCustomsItemList(builder.customsItemList);
        this.setB13AOption(builder.b13AOption);
        this.setB13ANumber(builder.b13ANumber);
        this.setTaxType(builder.taxType);
        this.setTaxNumber(builder.taxNumber);
        this.setTotalShipping(builder.totalShipping);
        this.setTotalTaxes(builder.totalTaxes);
        this.setTotalDuties(builder.totalDuties);
        this.setOtherFees(builder.otherFees);
        this.setCurrency(builder.currency);
    }

    /**
     * Each call gives a fresh builder with every field empty and certify false.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public EelPfcEnum getEelPfcEnum() {
        return eelPfcEnum;
    }

    public void setEelPfcEnum(EelPfcEnum eelPfcEnum) {
        this.eelPfcEnum = eelPfcEnum;
    }

    public String getAes_itn() {
        return aes_itn;
    }

    public void setAes_itn(String aes_itn) {
        this.aes_itn = aes_itn;
    }

    public IncotermEnum getIncoterm() {
        return incoterm;
    }

    public void setIncoterm(IncotermEnum incoterm) {
        this.incoterm = incoterm;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getExporterReference() {
        return exporterReference;
    }

    public void setExporterReference(String exporterReference) {
        this.exporterReference = exporterReference;
    }

    public String getImporterReference() {
        return importerReference;
    }

    public void setImporterReference(String importerReference) {
        this.importerReference = importerReference;
    }

    /**
     * Boolean getter named with the is prefix, unlike the get prefix on every other accessor here.
     */
    public boolean isCertify() {
        return certify;
    }

    public void setCertify(boolean certify) {
        this.certify = certify;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public String getContentsTypeExplaination() {
        return contentsTypeExplaination;
    }

    public void setContentsTypeExplaination(String contentsTypeExplaination) {
        this.contentsTypeExplaination = contentsTypeExplaination;
    }

    public String getCertifierName() {
        return certifierName;
    }

    public void setCertifierName(String certifierName) {
        this.certifierName = certifierName;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change the declaration's items
     * through it.
     */
    public List<CustomsItem> getCustomsItemList() {
        return customsItemList;
    }

    /**
     * Null is accepted and stored as is.
     */
    public void setCustomsItemList(List<CustomsItem> customsItemList) {
        this.customsItemList = customsItemList;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public String getB13AOption() {
        return this.b13AOption;
    }

    public void setB13AOption(String b13AOption) {
        this.b13AOption = b13AOption;
    }

    public String getB13ANumber() {
        return this.b13ANumber;
    }

    public void setB13ANumber(String b13ANumber) {
        this.b13ANumber = b13ANumber;
    }

    public String getTaxType() {
        return this.taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxNumber() {
        return this.taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getTotalShipping() {
        return this.totalShipping;
    }

    public void setTotalShipping(String totalShipping) {
        this.totalShipping = totalShipping;
    }

    public String getTotalTaxes() {
        return this.totalTaxes;
    }

    public void setTotalTaxes(String totalTaxes) {
        this.totalTaxes = totalTaxes;
    }

    public String getTotalDuties() {
        return this.totalDuties;
    }

    public void setTotalDuties(String totalDuties) {
        this.totalDuties = totalDuties;
    }

    public String getOtherFees() {
        return this.otherFees;
    }

    public void setOtherFees(String otherFees) {
        this.otherFees = otherFees;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Values persist after build, so one builder can produce several declarations, each sharing
     * the same item list reference.
     */
    public static final class Builder {
        private EelPfcEnum eelPfcEnum;
        private String aes_itn;
        private IncotermEnum incoterm;
        private String metadata;
        private String disclaimer;
        private String certificate;
        private String exporterReference;
        private String importerReference;
        private String objectOwner;
        private boolean certify;
        private String invoice;
        private String notes;
        private NonDeliveryOption nonDeliveryOption;
        private ContentsType contentsType;
        private String contentsTypeExplaination;
        private String certifierName;
        private List<CustomsItem> customsItemList;

        private String b13AOption;
        private String b13ANumber;

        private String taxType;
        private String taxNumber;

        private String totalShipping;
        private String totalTaxes;
        private String totalDuties;
        private String otherFees;
        private String currency;

        private Builder() {
        }

        public Builder withEelPfcEnum(EelPfcEnum val) {
            eelPfcEnum = val;
            return this;
        }

        public Builder withAes_itn(String val) {
            aes_itn = val;
            return this;
        }

        public Builder withIncoterm(IncotermEnum val) {
            incoterm = val;
            return this;
        }

        public Builder withMetadata(String val) {
            metadata = val;
            return this;
        }

        public Builder withDisclaimer(String val) {
            disclaimer = val;
            return this;
        }

        public Builder withCertificate(String val) {
            certificate = val;
            return this;
        }

        public Builder withExporterReference(String val) {
            exporterReference = val;
            return this;
        }

        public Builder withImporterReference(String val) {
            importerReference = val;
            return this;
        }

        public Builder withObjectOwner(String val) {
            objectOwner = val;
            return this;
        }

        /**
         * Needed to get true; left uncalled, build yields false.
         */
        public Builder withCertify(boolean val) {
            certify = val;
            return this;
        }

        public Builder withInvoice(String val) {
            invoice = val;
            return this;
        }

        public Builder withNotes(String val) {
            notes = val;
            return this;
        }

        public Builder withNonDeliveryOption(NonDeliveryOption val) {
            nonDeliveryOption = val;
            return this;
        }

        public Builder withContentsType(ContentsType val) {
            contentsType = val;
            return this;
        }

        public Builder withContentsTypeExplaination(String val) {
            contentsTypeExplaination = val;
            return this;
        }

        public Builder withCertifierName(String val) {
            certifierName = val;
            return this;
        }

        /**
         * Stores the reference only; changes the caller makes to the list afterwards still reach
         * any declaration built from this builder.
         */
        public Builder withCustomsItemList(List<CustomsItem> val) {
            customsItemList = val;
            return this;
        }

        public Builder withB13AOption(String val) {
            this.b13AOption = val;
            return this;
        }

        public Builder withB13ANumber(String val) {
            this.b13ANumber = val;
            return this;
        }

        public Builder withTaxType(String val) {
            this.taxType = val;
            return this;
        }

        public Builder withTaxNumber(String val) {
            this.taxNumber = val;
            return this;
        }

        public Builder withTotalShipping(String val) {
            this.totalShipping = val;
            return this;
        }

        public Builder withTotalTaxes(String val) {
            this.totalTaxes = val;
            return this;
        }

        public Builder withTotalDuties(String val) {
            this.totalDuties = val;
            return this;
        }

        public Builder withOtherFees(String val) {
            this.otherFees = val;
            return this;
        }

        /**
         * Plain text stored beside the amount fields, with no link made between it and them.
         */
        public Builder withCurrency(String val) {
            this.currency = val;
            return this;
        }

        /**
         * Each call creates a new declaration from the builder's current values.
         */
        public CustomsDeclaration build() {
            return new CustomsDeclaration(this);
        }
    }
}
