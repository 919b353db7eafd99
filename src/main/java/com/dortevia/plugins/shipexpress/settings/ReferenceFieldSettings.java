/*
 * Holds two MappingField choices for each of three order types: sales orders (so), purchase orders
 * (po) and transfer orders (xo). Each slot is typed to its order model, so the compiler rejects a
 * field meant for one order type in another type's slot. Values come in through newBuilder, the
 * with... calls and build, and they can be replaced through setters afterwards. Any slot left
 * unset is null.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.model.PurchaseOrder;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.TransferOrder;

/**
 * A class that identifies settings for Reference Field section.
 * <p>
 * DTO.
 * <p>
 */
public final class ReferenceFieldSettings {

    /**
     * The type parameter ties each pair to its order model. The po pair takes only MappingField of
     * PurchaseOrder, and the xo pair only MappingField of TransferOrder.
     */
    private MappingField<SalesOrder> soField1;
    private MappingField<SalesOrder> soField2;
    private MappingField<PurchaseOrder> poField1;
    private MappingField<PurchaseOrder> poField2;
    private MappingField<TransferOrder> xoField1;
    private MappingField<TransferOrder> xoField2;

    /**
     * Copies the six slots unchecked. Nothing stops the same MappingField from filling both slots
     * of one order type, or a slot from being null.
     */
    private ReferenceFieldSettings(Builder builder) {
        setSoField1(builder.soField1);
        setSoField2(builder.soField2);
        setPoField1(builder.poField1);
        setPoField2(builder.poField2);
        setXoField1(builder.xoField1);
        setXoField2(builder.xoField2);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MappingField<SalesOrder> getSoField1() {
        return soField1;
    }

    public void setSoField1(MappingField<SalesOrder> soField1) {
        this.soField1 = soField1;
    }

    public MappingField<SalesOrder> getSoField2() {
        return soField2;
    }

    public void setSoField2(MappingField<SalesOrder> soField2) {
        this.soField2 = soField2;
    }

    public MappingField<PurchaseOrder> getPoField1() {
        return poField1;
    }

    public void setPoField1(MappingField<PurchaseOrder> poField1) {
        this.poField1 = poField1;
    }

    public MappingField<PurchaseOrder> getPoField2() {
        return poField2;
    }

    public void setPoField2(MappingField<PurchaseOrder> poField2) {
        this.poField2 = poField2;
    }

    public MappingField<TransferOrder> getXoField1() {
        return xoField1;
    }

    public void setXoField1(MappingField<TransferOrder> xoField1) {
        this.xoField1 = xoField1;
    }

    public MappingField<TransferOrder> getXoField2() {
        return xoField2;
    }

    public void setXoField2(MappingField<TransferOrder> xoField2) {
        this.xoField2 = xoField2;
    }

    /**
     * Sets any subset of the six slots. Each with... call overwrites the earlier value for that
     * slot and returns this builder.
     */
    public static final class Builder {
        private MappingField<SalesOrder> soField1;
        private MappingField<SalesOrder> soField2;
        private MappingField<PurchaseOrder> poField1;
        private MappingField<PurchaseOrder> poField2;
        private MappingField<TransferOrder> xoField1;
        private MappingField<TransferOrder> xoField2;

        private Builder() {
        }

        public Builder withSoField1(MappingField<SalesOrder> val) {
            soField1 = val;
            return this;
        }

        public Builder withSoField2(MappingField<SalesOrder> val) {
            soField2 = val;
            return this;
        }

        public Builder withPoField1(MappingField<PurchaseOrder> val) {
            poField1 = val;
            return this;
        }

        public Builder withPoField2(MappingField<PurchaseOrder> val) {
            poField2 = val;
            return this;
        }

        public Builder withXoField1(MappingField<TransferOrder> val) {
            xoField1 = val;
            return this;
        }

        public Builder withXoField2(MappingField<TransferOrder> val) {
            xoField2 = val;
            return this;
        }

        /**
         * Requires nothing, so an empty builder gives settings with all six slots null.
         */
        public ReferenceFieldSettings build() {
            return new ReferenceFieldSettings(this);
        }
    }
}
