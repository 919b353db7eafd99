// Stand-in for the client SDK's custom-field data (ImportCustomFieldData) import: its CSV column names.
package com.dortevia.importexport.impl.customfield;

public class IECustomFieldData {
    /** The CSV header of the import. */
    public static final String[] defaultHeader = {"ModuleName", "FieldName", "RecordData", "Data"};
}
