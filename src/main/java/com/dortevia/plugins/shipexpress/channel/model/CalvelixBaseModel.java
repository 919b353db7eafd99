package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of request bodies sent to Calvelix. async false asks the API to finish the work before it
 * answers.
 */
public class CalvelixBaseModel {
    /**
     * A boolean field defaults to false, so a body asks for finished work unless setAsync(true) is
     * called.
     */
    @SerializedName("async")
    private boolean async;

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
