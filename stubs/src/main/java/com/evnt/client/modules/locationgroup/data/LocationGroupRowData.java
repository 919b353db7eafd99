// Stand-in for the client SDK's location-group row of combo boxes: the group name.
package com.evnt.client.modules.locationgroup.data;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;

public class LocationGroupRowData implements RowData {
    private final int id;
    private final String name;

    public LocationGroupRowData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Columns of {@link #getRow()}. */
    public static FBTableColumnSettings getSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0, "Location Group", String.class, 150));
        return settings;
    }

    public int getID() { return id; }

    public String getValue() { return name; }

    public Object[] getRow() { return new Object[]{name}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return name; }
}
