// Stand-in for the client SDK's column set of a row-data table or combo box.
package com.dortevia.gui.table;

import java.util.ArrayList;
import java.util.List;

public class FBTableColumnSettings {
    private final List<FBTableColumn> columns = new ArrayList<>();

    /** The two flags are accepted for the callers' sake; this stand-in does not use them. */
    public FBTableColumnSettings(boolean b1, boolean b2) {
    }

    public void addColumn(FBTableColumn column) {
        columns.add(column);
    }
}
