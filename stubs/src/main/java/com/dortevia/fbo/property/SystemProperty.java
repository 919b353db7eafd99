// Stand-in for the client SDK's system property: a key and its stored value.
package com.dortevia.fbo.property;

public class SystemProperty {
    private final String name;
    private final String value;

    public SystemProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
