// Stands in for the Calvelix client library's carrier account model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** A carrier account of the connected user; carrier is the lower-case carrier token. */
public class CarrierAccount {
    @SerializedName("object_id")
    private String objectId;
    private String carrier;
    @SerializedName("account_id")
    private String accountId;
    private boolean active;
    @SerializedName("is_calvelix_account")
    private boolean isCalvelixAccount;
    private String metadata;
    private Map<String, String> parameters;

    public String getObjectId() { return objectId; }
    public String getCarrier() { return carrier; }
    public String getAccountId() { return accountId; }
    public boolean getActive() { return active; }
    public boolean getIs_calvelix_account() { return isCalvelixAccount; }
    public String getMetadata() { return metadata; }
    public Map<String, String> getParameters() { return parameters; }
}
