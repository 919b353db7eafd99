// Stand-in for the client SDK's state record (table state).
package com.dortevia.fbdata.accounts;

public class StateFpo {
    private final int id;
    private final String name;
    private final String code;
    private final int countryId;

    public StateFpo(int id, String name, String code, int countryId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.countryId = countryId;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The postal code, e.g. "UT". */
    public String getCode() { return code; }

    public int getCountryId() { return countryId; }
}
