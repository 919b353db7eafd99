package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.RecordTypeConst;

/**
 * Record types under which the plug-in keeps plug-in info other than labels (labels use SHIP).
 */
public enum PluginInfoTableNames {
    /** Pickup confirmations, one per shipment id. */
    PICKUP_TABLE(RecordTypeConst.PICKUP);

    /**
     * The record type under which rows of this kind are stored and looked up.
     */
    private final RecordTypeConst recordTypeConst;

    PluginInfoTableNames(RecordTypeConst recordTypeConst) {
        this.recordTypeConst = recordTypeConst;
    }

    public RecordTypeConst getRecordTypeConst() {
        return recordTypeConst;
    }
}
