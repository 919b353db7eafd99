// Stand-in for the client SDK's unit-of-measure record (table uom).
package com.dortevia.fbdata.misc;

import com.dortevia.fbo.UOM;

public class UomFpo implements UOM {
    private final int id;
    private final String name;
    private final String code;
    private final int uomTypeId;

    public UomFpo(int id, String name, String code, int uomTypeId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.uomTypeId = uomTypeId;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    /** The abbreviation, e.g. "lbs". */
    public String getCode() { return code; }

    /** A {@code UOMTypeConst} id. */
    public int getUomTypeId() { return uomTypeId; }
}
