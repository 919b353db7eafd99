/*
 * Each constant holds one fixed user-facing text, and getMessage returns it unchanged, with no
 * placeholders to fill in.
 */
package com.dortevia.plugins.shipexpress.constants;

/**
 * Texts of the plug-in's validation and shipment errors.
 */
public enum ErrorMessagesEnum {
    /**
     * This entry is a dialog title, not a message body, even though it is read through the same
     * getMessage.
     */
    SETTINGS_VALIDATION_TITLE("Settings Error"),
    INCOMPLETE_DIALOG_SHIP_FROM("Both a location group and an address must be chosen."),
    DUPLICATE_ROW_DATA("This location group already has a ship from address."),
    SHIP_TO_ADDRESS_ERROR("The shipment has no ship to address."),
    NO_LOCATION_GROUP_ADDRESS("No ship from address is set for the shipment's location group. Add one in the ShipExpress settings.");

    private final String message;

    ErrorMessagesEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
