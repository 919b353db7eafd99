// Stand-in for the client's registration keys: the stand-in client is unregistered and holds no key.
package com.evnt.client.common;

public class Keys {
    private static final Keys INSTANCE = new Keys();

    public static Keys getInstance() { return INSTANCE; }

    /** No registered company: null. */
    public String getRegisteredName() { return null; }

    /** No licence key: null. */
    public String getLicenseKey() { return null; }
}
