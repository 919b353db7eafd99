// Stands in for the Calvelix client library's customs declaration model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Customs declaration of an international shipment; items holds customs item ids. */
public class CustomsDeclaration {
    @SerializedName("contents_type")
    private String contentsType;
    @SerializedName("contents_explanation")
    private String contentsExplanation;
    @SerializedName("non_delivery_option")
    private String nonDeliveryOption;
    @SerializedName("certify_signer")
    private String certifySigner;
    @SerializedName("eel_pfc")
    private String eelPfc;
    @SerializedName("aes_itn")
    private String aesItn;
    private String incoterm;
    private boolean certify;
    private String metadata;
    private String disclaimer;
    private String certificate;
    @SerializedName("exporter_reference")
    private String exporterReference;
    @SerializedName("importer_reference")
    private String importerReference;
    @SerializedName("object_owner")
    private String objectOwner;
    private String invoice;
    private String notes;
    @SerializedName("invoiced_charges")
    private InvoicedCharges invoicedCharges;
    @SerializedName("b13a_filing_option")
    private String b13aFilingOption;
    @SerializedName("b13a_number")
    private String b13aNumber;
    @SerializedName("exporter_identification")
    private ExporterIdentification exporterIdentification;
    private List<String> items;

    public void setContentsType(String contentsType) { this.contentsType = contentsType; }
    public void setContentsExplanation(String contentsExplanation) { this.contentsExplanation = contentsExplanation; }
    public void setNonDeliveryOption(String nonDeliveryOption) { this.nonDeliveryOption = nonDeliveryOption; }
    public void setCertifySigner(String certifySigner) { this.certifySigner = certifySigner; }
    public void setEelPfc(String eelPfc) { this.eelPfc = eelPfc; }
    public void setAesItn(String aesItn) { this.aesItn = aesItn; }
    public void setIncoterm(String incoterm) { this.incoterm = incoterm; }
    public void setCertify(boolean certify) { this.certify = certify; }
    public void setMetadata(String metadata) { this.metadata = metadata; }
    public void setDisclaimer(String disclaimer) { this.disclaimer = disclaimer; }
    public void setCertificate(String certificate) { this.certificate = certificate; }
    public void setExporterReference(String exporterReference) { this.exporterReference = exporterReference; }
    public void setImporterReference(String importerReference) { this.importerReference = importerReference; }
    public void setObjectOwner(String objectOwner) { this.objectOwner = objectOwner; }
    public void setInvoice(String invoice) { this.invoice = invoice; }
    public void setNotes(String notes) { this.notes = notes; }
    public void setInvoicedCharges(InvoicedCharges invoicedCharges) { this.invoicedCharges = invoicedCharges; }
    public void setB13aFilingOption(String b13aFilingOption) { this.b13aFilingOption = b13aFilingOption; }
    public void setB13aNumber(String b13aNumber) { this.b13aNumber = b13aNumber; }
    public void setExporterIdentification(ExporterIdentification exporterIdentification) { this.exporterIdentification = exporterIdentification; }
    public void setItems(List<String> items) { this.items = items; }

    /** Tax id of the exporter. */
    public static class TaxIdentification {
        private String number;
        private String type;

        public void setNumber(String number) { this.number = number; }
        public void setType(String type) { this.type = type; }
    }

    public static class ExporterIdentification {
        @SerializedName("tax_id")
        private TaxIdentification taxIdentification;

        public void setTaxIdentification(TaxIdentification taxIdentification) { this.taxIdentification = taxIdentification; }
    }

    /** Charges on the commercial invoice, as decimal strings. */
    public static class InvoicedCharges {
        private String currency;
        @SerializedName("other_fees")
        private String otherFees;
        @SerializedName("total_duties")
        private String totalDuties;
        @SerializedName("total_shipping")
        private String totalShipping;
        @SerializedName("total_taxes")
        private String totalTaxes;

        public void setCurrency(String currency) { this.currency = currency; }
        public void setOtherFees(String otherFees) { this.otherFees = otherFees; }
        public void setTotalDuties(String totalDuties) { this.totalDuties = totalDuties; }
        public void setTotalShipping(String totalShipping) { this.totalShipping = totalShipping; }
        public void setTotalTaxes(String totalTaxes) { this.totalTaxes = totalTaxes; }
    }
}
