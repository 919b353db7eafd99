// Stand-in for the client SDK's address row of combo boxes and tables: name, street, city, zip.
package com.dortevia.row.address.data;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;

public class AddressRowData implements RowData {
    private final AddressFpo address;

    public AddressRowData(AddressFpo a) { address = a; }

    public AddressFpo getAddress() { return address; }

    /** Columns of {@link #getRow()}. */
    public static FBTableColumnSettings getSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0, "Name", String.class, 150));
        settings.addColumn(new FBTableColumn(1, "Street", String.class, 200));
        settings.addColumn(new FBTableColumn(2, "City", String.class, 120));
        settings.addColumn(new FBTableColumn(3, "Zip", String.class, 80));
        return settings;
    }

    public int getID() { return address == null ? -1 : address.getId(); }

    /** The address's listed name. */
    public String getValue() { return address == null ? "" : address.getAddressName(); }

    public Object[] getRow() { return new Object[]{getValue(), address.getStreet(), address.getCity(), address.getZip()}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return getValue(); }
}
