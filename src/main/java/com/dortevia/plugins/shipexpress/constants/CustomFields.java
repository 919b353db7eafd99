/*
 * Defines two custom fields, each with a label, the record type it belongs to (SHIP or SO) and a
 * tag.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;
import com.dortevia.sdk.constants.RecordTypeConst;

public enum CustomFields implements FBConst {
    ShipTracking("Shipment Return Tracking", RecordTypeConst.SHIP, "ShipmentReturnTracking"),
    SoReturnTracking("SO Return Tracking", RecordTypeConst.SO, "SoReturnTracking")
    ;
    private final String name;
    private final RecordTypeConst type;
    private final String tag;
    CustomFields(String name, RecordTypeConst type, String tag) {
        this.name = name;
        this.type = type;
        this.tag = tag;
    }


    /**
     * Delegates to the record type's id, so the id identifies the record type rather than the
     * field; two fields on one record type would share an id.
     */
    @Override
    public int getId() {
        return type.getId();
    }

    @Override
    public String getName() {
        return name;
    }

    public RecordTypeConst getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
