/*
 * Immutable after build. newBuilder gives a new Builder, its with-methods store each Double and
 * return the builder for chaining, and build copies the three values into a new instance that has
 * getters only.
 */
package com.dortevia.plugins.shipexpress.settings;

/**
 * Carton dimensions used for quotes when cartons have none; a null dimension counts as 1.
 */
public final class QuoteDimensionsSettings {
    /**
     * Boxed so a dimension can be null; the builder accepts any value, with no check for zero or
     * negative numbers.
     */
    private Double height;
    private Double length;
    private Double width;

    private QuoteDimensionsSettings(Builder builder) {
        height = builder.height;
        length = builder.length;
        width = builder.width;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Double getHeight() {
        return height;
    }

    public Double getLength() {
        return length;
    }

    public Double getWidth() {
        return width;
    }

    public static final class Builder {
        private Double height;
        private Double length;
        private Double width;

        /**
         * Private, so newBuilder is the only way to get a builder.
         */
        private Builder() {
        }

        public Builder withHeight(Double val) {
            height = val;
            return this;
        }

        public Builder withLength(Double val) {
            length = val;
            return this;
        }

        public Builder withWidth(Double val) {
            width = val;
            return this;
        }

        public QuoteDimensionsSettings build() {
            return new QuoteDimensionsSettings(this);
        }
    }
}
