package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

/**
 * Incoterms of a customs declaration; the name is the value sent to Calvelix.
 */
public enum IncotermEnum implements FBConst {
    /**
     * The name is sent as it is, so it must match the Incoterm code exactly, e.g. "DDP".
     */
    DDP(1, "DDP"),
    DDU(2, "DDU"),
    FCA(3, "FCA");

    private final int id;
    private final String name;

    IncotermEnum(int id, String name) {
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
}
