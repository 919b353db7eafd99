// Stand-in for the client SDK's carrier search result (table carrier).
package com.dortevia.fbdata.setup;

public class CarrierSearch {
    private final int id;
    private final String name;

    public CarrierSearch(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }
}
