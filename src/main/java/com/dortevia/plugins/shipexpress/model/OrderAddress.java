/*
 * Mutable holder pairing an Address with the id and number of its order; the address is stored by
 * reference, not copied.
 */
package com.dortevia.plugins.shipexpress.model;

/**
 * An address tagged with the order (or shipment) it belongs to.
 */
public class OrderAddress {
    private Address address;
    /**
     * Boxed, so null means no order id was set, as distinct from a real id of 0.
     */
    private Integer orderId;
    private String orderNumber;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
