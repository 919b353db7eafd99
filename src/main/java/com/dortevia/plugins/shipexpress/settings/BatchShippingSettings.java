/*
 * Holds two boolean choices for batch shipping: whether to use the shipment's carrier service and
 * whether to use the cheapest carrier service. They are set through the Builder and copied in by
 * the private constructor.
 */
package com.dortevia.plugins.shipexpress.settings;

public final class BatchShippingSettings {
    private boolean useShipmentCarrierService;
    private boolean useCheapestCarrierService;

    /**
     * Both flags are copied as given, so they can both be true or both be false; this class does
     * not rank one above the other.
     */
    private BatchShippingSettings(Builder builder) {
        setUseShipmentCarrierService(builder.useShipmentCarrierService);
        setUseCheapestCarrierService(builder.useCheapestCarrierService);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isUseShipmentCarrierService() {
        return useShipmentCarrierService;
    }

    public void setUseShipmentCarrierService(boolean useShipmentCarrierService) {
        this.useShipmentCarrierService = useShipmentCarrierService;
    }

    public boolean isUseCheapestCarrierService() {
        return useCheapestCarrierService;
    }

    public void setUseCheapestCarrierService(boolean useCheapestCarrierService) {
        this.useCheapestCarrierService = useCheapestCarrierService;
    }

    public static final class Builder {
        /**
         * A flag whose with-method is never called stays false in the built object.
         */
        private boolean useShipmentCarrierService;
        private boolean useCheapestCarrierService;

        private Builder() {
        }


        public Builder withUseShipmentCarrierService(boolean val) {
            useShipmentCarrierService = val;
            return this;
        }

        public Builder withUseCheapestCarrierService(boolean val) {
            useCheapestCarrierService = val;
            return this;
        }

        public BatchShippingSettings build() {
            return new BatchShippingSettings(this);
        }
    }
}
