// Stand-in for the client SDK's record types: each id is the client's table id, with the table and module names.
package com.dortevia.sdk.constants;

public enum RecordTypeConst implements FBConst {
    SO(1, "SO", "Sales Order"),
    SHIP(2, "Ship", "Shipping"),
    TO(3, "XO", "Transfer Order"),
    PO(4, "PO", "Purchase Order"),
    /** Pickup confirmations (plug-in records of their own). */
    PICKUP(5, "Pickup", "Pickup");

    private final int id;
    private final String tableName;
    private final String moduleName;

    RecordTypeConst(int id, String tableName, String moduleName) {
        this.id = id;
        this.tableName = tableName;
        this.moduleName = moduleName;
    }

    public int getId() { return id; }

    public String getName() { return moduleName; }

    /** The client table name (plugininfo.tableName, custom-field module). */
    public String getTableName() { return tableName; }

    public String getModuleName() { return moduleName; }

    /** The record type of a table name (any case), or null. */
    public static RecordTypeConst getConst(String tableName) {
        for (RecordTypeConst c : values()) {
            if (c.tableName.equalsIgnoreCase(tableName)) {
                return c;
            }
        }
        return null;
    }
}
