// Stand-in for the client SDK's API status codes.
package com.evnt.util;

public enum FbiMessage {
    SUCCESS(1000), GENERAL(1100);

    private final int id;

    FbiMessage(int id) {
        this.id = id;
    }

    public int getId() { return id; }
}
