// Stands in for the Calvelix client library's rate model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** A quoted price for one service level of one carrier account; money stays a string. */
public class Rate {
    @SerializedName("object_id")
    private String objectId;
    private String provider;
    @SerializedName("carrier_account")
    private String carrierAccount;
    @SerializedName("provider_image_75")
    private String providerImage75;
    /** Keys name, token and terms. */
    private Map<String, String> servicelevel;
    private List<String> attributes;
    private String amount;
    private String currency;
    @SerializedName("duration_terms")
    private String durationTerms;
    private List<Object> messages;
    private Integer days;

    public String getObjectId() { return objectId; }
    public String getProvider() { return provider; }
    public String getCarrier_account() { return carrierAccount; }
    public String getProviderImage75() { return providerImage75; }
    public Map<String, String> getServicelevel() { return servicelevel; }
    public List<String> getAttributes() { return attributes; }
    public String getAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getDuration_terms() { return durationTerms; }
    public List<Object> getMessages() { return messages; }
    public Integer getDays() { return days; }
}
