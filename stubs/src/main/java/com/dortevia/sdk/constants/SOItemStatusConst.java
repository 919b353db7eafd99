// Stand-in for the client SDK's sales-order item statuses (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum SOItemStatusConst implements FBConst {
    ENTERED(10, "Entered"), AWAITING_BUILD(11, "Awaiting Build"), BUILDING(12, "Building"), BUILT(14, "Built"),
    PICKING(20, "Picking"), PARTIAL(30, "Partial"), PICKED(40, "Picked"), FULFILLED(50, "Fulfilled"),
    CLOSED_SHORT(60, "Closed Short"), VOIDED(70, "Voided");

    private final int id;
    private final String name;

    SOItemStatusConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
