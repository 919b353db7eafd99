// Stands in for the Calvelix client library's batch model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A batch of shipments bought together. */
public class Batch {
    @SerializedName("object_id")
    private String objectId;
    private BatchStatus status;
    @SerializedName("batch_shipments")
    private BatchShipments batchShipments;

    public String getId() { return objectId; }
    public BatchStatus getStatus() { return status; }
    public BatchShipments getBatchShipments() { return batchShipments; }

    public enum BatchStatus { VALIDATING, VALID, INVALID, PURCHASING, PURCHASED }

    /** The batch's shipments as the API lists them. */
    public static class BatchShipments {
        private List<BatchShipment> results;

        public List<BatchShipment> getShipments() { return results; }
    }
}
