// Stand-in for the client's user properties, read from system properties "dortevia.client.<key>".
package com.evnt.client.common;

public class ClientProperties {
    /** The property's value, or null when unset. */
    public static String getProperty(String key) { return System.getProperty("dortevia.client." + key); }
}
