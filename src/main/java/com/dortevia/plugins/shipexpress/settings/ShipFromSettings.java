/*
 * Holds the ship-from rows together with one phone number and one email, made through newBuilder,
 * the with... calls and build, and changeable afterwards through setters. The rows list is kept by
 * reference, so the caller's list and this object share it. Nothing checks the format of the phone
 * or email, or whether the list is empty. Any value not given to the builder is null.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.ShipFromRow;

import java.util.List;

public final class ShipFromSettings {

    private List<ShipFromRow> rows;
    private String shipFromPhoneNumber;
    private String shipFromEmail;

    /**
     * Copies the three builder values through the setters with no validation, so null rows or
     * blank contact strings pass through unchanged.
     */
    private ShipFromSettings(Builder builder) {
        setRows(builder.rows);
        setShipFromPhoneNumber(builder.shipFromPhoneNumber);
        setShipFromEmail(builder.shipFromEmail);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<ShipFromRow> getRows() {
        return rows;
    }

    public void setRows(List<ShipFromRow> rows) {
        this.rows = rows;
    }

    public String getShipFromPhoneNumber() {
        return shipFromPhoneNumber;
    }

    public void setShipFromPhoneNumber(String shipFromPhoneNumber) {
        this.shipFromPhoneNumber = shipFromPhoneNumber;
    }

    public String getShipFromEmail() {
        return shipFromEmail;
    }

    public void setShipFromEmail(String shipFromEmail) {
        this.shipFromEmail = shipFromEmail;
    }

    /**
     * Each with... call overwrites the earlier value and returns this builder. build can be called
     * repeatedly, giving instances that share the same rows list.
     */
    public static final class Builder {
        private List<ShipFromRow> rows;
        private String shipFromPhoneNumber;
        private String shipFromEmail;

        private Builder() {
        }

        public Builder withRows(List<ShipFromRow> val) {
            rows = val;
            return this;
        }

        public Builder withShipFromPhoneNumber(String val) {
            shipFromPhoneNumber = val;
            return this;
        }

        public Builder withShipFromEmail(String val) {
            shipFromEmail = val;
            return this;
        }

        public ShipFromSettings build() {
            return new ShipFromSettings(this);
        }
    }
}
