// Stand-in for the client SDK's custom-field definition (ImportCustomFields) import: its CSV column names.
package com.dortevia.importexport.impl.customfield;

public class IECustomFieldImpl {
    /** The CSV header of the import. */
    public static final String[] defaultHeader = {"FieldName", "Type", "ModuleName", "Required", "Active"};
}
