/*
 * Holds two quick-ship flags that the builder sets. Both are false unless set, and the class has
 * no setters.
 */
package com.dortevia.plugins.shipexpress.settings;

/**
 * Represents a copy of the Misc | QuickShip settings.
 *
 */
public final class QuickShipSettings {

    /**
     * Package-private and not final, so code in this package can still change the flags after
     * build, although the class itself offers only getters.
     */
    boolean isCheapestRate;
    boolean isShipmentCarrierService;

    private QuickShipSettings(Builder builder) {
        isCheapestRate = builder.isCheapestRate;
        isShipmentCarrierService = builder.isShipmentCarrierService;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isCheapestRate() {
        return isCheapestRate;
    }

    public boolean isShipmentCarrierService() {
        return isShipmentCarrierService;
    }

    public static final class Builder {
        private boolean isCheapestRate;
        private boolean isShipmentCarrierService;

        private Builder() {
        }

        public Builder withIsCheapestRate(boolean val) {
            isCheapestRate = val;
            return this;
        }

        public Builder withIsShipmentCarrierService(boolean val) {
            isShipmentCarrierService = val;
            return this;
        }

        public QuickShipSettings build() {
            return new QuickShipSettings(this);
        }
    }
}
