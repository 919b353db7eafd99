/*
 * Holds the return-label choice of carrier and service level, plus a flag named addReturnCost, all
 * made through the nested builder. The carrier and service level can be replaced later through
 * setters. addReturnCost is final and fixed when the instance is built. No check ties the service
 * level to the carrier, and unset enums are null while the flag defaults to false.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

/**
 * A class that identifies settings for Return Label section.
 * <p>
 * DTO.
 * <p>
 */
public final class ReturnLabelSettings {

    private CarrierEnum carrierEnum;
    private ServiceLevelEnum serviceLevelEnum;
    /**
     * Final with no setter, so changing it means building a new instance.
     */
    private final boolean addReturnCost;
    
    /**
     * Copies the two enums through the setters and assigns the final flag directly. A final field
     * can only be set in the constructor.
     */
    private ReturnLabelSettings(Builder builder) {
        setCarrierEnum(builder.carrierEnum);
        setServiceLevelEnum(builder.serviceLevelEnum);
        addReturnCost = builder.addReturnCost;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public CarrierEnum getCarrierEnum() {
        return carrierEnum;
    }

    public void setCarrierEnum(CarrierEnum carrierEnum) {
        this.carrierEnum = carrierEnum;
    }

    public ServiceLevelEnum getServiceLevelEnum() {
        return serviceLevelEnum;
    }

    public void setServiceLevelEnum(ServiceLevelEnum serviceLevelEnum) {
        this.serviceLevelEnum = serviceLevelEnum;
    }

    public boolean isAddReturnCost() {
        return addReturnCost;
    }
    
    public static final class Builder {
        private CarrierEnum carrierEnum;
        private ServiceLevelEnum serviceLevelEnum;
        private boolean addReturnCost;

        private Builder() {
        }

        public Builder withCarrierEnum(CarrierEnum val) {
            carrierEnum = val;
            return this;
        }

        public Builder withServiceLevelEnum(ServiceLevelEnum val) {
            serviceLevelEnum = val;
            return this;
        }

        public Builder withAddReturnCost(boolean val) {
            addReturnCost = val;
            return this;
        }

        public ReturnLabelSettings build() {
            return new ReturnLabelSettings(this);
        }
    }
}
