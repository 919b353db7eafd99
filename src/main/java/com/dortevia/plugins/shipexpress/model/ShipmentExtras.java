/*
 * Carries the optional services and special-handling flags attached to a shipment, such as dry
 * ice, alcohol, cash on delivery, insurance and signature options. An instance comes either from
 * the public no-arg constructor, which sets explicit defaults, or from the Builder, which passes
 * itself to the private constructor so each value is copied through the matching setter. The two
 * paths differ for the signature choice: only the no-arg constructor sets it to NONE, so a built
 * instance holds null unless withSignatureConfirmationEnum was called. No setter checks one value
 * against another, so a flag and its detail fields are set independently.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.AlcoholRecipientEnum;
import com.dortevia.plugins.shipexpress.constants.CodPaymentMethodEnum;
import com.dortevia.plugins.shipexpress.constants.CurrencyEnum;
import com.dortevia.plugins.shipexpress.constants.SignatureConfirmationEnum;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;

public class ShipmentExtras
{
    private boolean useRetailRates;
    private boolean saturdayDelivery;
    /**
     * Choice of signature service, kept apart from the isSignatureConfirmation boolean; the two
     * are set separately and nothing here links them.
     */
    private SignatureConfirmationEnum signatureConfirmationEnum;
    private boolean containsDryIce;
    /**
     * Read together with dryIceWeightUom, since the number alone carries no unit; it stays 0.0
     * unless set.
     */
    private double dryIceWeight;
    private WeightFields dryIceWeightUom;
    private boolean containsAlcohol;
    private AlcoholRecipientEnum alcoholRecipientEnum;
    /**
     * The COD detail fields codAmount, codCurrency and codPaymentMethod are stored whether or not
     * this flag is true.
     */
    private boolean isCod;
    private double codAmount;
    private CurrencyEnum codCurrency;
    private CodPaymentMethodEnum codPaymentMethod;
    private boolean isReturn;
    private boolean isSignatureConfirmation;
    /**
     * Null unless supplied; holds per-carton and shipment-wide insurance.
     */
    private ShipmentInsuranceInfo insuranceInfo;
    private boolean containsHazmat;
    private boolean containsLithiumBatteries;
    private boolean containsBiologicalMaterial;


    /**
     * Only the booleans listed and the signature choice are set here. dryIceWeight and codAmount
     * stay 0.0, isReturn and isSignatureConfirmation stay false, and the remaining enum fields and
     * the insurance info stay null.
     */
    public ShipmentExtras()
    {
        //initialize to defaults
        setUseRetailRates(false);
        setSaturdayDelivery(false);
        // NONE rather than null, so a caller of this constructor can read the signature choice
        // without a null check.
        setSignatureConfirmationEnum(SignatureConfirmationEnum.NONE);
        setContainsAlcohol(false);
        setContainsDryIce(false);
        setCod(false);
        setContainsHazmat(false);
        setContainsLithiumBatteries(false);
        setContainsBiologicalMaterial(false);
    }

    /**
     * Called only from Builder.build. Every field is copied through its setter, so a value left
     * unset in the builder arrives as false, 0.0 or null, and the no-arg constructor's defaults
     * are not applied.
     */
    private ShipmentExtras(Builder builder)
    {
        setUseRetailRates(builder.useRetailRates);
        setSaturdayDelivery(builder.saturdayDelivery);
        setSignatureConfirmationEnum(builder.signatureConfirmationEnum);
        setContainsDryIce(builder.containsDryIce);
        setDryIceWeight(builder.dryIceWeight);
        setDryIceWeightUom(builder.dryIceWeightUom);
        setContainsAlcohol(builder.containsAlcohol);
        setAlcoholRecipientEnum(builder.alcoholRecipientEnum);
        setCod(builder.isCod);
        setCodAmount(builder.codAmount);
        setCodCurrency(builder.codCurrency);
        setCodPaymentMethod(builder.codPaymentMethod);
        setReturn(builder.isReturn);
        setSignatureConfirmation(builder.isSignatureConfirmation);
        setInsuranceInfo(builder.insuranceInfo);
        setContainsHazmat(builder.containsHazmat);
        setContainsLithiumBatteries(builder.containsLithiumBatteries);
        setContainsBiologicalMaterial(builder.containsBiologicalMaterial);
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public ShipmentInsuranceInfo getInsuranceInfo()
    {
        return insuranceInfo;
    }

    public void setInsuranceInfo(ShipmentInsuranceInfo insuranceInfo)
    {
        this.insuranceInfo = insuranceInfo;
    }

    public SignatureConfirmationEnum getSignatureConfirmationEnum()
    {
        return signatureConfirmationEnum;
    }

    public void setSignatureConfirmationEnum(SignatureConfirmationEnum signatureConfirmationEnum)
    {
        this.signatureConfirmationEnum = signatureConfirmationEnum;
    }

    public boolean isUseRetailRates()
    {
        return useRetailRates;
    }

    public void setUseRetailRates(boolean useRetailRates)
    {
        this.useRetailRates = useRetailRates;
    }

    public boolean isSaturdayDelivery()
    {
        return saturdayDelivery;
    }

    public void setSaturdayDelivery(boolean saturdayDelivery)
    {
        this.saturdayDelivery = saturdayDelivery;
    }

    public boolean isContainsDryIce()
    {
        return containsDryIce;
    }

    public void setContainsDryIce(boolean containsDryIce)
    {
        this.containsDryIce = containsDryIce;
    }

    public double getDryIceWeight()
    {
        return dryIceWeight;
    }

    public void setDryIceWeight(double dryIceWeight)
    {
        this.dryIceWeight = dryIceWeight;
    }

    public WeightFields getDryIceWeightUom()
    {
        return dryIceWeightUom;
    }

    public void setDryIceWeightUom(WeightFields dryIceWeightUom)
    {
        this.dryIceWeightUom = dryIceWeightUom;
    }

    public boolean isContainsAlcohol()
    {
        return containsAlcohol;
    }

    public void setContainsAlcohol(boolean containsAlcohol)
    {
        this.containsAlcohol = containsAlcohol;
    }

    public boolean isCod()
    {
        return isCod;
    }

    /**
     * The field is named isCod, so this setter is setCod, while the builder's equivalent is
     * withIsCod.
     */
    public void setCod(boolean cod)
    {
        isCod = cod;
    }

    public AlcoholRecipientEnum getAlcoholRecipientEnum()
    {
        return alcoholRecipientEnum;
    }

    public void setAlcoholRecipientEnum(AlcoholRecipientEnum alcoholRecipientEnum)
    {
        this.alcoholRecipientEnum = alcoholRecipientEnum;
    }

    public double getCodAmount()
    {
        return codAmount;
    }

    public void setCodAmount(double codAmount)
    {
        this.codAmount = codAmount;
    }

    public CurrencyEnum getCodCurrency()
    {
        return codCurrency;
    }

    public void setCodCurrency(CurrencyEnum codCurrencyEnum)
    {
        this.codCurrency = codCurrencyEnum;
    }

    public CodPaymentMethodEnum getCodPaymentMethod()
    {
        return codPaymentMethod;
    }

    public void setCodPaymentMethod(CodPaymentMethodEnum codPaymentMethod)
    {
        this.codPaymentMethod = codPaymentMethod;
    }

    public boolean isReturn()
    {
        return isReturn;
    }

    /**
     * Pairs with the isReturn field; the builder's equivalent is withIsReturn.
     */
    public void setReturn(boolean aReturn)
    {
        isReturn = aReturn;
    }

    public boolean isSignatureConfirmation()
    {
        return isSignatureConfirmation;
    }

    public void setSignatureConfirmation(boolean signatureConfirmation)
    {
        isSignatureConfirmation = signatureConfirmation;
    }

    public boolean isContainsHazmat()
    {
        return containsHazmat;
    }

    public void setContainsHazmat(boolean containsHazmat)
    {
        this.containsHazmat = containsHazmat;
    }

    public boolean isContainsLithiumBatteries()
    {
        return containsLithiumBatteries;
    }

    public void setContainsLithiumBatteries(boolean containsLithiumBatteries)
    {
        this.containsLithiumBatteries = containsLithiumBatteries;
    }

    public boolean isContainsBiologicalMaterial()
    {
        return containsBiologicalMaterial;
    }

    public void setContainsBiologicalMaterial(boolean containsBiologicalMaterial)
    {
        this.containsBiologicalMaterial = containsBiologicalMaterial;
    }

    /**
     * A fluent builder in which each with method stores one value and returns the same builder so
     * calls can chain.
     */
    public static final class Builder
    {
        private boolean useRetailRates;
        private boolean saturdayDelivery;
        /**
         * Starts as null, not NONE, because field defaults apply here instead of the no-arg
         * constructor's settings.
         */
        private SignatureConfirmationEnum signatureConfirmationEnum;
        private boolean containsDryIce;
        private double dryIceWeight;
        private WeightFields dryIceWeightUom;
        private boolean containsAlcohol;
        private AlcoholRecipientEnum alcoholRecipientEnum;
        private boolean isCod;
        private double codAmount;
        private CurrencyEnum codCurrency;
        private CodPaymentMethodEnum codPaymentMethod;
        private boolean isReturn;
        private boolean isSignatureConfirmation;
        private ShipmentInsuranceInfo insuranceInfo;
        private boolean containsHazmat;
        private boolean containsLithiumBatteries;
        private boolean containsBiologicalMaterial;

        /**
         * Private, so a builder is obtained only through ShipmentExtras.newBuilder.
         */
        private Builder()
        {
        }

        public Builder withUseRetailRates(boolean val)
        {
            useRetailRates = val;
            return this;
        }

        public Builder withSaturdayDelivery(boolean val)
        {
            saturdayDelivery = val;
            return this;
        }

        public Builder withSignatureConfirmationEnum(SignatureConfirmationEnum val)
        {
            signatureConfirmationEnum = val;
            return this;
        }

        public Builder withContainsDryIce(boolean val)
        {
            containsDryIce = val;
            return this;
        }

        public Builder withDryIceWeight(double val)
        {
            dryIceWeight = val;
            return this;
        }

        public Builder withDryIceWeightUom(WeightFields val)
        {
            dryIceWeightUom = val;
            return this;
        }

        public Builder withContainsAlcohol(boolean val)
        {
            containsAlcohol = val;
            return this;
        }

        public Builder withAlcoholRecipientEnum(AlcoholRecipientEnum val)
        {
            alcoholRecipientEnum = val;
            return this;
        }

        public Builder withIsCod(boolean val)
        {
            isCod = val;
            return this;
        }

        public Builder withCodAmount(double val)
        {
            codAmount = val;
            return this;
        }

        public Builder withCodCurrency(CurrencyEnum val)
        {
            codCurrency = val;
            return this;
        }

        public Builder withCodPaymentMethod(CodPaymentMethodEnum val)
        {
            codPaymentMethod = val;
            return this;
        }

        public Builder withIsReturn(boolean val)
        {
            isReturn = val;
            return this;
        }

        public Builder withIsSignatureConfirmation(boolean val)
        {
            isSignatureConfirmation = val;
            return this;
        }

        public Builder withInsuranceInfo(ShipmentInsuranceInfo val)
        {
            insuranceInfo = val;
            return this;
        }

        public Builder withContainsHazmat(boolean val)
        {
            containsHazmat = val;
            return this;
        }

        public Builder withContainsLithiumBatteries(boolean val)
        {
            containsLithiumBatteries = val;
            return this;
        }

        public Builder withContainsBiologicalMaterial(boolean val)
        {
            containsBiologicalMaterial = val;
            return this;
        }

        /**
         * Passes the builder itself to the private constructor, which copies the current values. A
         * later with call therefore changes only the builder's fields, not those of an object
         * already built, and each call yields a new instance.
         */
        public ShipmentExtras build()
        {
            return new ShipmentExtras(this);
        }
    }
}
