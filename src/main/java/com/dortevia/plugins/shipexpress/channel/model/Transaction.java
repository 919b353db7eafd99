package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A purchased label as Calvelix returns it; parcel is the id of the parcel it was bought for.
 */
public class Transaction {
    /**
     * Gson fills these fields by reflection, which is why the class has getters only.
     */
    @SerializedName("object_id")
    private String objectId;

    /** SUCCESS, or ERROR with the reasons in messages. */
    @SerializedName("status")
    private String status;

    @SerializedName("tracking_number")
    private String trackingNumber;

    @SerializedName("tracking_url_provider")
    private String trackingUrlProvider;

    @SerializedName("label_url")
    private String labelUrl;

    @SerializedName("commercial_invoice_url")
    private String commercialInvoiceUrl;

    /**
     * Mapped from the JSON key parcel. It holds the id only, not a parcel object.
     */
    @SerializedName("parcel")
    private String parcelId;

    public String getObjectId() {
        return objectId;
    }

    public String getStatus() {
        return status;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getTrackingUrlProvider() {
        return trackingUrlProvider;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getCommercialInvoiceUrl() {
        return commercialInvoiceUrl;
    }

    public String getParcelId() {
        return parcelId;
    }
}
