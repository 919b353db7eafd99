// Stand-in for the client SDK's version information.
package com.evnt.common.versioning;

public class Versioning {
    /** The stand-in client's version. */
    public static final String VERSION = "1.0.0";

    public Versioning() {}

    public String getVersion() { return VERSION; }
}
