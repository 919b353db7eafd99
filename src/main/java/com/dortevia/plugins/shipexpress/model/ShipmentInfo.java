/*
 * Collects what describes one shipment request: the cartons, the sender and recipient addresses,
 * the units of weight and length, the service level and packaging, the carrier account,
 * identifiers and reference strings, billing, customs and the ShipmentExtras. An instance comes
 * only from the Builder, because the sole constructor is private and takes the builder, copying
 * its values one by one through the setters. After that every field can still be replaced through
 * a setter. The list, addresses and nested objects are held by reference, so changes made to them
 * elsewhere show through this object.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;

import java.util.List;

public final class ShipmentInfo
{
    private List<Carton> cartonList;
    private Address toAddress;
    private Address fromAddress;
    /**
     * Units of measure for the shipment's weights and lengths; they are stored as chosen, and
     * nothing here converts values.
     */
    private WeightFields weightUom;
    private LengthFields lengthUom;
    private ServiceLevelEnum serviceLevelEnum;
    private CarrierPackagingEnum carrierPackagingEnum;
    /**
     * Filled from either withCarrierAccountId or withCarrierObjectId on the builder.
     */
    private String carrierAccountId;
    private String shipmentId;
    /**
     * Two free-text reference strings, stored as given and possibly null.
     */
    private String referenceField1;
    private String referenceField2;
    /**
     * A string carried along with the shipment; nothing here parses or checks it.
     */
    private String metadata;
    private BillingInfo billingInfo;
    /**
     * Set independently of customsDeclaration, so nothing here requires a declaration when this
     * flag is true.
     */
    private boolean isInternational;
    /**
     * Nested detail objects, each null unless supplied to the builder.
     */
    private CustomsDeclaration customsDeclaration;
    private ShipmentExtras shipmentExtras;

    /**
     * Reached only through Builder.build. No defaults are applied, so each unset builder value
     * arrives as null, or as false for isInternational.
     */
    private ShipmentInfo(Builder builder)
    {
        setCartonList(builder.cartonList);
        setToAddress(builder.toAddress);
        setFromAddress(builder.fromAddress);
        setWeightUom(builder.weightUom);
        setLengthUom(builder.lengthUom);
        setServiceLevelEnum(builder.serviceLevelEnum);
        setCarrierPackagingEnum(builder.carrierPackagingEnum);
        setCarrierAccountId(builder.carrierAccountId);
        setShipmentId(builder.shipmentId);
        setReferenceField1(builder.referenceField1);
        setReferenceField2(builder.referenceField2);
        setMetadata(builder.metadata);
        setBillingInfo(builder.billingInfo);
        setInternational(builder.isInternational);
        setCustomsDeclaration(builder.customsDeclaration);
        setShipmentExtras(builder.shipmentExtras);
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes cartons changes this
     * shipment.
     */
    public List<Carton> getCartonList()
    {
        return cartonList;
    }

    public WeightFields getWeightUom()
    {
        return weightUom;
    }

    public void setWeightUom(WeightFields weightUom)
    {
        this.weightUom = weightUom;
    }

    public LengthFields getLengthUom()
    {
        return lengthUom;
    }

    public void setLengthUom(LengthFields lengthUom)
    {
        this.lengthUom = lengthUom;
    }

    public void setCartonList(List<Carton> cartonList)
    {
        this.cartonList = cartonList;
    }

    public Address getToAddress()
    {
        return toAddress;
    }

    public void setToAddress(Address toAddress)
    {
        this.toAddress = toAddress;
    }

    public Address getFromAddress()
    {
        return fromAddress;
    }

    public void setFromAddress(Address fromAddress)
    {
        this.fromAddress = fromAddress;
    }

    public ServiceLevelEnum getServiceLevelEnum()
    {
        return serviceLevelEnum;
    }

    public void setServiceLevelEnum(ServiceLevelEnum serviceLevelEnum)
    {
        this.serviceLevelEnum = serviceLevelEnum;
    }

    public CarrierPackagingEnum getCarrierPackagingEnum()
    {
        return carrierPackagingEnum;
    }

    public void setCarrierPackagingEnum(CarrierPackagingEnum carrierPackagingEnum)
    {
        this.carrierPackagingEnum = carrierPackagingEnum;
    }

    public String getCarrierAccountId()
    {
        return carrierAccountId;
    }

    public void setCarrierAccountId(String carrierAccountId)
    {
        this.carrierAccountId = carrierAccountId;
    }

    public String getShipmentId()
    {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId)
    {
        this.shipmentId = shipmentId;
    }

    public String getReferenceField2()
    {
        return referenceField2;
    }

    public void setReferenceField2(String referenceField2)
    {
        this.referenceField2 = referenceField2;
    }

    public String getReferenceField1()
    {
        return referenceField1;
    }

    public void setReferenceField1(String referenceField1)
    {
        this.referenceField1 = referenceField1;
    }

    public String getMetadata()
    {
        return metadata;
    }

    public void setMetadata(String metadata)
    {
        this.metadata = metadata;
    }

    public BillingInfo getBillingInfo()
    {
        return billingInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo)
    {
        this.billingInfo = billingInfo;
    }

    public boolean isInternational()
    {
        return isInternational;
    }

    /**
     * The setter is named setInternational for the isInternational field, while the builder side
     * uses withIsInternational.
     */
    public void setInternational(boolean international)
    {
        isInternational = international;
    }

    public CustomsDeclaration getCustomsDeclaration()
    {
        return customsDeclaration;
    }

    public void setCustomsDeclaration(CustomsDeclaration customsDeclaration)
    {
        this.customsDeclaration = customsDeclaration;
    }

    public ShipmentExtras getShipmentExtras()
    {
        return shipmentExtras;
    }

    public void setShipmentExtras(ShipmentExtras shipmentExtras)
    {
        this.shipmentExtras = shipmentExtras;
    }

    /**
     * This is a builder class which simplifies creating ShipmentInfo objects.
     */
    public static final class Builder
    {
        /**
         * Builder state. The class declares no constructor, so besides newBuilder a builder can
         * also be made with new ShipmentInfo.Builder().
         */
        private List<Carton> cartonList;
        private Address toAddress;
        private Address fromAddress;
        private WeightFields weightUom;
        private LengthFields lengthUom;
        private ServiceLevelEnum serviceLevelEnum;
        private CarrierPackagingEnum carrierPackagingEnum;
        private String carrierAccountId;
        private String shipmentId;
        private String referenceField1;
        private String referenceField2;
        private String metadata;
        private BillingInfo billingInfo;
        private ContentsType contentsType;
        private String contentsExplanation;
        private NonDeliveryOption nonDeliveryOption;
        private boolean isInternational;
        private CustomsDeclaration customsDeclaration;
        private ShipmentExtras shipmentExtras;
        private String certifier;
        private String billingAccountNumber;
        private String billingMethod;

        /**
         * Stores the caller's list itself, not a copy, and the built ShipmentInfo receives that
         * same list.
         */
        public Builder withCartonList(List<Carton> val)
        {
            cartonList = val;
            return this;
        }

        public Builder withToAddress(Address val)
        {
            toAddress = val;
            return this;
        }

        public Builder withFromAddress(Address val)
        {
            fromAddress = val;
            return this;
        }

        public Builder withWeightUom(WeightFields val)
        {
            weightUom = val;
            return this;
        }

        public Builder withLengthUom(LengthFields val)
        {
            lengthUom = val;
            return this;
        }

        public Builder withServiceLevelEnum(ServiceLevelEnum val)
        {
            serviceLevelEnum = val;
            return this;
        }

        public Builder withCarrierPackagingEnum(CarrierPackagingEnum val)
        {
            carrierPackagingEnum = val;
            return this;
        }

        public Builder withCarrierAccountId(String val)
        {
            carrierAccountId = val;
            return this;
        }

        /**
         * Writes the same carrierAccountId field as withCarrierAccountId, so whichever of the two
         * is called last wins. For example, withCarrierAccountId("a").withCarrierObjectId("b")
         * leaves "b".
         */
        public Builder withCarrierObjectId(String val)
        {
            carrierAccountId = val;
            return this;
        }

        public Builder withShipmentId(String val)
        {
            shipmentId = val;
            return this;
        }

        public Builder withReferenceField1(String val)
        {
            referenceField1 = val;
            return this;
        }

        public Builder withReferenceField2(String val)
        {
            referenceField2 = val;
            return this;
        }

        public Builder withMetadata(String val)
        {
            metadata = val;
            return this;
        }

        public Builder withBillingInfo(BillingInfo val)
        {
            billingInfo = val;
            return this;
        }

        public Builder withContentsType(ContentsType val)
        {
            contentsType = val;
            return this;
        }

        public Builder withContentsExplanation(String val)
        {
            contentsExplanation = val;
            return this;
        }

        public Builder withNonDeliveryOption(NonDeliveryOption val)
        {
            nonDeliveryOption = val;
            return this;
        }

        /**
         * A plain boolean, so it is false when never called.
         */
        public Builder withIsInternational(boolean val)
        {
            isInternational = val;
            return this;
        }

        public Builder withCustomsDeclaration(CustomsDeclaration val)
        {
            customsDeclaration = val;
            return this;
        }

        /**
         * Stores the given extras object as is; if never called, the shipment's extras are null,
         * not a default ShipmentExtras.
         */
        public Builder withShipmentExtras(ShipmentExtras val)
        {
            shipmentExtras = val;
            return this;
        }

        public Builder withCertifier(String val)
        {
            certifier = val;
            return this;
        }

        /**
         * Each call creates a new ShipmentInfo from the current values, so one builder can be
         * reused with a few fields changed to make related shipments that share the same nested
         * objects.
         */
        public ShipmentInfo build()
        {
            return new ShipmentInfo(this);
        }
    }
}
