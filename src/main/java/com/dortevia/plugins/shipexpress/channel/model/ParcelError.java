/*
 * Gson maps the JSON "parcels" array into a CalvelixError list, returned by getParcelErrors and
 * null when the key is absent.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParcelError {

    @SerializedName("parcels")
    List<CalvelixError> parcelErrors;

    public ParcelError() {
    }

    public List<CalvelixError> getParcelErrors() {
        return parcelErrors;
    }
}
