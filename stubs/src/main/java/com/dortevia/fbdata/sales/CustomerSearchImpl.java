// Stand-in for the client SDK's customer search result (table customer).
package com.dortevia.fbdata.sales;

public class CustomerSearchImpl {
    private final int id;
    private final int accountId;
    private final String number;
    private final String name;

    public CustomerSearchImpl(int id, int accountId, String number, String name) {
        this.id = id;
        this.accountId = accountId;
        this.number = number;
        this.name = name;
    }

    public int getId() { return id; }

    /** The account the customer's addresses belong to. */
    public int getAccountId() { return accountId; }

    public String getNumber() { return number; }

    public String getName() { return name; }
}
