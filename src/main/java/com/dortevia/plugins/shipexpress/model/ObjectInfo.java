package com.dortevia.plugins.shipexpress.model;

/**
 * A stored client record known by its id and number (num).
 */
public class ObjectInfo {
    /**
     * The primitive id reads 0 when never set, while num stays null.
     */
    private int id;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
