/*
 * Wraps a list of CarrierAccountRow entries, which the private constructor takes by reference from
 * the Builder.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.CarrierAccountRow;

import java.util.List;

public final class CarrierAccountSettings {
    private List<CarrierAccountRow> rows;

    private CarrierAccountSettings(Builder builder) {
        // The list is neither copied nor checked, so it may be null or empty, and later edits to
        // the caller's list show through getRows.
        setRows(builder.rows);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<CarrierAccountRow> getRows() {
        return rows;
    }

    public void setRows(List<CarrierAccountRow> rows) {
        this.rows = rows;
    }

    public static final class Builder {
        private List<CarrierAccountRow> rows;

        private Builder() {
        }


        public Builder withRows(List<CarrierAccountRow> val) {
            rows = val;
            return this;
        }

        public CarrierAccountSettings build() {
            return new CarrierAccountSettings(this);
        }
    }
}
