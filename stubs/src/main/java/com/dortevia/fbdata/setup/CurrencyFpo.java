// Stand-in for the client SDK's currency record (table currency).
package com.dortevia.fbdata.setup;

public class CurrencyFpo {
    private final int id;
    private final String name;
    private final String code;
    private final boolean homeCurrency;
    private final boolean activeFlag;

    public CurrencyFpo(int id, String name, String code, boolean homeCurrency, boolean activeFlag) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.homeCurrency = homeCurrency;
        this.activeFlag = activeFlag;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The ISO code, e.g. "USD". */
    public String getCode() { return code; }

    public boolean isHomeCurrency() { return homeCurrency; }

    public boolean isActiveFlag() { return activeFlag; }
}
