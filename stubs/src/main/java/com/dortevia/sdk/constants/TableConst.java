// Stand-in for the client SDK's table names.
package com.dortevia.sdk.constants;

public enum TableConst {
    SO("SO"), SO_ITEM("SOItem"), SHIP("Ship"), SHIP_ITEM("ShipItem"), SHIP_CARTON("ShipCarton"), PRODUCT("Product"), CUSTOMER("Customer");

    private final String name;

    TableConst(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
