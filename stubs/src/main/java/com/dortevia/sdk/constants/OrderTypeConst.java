// Stand-in for the client SDK's order types (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum OrderTypeConst implements FBConst {
    SO(1, "Sales Order"), PO(2, "Purchase Order"), TO(3, "Transfer Order");

    private final int id;
    private final String name;

    OrderTypeConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
