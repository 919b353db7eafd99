// Stand-in for the client SDK's built-in units of measure (ids are the stand-in database's uom ids).
package com.dortevia.sdk.constants;

public enum UOMConst implements FBConst {
    EACH(1, "Each", "ea", UOMTypeConst.COUNT),
    POUND(2, "Pound", "lbs", UOMTypeConst.WEIGHT),
    OUNCE(3, "Ounce", "oz", UOMTypeConst.WEIGHT),
    KILOGRAM(4, "Kilogram", "kg", UOMTypeConst.WEIGHT),
    GRAM(5, "Gram", "g", UOMTypeConst.WEIGHT),
    INCH(6, "Inch", "in", UOMTypeConst.LENGTH),
    FOOT(7, "Foot", "ft", UOMTypeConst.LENGTH),
    CENTIMETER(8, "Centimeter", "cm", UOMTypeConst.LENGTH),
    METER(9, "Meter", "m", UOMTypeConst.LENGTH),
    MILLIMETER(10, "Millimeter", "mm", UOMTypeConst.LENGTH);

    private final int id;
    private final String name;
    private final String code;
    private final UOMTypeConst type;

    UOMConst(int id, String name, String code, UOMTypeConst type) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The abbreviation (uom.code). */
    public String getCode() { return code; }

    public UOMTypeConst getType() { return type; }
}
