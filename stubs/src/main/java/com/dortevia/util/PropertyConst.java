// Stand-in for the client SDK's client-property keys.
package com.dortevia.util;

public class PropertyConst {
    /** The client's colour theme number. */
    public static final String THEME = "theme";
}
