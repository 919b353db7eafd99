// Stand-in for the client SDK's country record (table country).
package com.dortevia.fbdata.accounts;

public class CountryFpo {
    private final int id;
    private final String name;
    private final String code;

    public CountryFpo(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The ISO code, e.g. "US". */
    public String getCode() { return code; }
}
