/*
 * Holds the length and weight units used for carton dimensions and weights, built through the
 * nested builder. newBuilder starts with both units null. Each with-method sets one unit and
 * returns the same builder for chaining, and build copies the builder's current values into a new
 * instance. A unit that is never set stays null.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;

/**
 * Units used for carton dimensions and weights.
 */
public final class UomSettings {
    private LengthFields lengthField;
    private WeightFields weightField;

    private UomSettings(Builder builder) {
        lengthField = builder.lengthField;
        weightField = builder.weightField;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public LengthFields getLengthField() {
        return lengthField;
    }

    public WeightFields getWeightField() {
        return weightField;
    }

    public static final class Builder {
        private LengthFields lengthField;
        private WeightFields weightField;

        private Builder() {
        }

        public Builder withLengthField(LengthFields val) {
            lengthField = val;
            return this;
        }

        public Builder withWeightField(WeightFields val) {
            weightField = val;
            return this;
        }

        /**
         * Each call makes a separate instance from the builder's values at that moment, so one
         * builder can produce several settings objects.
         */
        public UomSettings build() {
            return new UomSettings(this);
        }
    }
}
