package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;

/**
 * A unit given by its abbreviation; the name comes from the length unit of that abbreviation.
 */
public class UnitOfMeasurement implements UnitOfMeasure {
    private final String abbreviation;

    public UnitOfMeasurement(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Override
    public String getAbbreviation() {
        return abbreviation;
    }

    /** The matching length unit's name, or the abbreviation when none matches. */
    @Override
    public String getName() {
        // The match is exact and case-sensitive, so "IN" and "in" differ. A null abbreviation
        // matches nothing, so getName returns null.
        for (LengthFields field : LengthFields.values()) {
            if (field.getAbbreviation().equals(abbreviation)) {
                return field.getName();
            }
        }
        return abbreviation;
    }
}
