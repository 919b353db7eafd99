package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a Calvelix error body {"errors":["msg",...]}.
 */
public class CalvelixError {

    /**
     * Gson fills this field by reflection, which is why it has no setter.
     */
    @SerializedName("errors")
    private List<String> errors;

    /**
     * Null when the body carried no "errors" key.
     */
    public List<String> getErrors() {
        return errors;
    }
}
