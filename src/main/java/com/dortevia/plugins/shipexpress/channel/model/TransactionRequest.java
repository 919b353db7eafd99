/*
 * Builds the request body for a transaction. Callers chain Builder setters, then build() copies
 * the async flag, rate and label file type into a new instance. Gson writes the last two as "rate"
 * and "label_file_type". Public setters still allow changes after building.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

public final class TransactionRequest extends CalvelixBaseModel {
    @SerializedName("rate")
    private String rate;

    @SerializedName("label_file_type")
    private String labelFileType;

    /**
     * Routes builder values through the setters, so async lands in the inherited field; builder
     * values never set arrive as false or null.
     */
    private TransactionRequest(Builder builder) {
        setAsync(builder.async);
        setRate(builder.rate);
        setLabelFileType(builder.labelFileType);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLabelFileType() {
        return labelFileType;
    }

    public void setLabelFileType(String labelFileType) {
        this.labelFileType = labelFileType;
    }

    public static final class Builder {
        private boolean async;
        private String rate;
        private String labelFileType;

        private Builder() {
        }

        public Builder withAsync(boolean val) {
            async = val;
            return this;
        }

        public Builder withRate(String val) {
            rate = val;
            return this;
        }

        public Builder withLabelFileType(String val) {
            labelFileType = val;
            return this;
        }

        /**
         * Each call makes a fresh instance from the builder's current values, so one builder can
         * produce several requests.
         */
        public TransactionRequest build() {
            return new TransactionRequest(this);
        }
    }
}
