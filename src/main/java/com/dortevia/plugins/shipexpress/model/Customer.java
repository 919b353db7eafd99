package com.dortevia.plugins.shipexpress.model;

/**
 * A client customer; besides the id and number it keeps the name.
 */
public class Customer extends ObjectInfo {
    /**
     * Only the name is added here; the id and num come from ObjectInfo.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
