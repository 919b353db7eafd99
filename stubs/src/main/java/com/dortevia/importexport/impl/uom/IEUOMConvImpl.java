// Stand-in for the client SDK's UOM conversion (ImportUnitOfMeasureConversions) import: its CSV column names.
package com.dortevia.importexport.impl.uom;

public class IEUOMConvImpl {
    /** The CSV header of the import. */
    public static final String[] defaultHeader = {"FromUOM", "ToUOM", "Multiply", "Factor"};
}
