package com.dortevia.plugins.shipexpress.model;

/**
 * A sales order item: a ship item with the order item type.
 */
public class OrderItem extends ShipItem {
    /**
     * Boxed, so the type id is null when it was never set.
     */
    private Integer typeId;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
