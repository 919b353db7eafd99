/*
 * Each constant pairs a display name with the token Calvelix receives. The ids run 0 to 5 in
 * declaration order, so NONE is the only entry with id 0.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

/**
 * Signature confirmation kinds; the token is sent to Calvelix, and NONE sends nothing.
 */
public enum SignatureConfirmationEnum implements FBConst {
    NONE(0, "None", "NONE"),
    STANDARD(1, "Standard", "STANDARD"),
    ADULT(2, "Adult", "ADULT"),
    CERTIFIED(3, "Certified", "CERTIFIED"),
    INDIRECT(4, "Indirect", "INDIRECT"),
    CARRIER_CONFIRMATION(5, "Carrier Confirmation", "CARRIER_CONFIRMATION");

    private final int id;
    private final String name;
    private final String token;

    SignatureConfirmationEnum(int id, String name, String token) {
        this.id = id;
        this.name = name;
        this.token = token;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * For every entry the token equals the constant's own name, for example CARRIER_CONFIRMATION
     * gives "CARRIER_CONFIRMATION".
     */
    public String getToken() {
        return token;
    }
}
