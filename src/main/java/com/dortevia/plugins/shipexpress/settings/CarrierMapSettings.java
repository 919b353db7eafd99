/*
 * Wraps a list of CarrierMapRow entries, supplied either through the Builder or through the public
 * no-argument constructor followed by setCarrierMapRowList.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.CarrierMapRow;

import java.util.List;

public class CarrierMapSettings {

    private List<CarrierMapRow> carrierMapRowList;

    /**
     * Leaves the list null until setCarrierMapRowList is called, so readers of
     * getCarrierMapRowList must allow for null.
     */
    public CarrierMapSettings() {
    }

    private CarrierMapSettings(Builder builder) {
        // Stores the builder's list reference itself, not a copy.
        setCarrierMapRowList(builder.carrierMapRowList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<CarrierMapRow> getCarrierMapRowList() {
        return carrierMapRowList;
    }

    public void setCarrierMapRowList(List<CarrierMapRow> carrierMapRowList) {
        this.carrierMapRowList = carrierMapRowList;
    }

    public static final class Builder {
        private List<CarrierMapRow> carrierMapRowList;

        private Builder() {
        }


        public Builder withCarrierMapRowList(List<CarrierMapRow> val) {
            carrierMapRowList = val;
            return this;
        }

        public CarrierMapSettings build() {
            return new CarrierMapSettings(this);
        }
    }
}
