package com.dortevia.plugins.shipexpress.constants;

/**
 * Stored choice for purchased labels: save them, print them, or ask each time. The id is what the
 * system property holds.
 */
public enum SaveLabelOption {
    /**
     * Stored property values rely on these ids. Reordering the constants does no harm, but
     * changing an id does.
     */
    SAVE(0),
    PRINT(1),
    CHOOSE(2);

    private final int id;

    SaveLabelOption(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
