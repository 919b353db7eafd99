package com.dortevia.plugins.shipexpress.model;

/**
 * Adds no state or behavior to ObjectInfo; it serves as a distinct carrier type.
 */
public class Carrier extends ObjectInfo {

    public Carrier() {
    }


}
