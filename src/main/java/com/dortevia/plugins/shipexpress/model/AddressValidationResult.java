package com.dortevia.plugins.shipexpress.model;

/**
 * Holds a validation message with the fbAddress and Calvelix versions of the address. Every field is
 * null until set.
 */
public class AddressValidationResult {

    private String message;
    private OrderAddress fbAddress;
    private OrderAddress calvelixAddress;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OrderAddress getFbAddress() {
        return fbAddress;
    }

    public void setFbAddress(OrderAddress fbAddress) {

        this.fbAddress = fbAddress;
    }

    public OrderAddress getCalvelixAddress() {
        return calvelixAddress;
    }

    public void setCalvelixAddress(OrderAddress calvelixAddress) {
        this.calvelixAddress = calvelixAddress;
    }
}
