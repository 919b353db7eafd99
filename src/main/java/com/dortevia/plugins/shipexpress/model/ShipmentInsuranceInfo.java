/*
 * Groups a shipment's insurance at two levels: a String-keyed map of per-carton InsuranceInfo
 * entries and one shipment-wide InsuranceInfo. The private constructor takes values only from the
 * Builder, copying both through the setters, and either part may be left null.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Map;

public final class ShipmentInsuranceInfo
{
    /**
     * Stores the caller's map itself, so entries added to it after build also appear here; a
     * lookup for a key with no entry returns null.
     */
    private Map<String, InsuranceInfo> cartonInsuranceInfo;
    private InsuranceInfo shipmentWideInsurance;

    private ShipmentInsuranceInfo(Builder builder)
    {
        setCartonInsuranceInfo(builder.cartonInsuranceInfo);
        setShipmentWideInsurance(builder.shipmentWideInsurance);
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public Map<String, InsuranceInfo> getCartonInsuranceInfo()
    {
        return cartonInsuranceInfo;
    }

    public void setCartonInsuranceInfo(Map<String, InsuranceInfo> cartonInsuranceInfo)
    {
        this.cartonInsuranceInfo = cartonInsuranceInfo;
    }

    public InsuranceInfo getShipmentWideInsurance()
    {
        return shipmentWideInsurance;
    }

    public void setShipmentWideInsurance(InsuranceInfo shipmentWideInsurance)
    {
        this.shipmentWideInsurance = shipmentWideInsurance;
    }

    public static final class Builder
    {
        private Map<String, InsuranceInfo> cartonInsuranceInfo;
        private InsuranceInfo shipmentWideInsurance;

        /**
         * Private, so a builder is obtained only through ShipmentInsuranceInfo.newBuilder.
         */
        private Builder()
        {
        }

        public Builder withCartonInsuranceInfo(Map<String, InsuranceInfo> val)
        {
            cartonInsuranceInfo = val;
            return this;
        }

        public Builder withShipmentWideInsurance(InsuranceInfo val)
        {
            shipmentWideInsurance = val;
            return this;
        }

        /**
         * Each build yields a new instance that shares the builder's current map reference.
         */
        public ShipmentInsuranceInfo build()
        {
            return new ShipmentInsuranceInfo(this);
        }
    }
}
