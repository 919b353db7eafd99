/*
 * Immutable record filled through Builder. builder() hands out a fresh Builder, the with-methods
 * store values and return the same builder for chaining, and build() copies them into a new
 * LabelMetrics through the private constructor. There are no getters, so the values are read only
 * from the fields themselves.
 */
package com.dortevia.plugins.shipexpress.model;

/**
 * Usage record of one purchased label, sent as JSON (keys as the field names).
 */
public final class LabelMetrics {
    private final String company;
    private final String license;
    private final String carrier;
    private final String service;
    private final String label;
    /**
     * Primitive double, so a label built without withCost reports 0.0; unset strings stay null.
     */
    private final double cost;

    private LabelMetrics(Builder builder) {
        company = builder.company;
        license = builder.license;
        carrier = builder.carrier;
        service = builder.service;
        label = builder.label;
        cost = builder.cost;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String company;
        private String license;
        private String carrier;
        private String service;
        private String label;
        private double cost;

        public Builder withCompany(String val) {
            company = val;
            return this;
        }

        public Builder withLicense(String val) {
            license = val;
            return this;
        }

        public Builder withCarrier(String val) {
            carrier = val;
            return this;
        }

        public Builder withService(String val) {
            service = val;
            return this;
        }

        public Builder withLabel(String val) {
            label = val;
            return this;
        }

        public Builder withCost(double val) {
            cost = val;
            return this;
        }

        public LabelMetrics build() {
            // Each call copies the builder's current values, so the builder can be changed and
            // built again without altering earlier results.
            return new LabelMetrics(this);
        }
    }
}
