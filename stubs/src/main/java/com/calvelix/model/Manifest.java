// Stands in for the Calvelix client library's manifest model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

/** A carrier manifest (scan form); documents are the URLs of its PDF files. */
public class Manifest {
    @SerializedName("object_id")
    private String objectId;
    private String status;
    private String[] documents;

    public String getObjectId() { return objectId; }
    public String getStatus() { return status; }
    public String[] getDocuments() { return documents; }
}
