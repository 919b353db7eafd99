// Stand-in for the client SDK's unit-of-measure types (ids are the stand-in database's).
package com.dortevia.sdk.constants;

public enum UOMTypeConst implements FBConst {
    COUNT(1, "Count"), WEIGHT(2, "Weight"), LENGTH(3, "Length"), AREA(4, "Area"), VOLUME(5, "Volume"), TIME(6, "Time");

    private final int id;
    private final String name;

    UOMTypeConst(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
