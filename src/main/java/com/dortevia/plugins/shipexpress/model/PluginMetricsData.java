/*
 * Immutable usage record assembled through Builder. builder() returns a new Builder, each
 * with-method sets one value and returns that builder for chaining, and build() passes it to the
 * private constructor, which copies all five values.
 */
package com.dortevia.plugins.shipexpress.model;

/**
 * Usage record of the plug-in itself, sent as JSON (keys as the field names).
 */
public final class PluginMetricsData {
    private final String company;
    private final String license;
    private final String name;
    private final String version;
    /**
     * Primitive int, so a record built without withCount sends 0.
     */
    private final int count;

    private PluginMetricsData(Builder builder) {
        company = builder.company;
        license = builder.license;
        name = builder.name;
        version = builder.version;
        count = builder.count;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String company;
        private String license;
        private String name;
        private String version;
        private int count;

        public Builder withCompany(String val) {
            company = val;
            return this;
        }

        public Builder withLicense(String val) {
            license = val;
            return this;
        }

        public Builder withName(String val) {
            name = val;
            return this;
        }

        public Builder withVersion(String val) {
            version = val;
            return this;
        }

        public Builder withCount(int val) {
            count = val;
            return this;
        }

        public PluginMetricsData build() {
            // Copies the builder's values at this moment; later with-calls on the same builder do
            // not affect records already built.
            return new PluginMetricsData(this);
        }
    }
}
