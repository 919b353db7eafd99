/*
 * Gson fills the public Errors list from the JSON "rate" string array.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateError {

    public RateError() {
    }

    @SerializedName("rate")
    public List<String> Errors;
}
