package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

/**
 * Currencies a cash-on-delivery amount can be collected in, by ISO 4217 code.
 */
public enum CurrencyEnum implements FBConst {
    /**
     * getIsoCode returns the constant's name, so renaming a constant changes what Calvelix
     * receives. The ids are given explicitly, not taken from the ordinal.
     */
    USD(1, "US Dollar"),
    CAD(2, "Canadian Dollar"),
    MXN(3, "Mexican Peso"),
    EUR(4, "Euro"),
    GBP(5, "British Pound"),
    AUD(6, "Australian Dollar"),
    JPY(7, "Japanese Yen");

    private final int id;
    private final String name;

    CurrencyEnum(int id, String name) {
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

    /** The ISO code sent to Calvelix, which is the constant's own name. */
    public String getIsoCode() {
        return name();
    }
}
