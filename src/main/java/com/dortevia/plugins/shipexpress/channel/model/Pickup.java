/*
 * Gson request body for one Calvelix pickup, written through setters only since it has no getters.
 * Each field goes out under its @SerializedName key, and the nested Location becomes the
 * "location" object. The time window is held as text. Neither the class nor Location checks any
 * field, so a caller must set every value the API needs before the body is serialized.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A pickup request: where, which labels and in which time window (UTC, ISO text).
 */
public class Pickup {
    @SerializedName("carrier_account")
    private String carrierAccount;

    @SerializedName("location")
    private Location location;

    /** Transaction (label) ids to be picked up. */
    @SerializedName("transactions")
    private List<String> transactions;

    /**
     * Gson writes this string as given. The caller must already have formatted it as UTC ISO text;
     * requestedEndTime follows the same rule.
     */
    @SerializedName("requested_start_time")
    private String requestedStartTime;

    @SerializedName("requested_end_time")
    private String requestedEndTime;

    /**
     * A primitive boolean, so "is_test" always has a value. It stays false unless setTest(true) is
     * called, which makes an unset pickup a live one.
     */
    @SerializedName("is_test")
    private boolean test;

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setTransactions(List<String> transactions) {
        this.transactions = transactions;
    }

    public void setRequestedStartTime(String requestedStartTime) {
        this.requestedStartTime = requestedStartTime;
    }

    public void setRequestedEndTime(String requestedEndTime) {
        this.requestedEndTime = requestedEndTime;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    /**
     * The pickup address (a Calvelix address map) and where at the building the parcels wait.
     */
    public static class Location {
        /**
         * Gson writes a map's entries as plain JSON keys, so the caller's keys must already be
         * Calvelix address field names.
         */
        @SerializedName("address")
        private Map<String, Object> address;

        @SerializedName("building_type")
        private String buildingType;

        @SerializedName("instructions")
        private String instructions;

        /**
         * The Java name differs from the JSON key: this value goes out as
         * "building_location_type".
         */
        @SerializedName("building_location_type")
        private String locationType;

        public void setAddress(Map<String, Object> address) {
            this.address = address;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }
    }
}
