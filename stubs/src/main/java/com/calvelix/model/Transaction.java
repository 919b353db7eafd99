// Stands in for the Calvelix client library's transaction (purchased label) model.
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

/** A purchased label; rate holds the id of the rate it was bought from. */
public class Transaction {
    @SerializedName("object_id")
    private String objectId;
    private String rate;
    @SerializedName("tracking_number")
    private String trackingNumber;
    @SerializedName("tracking_url_provider")
    private String trackingUrlProvider;
    @SerializedName("label_url")
    private String labelUrl;
    @SerializedName("commercial_invoice_url")
    private String commercialInvoiceUrl;

    public String getObjectId() { return objectId; }
    public String getRate() { return rate; }
    public String getTrackingNumber() { return trackingNumber; }
    public String getTrackingUrlProvider() { return trackingUrlProvider; }
    public String getLabelUrl() { return labelUrl; }
    public String getCommercialInvoiceUrl() { return commercialInvoiceUrl; }
}
