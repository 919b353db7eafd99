// Stand-in for the client SDK's countries: id (the stand-in database's country id), ISO code and name.
package com.dortevia.sdk.constants;

public enum CountryConst implements FBConst {
    US(1, "US", "United States"),
    CA(2, "CA", "Canada"),
    MX(3, "MX", "Mexico"),
    GB(4, "GB", "United Kingdom"),
    DE(5, "DE", "Germany"),
    FR(6, "FR", "France"),
    AU(7, "AU", "Australia"),
    JP(8, "JP", "Japan");

    private final int id;
    private final String code;
    private final String name;

    CountryConst(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public String getCode() { return code; }

    /** The country of an id, or null. */
    public static CountryConst getConstant(int id) {
        for (CountryConst c : values()) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The country of a name (any case), or null. */
    public static CountryConst getConstant(String name) {
        for (CountryConst c : values()) {
            if (c.name.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /** The country of an ISO code (any case), or null. */
    public static CountryConst getConstantByCode(String code) {
        for (CountryConst c : values()) {
            if (c.code.equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }
}
