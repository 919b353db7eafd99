/*
 * Stores markup options: an optional percentage, an optional flat Money amount, and three boolean
 * flags for using markup, the flat amount and the percentage. Values come from the Builder and are
 * copied in by the private constructor. Nothing here ties the flags to whether the matching
 * amounts are set.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.evnt.util.Money;

public final class MarkupSettings {
    /**
     * A boxed Double that is null when withPercentage was never called, so callers must check it
     * before unboxing.
     */
    private Double percentage;
    /**
     * Null when no flat amount was set.
     */
    private Money flat;
    private boolean useMarkup;
    private boolean useFlat;
    private boolean usePercentage;

    private MarkupSettings(Builder builder) {
        setPercentage(builder.percentage);
        setFlat(builder.flat);
        setUseMarkup(builder.useMarkup);
        setUseFlat(builder.useFlat);
        setUsePercentage(builder.usePercentage);
    }

    public boolean getUseFlat() {
        return useFlat;
    }

    public void setUseFlat(boolean useFlat) {
        this.useFlat = useFlat;
    }

    public boolean getUsePercentage() {
        return usePercentage;
    }

    public void setUsePercentage(boolean usePercentage) {
        this.usePercentage = usePercentage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Money getFlat() {
        return flat;
    }

    public void setFlat(Money flat) {
        this.flat = flat;
    }

    /**
     * Returns the primitive field boxed as a Boolean, so the result is never null.
     */
    public Boolean getUseMarkup() {
        return useMarkup;
    }

    /**
     * Unboxes its argument on assignment, so passing null throws NullPointerException; the
     * Builder's withUseMarkup takes a primitive and cannot pass null.
     */
    public void setUseMarkup(Boolean useMarkup) {
        this.useMarkup = useMarkup;
    }

    public static final class Builder {
        private Double percentage;
        private Money flat;
        private boolean useMarkup;
        private boolean useFlat;
        private boolean usePercentage;

        private Builder() {
        }


        public Builder withPercentage(Double val) {
            percentage = val;
            return this;
        }

        public Builder withFlat(Money val) {
            flat = val;
            return this;
        }

        public Builder withUseMarkup(boolean val) {
            useMarkup = val;
            return this;
        }

        public Builder withUseFlat(boolean val) {
            useFlat = val;
            return this;
        }

        public Builder withUsePercentage(boolean val) {
            usePercentage = val;
            return this;
        }

        public MarkupSettings build() {
            return new MarkupSettings(this);
        }
    }
}
