/*
 * Mutable bean for one item line: cost and price as Money, quantity and weight as Quantity, with
 * unit-of-measure ids beside them. Only getWeightUom has logic, filling in the pound UOM when no
 * unit was set; every other accessor returns its field as stored. OrderItem extends it with a type
 * id.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.evnt.util.Money;
import com.evnt.util.Quantity;

/**
 * An item of a shipment or order with its cost, quantity and weight. Without a weight unit of its
 * own, the item's weight is in pounds.
 */
public class ShipItem {
    private Integer id;
    private String num;
    /**
     * Unit cost, unit price and total price are set independently; nothing here derives the total
     * from unit price and quantity.
     */
    private Money unitCost;
    private Money unitPrice;
    private Money totalPrice;
    private Quantity quantity;
    /**
     * Boxed and, unlike weightUom, has no getter or default.
     */
    private Integer quantityUom;
    private String sku;
    private String description;
    private Integer productId;
    private String cartonId;
    private Quantity weight;
    /**
     * Null means no unit was set, which getWeightUom turns into pounds. The setter takes a
     * primitive int, so once a unit is set it cannot be returned to null.
     */
    private Integer weightUom;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Money getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Money unitCost) {
        this.unitCost = unitCost;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Money unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setTotalPrice(Money totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUom(Integer quantityUom) {
        this.quantityUom = quantityUom;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getCartonId() {
        return cartonId;
    }

    public void setCartonId(String cartonId) {
        this.cartonId = cartonId;
    }

    public Quantity getWeight() {
        return weight;
    }

    public void setWeight(Quantity weight) {
        this.weight = weight;
    }

    /** The weight's UOM id; the client's pound UOM when none was set. */
    public int getWeightUom() {
        // Reads only the unit field, not the weight, so a weight of 10 with no unit is read as 10
        // pounds.
        return weightUom != null ? weightUom : WeightFields.POUND.getUomId();
    }

    public void setWeightUom(int weightUom) {
        this.weightUom = weightUom;
    }
}
