/*
 * Carries two address-validation options, an SOStatusConst value and a revalidate flag. They are
 * set on the Builder and copied in by the private constructor, and the public setters can change
 * both afterwards.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.sdk.constants.SOStatusConst;

public final class AddressValidationSettings {
    private SOStatusConst statusConst;
    /**
     * Defaults to false when withRevalidate is never called, because a boolean field starts false
     * in both the builder and this class.
     */
    private boolean revalidate;

    private AddressValidationSettings(Builder builder) {
        // statusConst stays null when withStatusConst is never called, since no default is
        // supplied.
        setStatusConst(builder.statusConst);
        setRevalidate(builder.revalidate);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SOStatusConst getStatusConst() {
        return statusConst;
    }

    public void setStatusConst(SOStatusConst statusConst) {
        this.statusConst = statusConst;
    }

    public boolean isRevalidate() {
        return revalidate;
    }

    public void setRevalidate(boolean revalidate) {
        this.revalidate = revalidate;
    }

    public static final class Builder {
        private SOStatusConst statusConst;
        private boolean revalidate;

        private Builder() {
        }


        public Builder withStatusConst(SOStatusConst val) {
            statusConst = val;
            return this;
        }

        public Builder withRevalidate(boolean val) {
            revalidate = val;
            return this;
        }

        public AddressValidationSettings build() {
            return new AddressValidationSettings(this);
        }
    }
}
