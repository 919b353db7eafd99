package com.dortevia.plugins.shipexpress.constants;

/**
 * Stored choice for batch labels: combine them into one file, keep them separate, or ask each
 * time. The id is what the system property holds.
 */
public enum CombineOption {
    /**
     * The system property stores these ids. Keep each constant's id when reordering or adding
     * constants.
     */
    COMBINE(0),
    SEPARATE(1),
    CHOOSE(2);

    private final int id;

    CombineOption(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
