// Stand-in for the client SDK's shipment statuses (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum ShipStatusConst implements FBConst {
    ENTERED(10, "Entered"), PACKED(20, "Packed"), SHIPPED(30, "Shipped"), CANCELLED(40, "Cancelled");

    private final int id;
    private final String name;

    ShipStatusConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
