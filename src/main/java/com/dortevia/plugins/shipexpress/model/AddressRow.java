/*
 * Adds nothing to ObjectInfo beyond a public no-arg constructor.
 */
package com.dortevia.plugins.shipexpress.model;

public class AddressRow extends ObjectInfo {

    public AddressRow() {

    }
}
