/*
 * Mutable record of one carton: its weight and three dimensions as Quantity values, separate unit
 * ids for weight and length, a carrier packaging template, tracking and numbering strings, and the
 * owning shipment. A Builder gathers values, and build hands them to a private constructor that
 * applies each one through the public setters. As an editable table row, column indices 0 to 3 map
 * to weight, length, width and height. Reads render a column with Quantity.toString, and writes
 * parse text back with Quantity.deserializeQuantity.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.ui.component.table.editable.EditableTableRow;

public final class Carton implements EditableTableRow {
    private Quantity weight;
    private Quantity height;
    private Quantity width;
    private Quantity length;
    /**
     * The unit ids sit beside the Quantity fields and are never read or changed by the getters,
     * setters or table methods here, so editing a column leaves them as they were.
     */
    private Integer weightUomId;
    private Integer lengthUomId;
    private String cartonId;
    private String trackingNum;
    private CarrierPackagingEnum template;
    private String num;
    private String shipmentNum;
    /**
     * Primitive int, so a carton built without withShipmentId carries 0 rather than null, unlike
     * the other fields.
     */
    private int shipmentId;

    public CarrierPackagingEnum getTemplate() {
        return this.template;
    }

    public void setTemplate(CarrierPackagingEnum template) {
        this.template = template;
    }

    /**
     * Every builder field goes through its setter, so any check later added to a setter also runs
     * at build time. Builder fields left unset arrive as null, or 0 for shipmentId.
     */
    private Carton(Builder builder) {
        this.setWeight(builder.weight);
        this.setHeight(builder.height);
        this.setWidth(builder.width);
        this.setLength(builder.length);
        this.setWeightUomId(builder.weightUomId);
        this.setLengthUomId(builder.lengthUomId);
        this.setCartonId(builder.cartonId);
        this.setTrackingNum(builder.trackingNum);
        this.setTemplate(builder.template);
        this.setNum(builder.num);
        this.setShipmentNum(builder.shipmentNum);
        this.setShipmentId(builder.shipmentId);
    }

    public Integer getWeightUomId() {
        return this.weightUomId;
    }

    public void setWeightUomId(Integer weightUomId) {
        this.weightUomId = weightUomId;
    }

    public Integer getLengthUomId() {
        return this.lengthUomId;
    }

    public void setLengthUomId(Integer lengthUomId) {
        this.lengthUomId = lengthUomId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public Quantity getWeight() {
        return weight;
    }

    public void setWeight(Quantity weight) {
        this.weight = weight;
    }

    public Quantity getHeight() {
        return height;
    }

    public void setHeight(Quantity height) {
        this.height = height;
    }

    public Quantity getWidth() {
        return width;
    }

    public void setWidth(Quantity width) {
        this.width = width;
    }

    public Quantity getLength() {
        return length;
    }

    public void setLength(Quantity length) {
        this.length = length;
    }

    /**
     * Column order is weight, length, width, height, which differs from the field order; setValue
     * uses the same mapping, so a column read and written back lands on the same field.
     */
    @Override
    public String getData(int index) {
        switch (index) {
            // A null quantity in the chosen column throws NullPointerException from toString
            // rather than giving an empty cell.
            case 0: return this.getWeight().toString();
            case 1: return this.getLength().toString();
            case 2: return this.getWidth().toString();
            case 3: return this.getHeight().toString();
            // Any index outside 0 to 3, negative ones included, is rejected.
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * For example, setValue("…", 1) replaces the length and leaves the other three quantities
     * untouched.
     */
    @Override
    public void setValue(Object object, int index) {
        // Parsing runs before the index is checked, so a bad value fails on parsing even for an
        // invalid index, and a null object fails on toString.
        Quantity quantity = Quantity.deserializeQuantity(object.toString());
        switch (index) {
            case 0: this.setWeight(quantity);
                break;
            case 1: this.setLength(quantity);
                break;
            case 2: this.setWidth(quantity);
                break;
            case 3: this.setHeight(quantity);
                break;
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    public String getTrackingNum() {
        return this.trackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }

    public String getCartonId() {
        return this.cartonId;
    }

    public void setCartonId(String cartonId) {
        this.cartonId = cartonId;
    }

    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getShipmentNum() {
        return this.shipmentNum;
    }

    public void setShipmentNum(String shipmentNum) {
        this.shipmentNum = shipmentNum;
    }

    /**
     * Each with-method stores its value and returns the same builder for chaining. Quantity
     * references are stored as given, so two cartons built from one builder share the same
     * Quantity objects.
     */
    public static final class Builder {
        private Quantity weight;
        private Quantity height;
        private Quantity width;
        private Quantity length;
        private Integer weightUomId;
        private Integer lengthUomId;
        private String cartonId;
        private CarrierPackagingEnum template;
        private String num;
        private String shipmentNum;
        private int shipmentId;
        private String trackingNum;

        private Builder() {
        }

        public Builder withWeight(Quantity val) {
            weight = val;
            return this;
        }

        public Builder withHeight(Quantity val) {
            height = val;
            return this;
        }

        public Builder withWidth(Quantity val) {
            width = val;
            return this;
        }

        public Builder withLength(Quantity val) {
            length = val;
            return this;
        }

        public Builder withWeightUomId(Integer val) {
            weightUomId = val;
            return this;
        }

        public Builder withLengthUomId(Integer val) {
            lengthUomId = val;
            return this;
        }

        public Builder withCartonId(String val) {
            cartonId = val;
            return this;
        }

        public Builder withTrackingNum(String val) {
            trackingNum = val;
            return this;
        }

        public Builder withTemplate(CarrierPackagingEnum val) {
            template = val;
            return this;
        }

        public Builder withNum(String val) {
            num = val;
            return this;
        }

        public Builder withShipmentNum(String val) {
            shipmentNum = val;
            return this;
        }

        public Builder withShipmentId(int val) {
            shipmentId = val;
            return this;
        }

        /**
         * May be called more than once; each call makes a new Carton from the builder's current
         * values.
         */
        public Carton build() {
            return new Carton(this);
        }
    }
}
