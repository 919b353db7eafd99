// Stand-in for the client SDK's IMPORT request: an import type and CSV lines, the header first.
package com.dortevia.fbo.impl.message.request;

import com.dortevia.fbo.message.request.RequestBase;
import java.util.ArrayList;

public class ImportRequestImpl implements RequestBase {
    private String importType;
    private ArrayList<String> rows = new ArrayList<>();

    /** e.g. "ImportUnitsOfMeasure", "ImportShipCartonTracking". */
    public String getImportType() { return importType; }

    public void setImportType(String s) { importType = s; }

    /** CSV lines (RFC 4180), the header line first. */
    public ArrayList<String> getRows() { return rows; }

    public void setRows(ArrayList<String> rows) { this.rows = rows; }
}
