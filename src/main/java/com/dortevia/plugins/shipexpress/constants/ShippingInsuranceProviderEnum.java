package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

/**
 * Insurance providers. The token is stored and sent to Calvelix (left out for Cover Genius, its
 * default); it equals the display name so a stored token selects its entry by text.
 */
public enum ShippingInsuranceProviderEnum implements FBConst {
    COVER_GENIUS(1, "Cover Genius"),
    UPS(2, "UPS"),
    FEDEX(3, "FedEx");

    private final int id;
    private final String name;

    ShippingInsuranceProviderEnum(int id, String name) {
        this.id = id;
        this.name = name;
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
     * Returns the display name. Renaming an entry changes its token, and tokens saved earlier then
     * no longer select it.
     */
    public String getToken() {
        return name;
    }
}
