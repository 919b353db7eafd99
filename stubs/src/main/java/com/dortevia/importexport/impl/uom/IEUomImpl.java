// Stand-in for the client SDK's unit-of-measure (ImportUnitsOfMeasure) import: its CSV column names.
package com.dortevia.importexport.impl.uom;

public class IEUomImpl {
    /** The CSV header of the import. */
    public static final String[] defaultHeader = {"Name", "Abbrev", "UomTypeID", "Active", "ReadOnly"};
}
