package com.dortevia.plugins.shipexpress.ui.address;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.row.address.data.AddressRowData;

/**
 * Address row of the plug-in's address combos: one column, the address name.
 */
public class PluginAddressRowDataSettings extends AddressRowData {

    public PluginAddressRowDataSettings(AddressFpo address) {
        super(address);
    }

    /**
     * Column settings matching getRow: the name only.
     */
    public static FBTableColumnSettings getSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        // Column 0 lines up with the one value getRow returns, so a column added here needs a
        // matching value there.
        settings.addColumn(new FBTableColumn(0, "Name", String.class, 250));
        return settings;
    }

    @Override
    public Object[] getRow() {
        return new Object[] {getAddress().getName()};
    }
}
