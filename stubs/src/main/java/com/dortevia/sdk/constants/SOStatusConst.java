// Stand-in for the client SDK's sales-order statuses (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum SOStatusConst implements FBConst {
    ESTIMATE(10, "Estimate"), ISSUED(20, "Issued"), IN_PROGRESS(25, "In Progress"), FULFILLED(60, "Fulfilled"),
    CLOSED_SHORT(70, "Closed Short"), VOIDED(80, "Voided");

    private final int id;
    private final String name;

    SOStatusConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
