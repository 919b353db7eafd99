// Stands in for the Calvelix client library's batch shipment model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One shipment of a batch. Sent, shipment is the whole Shipment; returned, it is the shipment id,
 * and transaction is the id of the label bought for it.
 */
public class BatchShipment {
    @SerializedName("object_id")
    private String objectId;
    private Status status;
    private Object shipment;
    @SerializedName("carrier_account")
    private String carrierAccount;
    @SerializedName("servicelevel_token")
    private String servicelevelToken;
    /** Echoed back as sent. */
    private String metadata;
    private String transaction;
    private List<Object> messages;

    public static BatchShipment createForShipment(Shipment shipment, String carrierAccount, String servicelevelToken, String metadata) {
        BatchShipment batchShipment = new BatchShipment();
        batchShipment.shipment = shipment;
        batchShipment.carrierAccount = carrierAccount;
        batchShipment.servicelevelToken = servicelevelToken;
        batchShipment.metadata = metadata;
        return batchShipment;
    }

    public String getId() { return objectId; }
    public Status getStatus() { return status; }
    public String getServiceLevelToken() { return servicelevelToken; }
    public String getMetadata() { return metadata; }
    public String getTransaction() { return transaction; }
    public List<Object> getMessages() { return messages; }

    public enum Status { VALID, INVALID, INCOMPLETE, TRANSACTION_FAILED }
}
