// Stand-in for the client SDK's system-property keys (sysproperty.sysKey).
package com.dortevia.sdk.constants;

public enum SystemPropertyConst {
    /** The default carton weight UOM; the stored value is the UOM code. */
    SHIP_DEFAULT_WEIGHT_UOM("ShipDefaultWeightUOM"),
    HOME_CURRENCY("HomeCurrency");

    private final String name;

    SystemPropertyConst(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
