/*
 * Six length units, each with an abbreviation, a display name and an id from 0 to 5 in declaration
 * order. UnitOfMeasurement.getName scans values() for a matching abbreviation and takes the first
 * match, so the abbreviations must stay unique.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.sdk.constants.FBConst;

/**
 * Length units; the abbreviation is the same for the client's UOMs and for Calvelix.
 */
public enum LengthFields implements FBConst, UnitOfMeasure {
    MILLIMETER("mm", "Millimeter", 0),
    CENTIMETER("cm", "Centimeter", 1),
    METER("m", "Meter", 2),
    INCH("in", "Inch", 3),
    FOOT("ft", "Foot", 4),
    YARD("yd", "Yard", 5);

    private final String abbreviation;
    private final String name;
    private final int id;

    LengthFields(String abbreviation, String name, int id) {
        this.abbreviation = abbreviation;
        this.name = name;
        this.id = id;
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Asks DataConversions afresh on every call, passing the abbreviation. Nothing is cached here.
     */
    public int getUomId() {
        return DataConversions.getUomId(abbreviation);
    }
}
