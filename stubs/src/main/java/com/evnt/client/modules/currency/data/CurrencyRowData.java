// Stand-in for the client SDK's currency row of combo boxes: code and name.
package com.evnt.client.modules.currency.data;

import com.dortevia.fbdata.setup.CurrencyFpo;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;

public class CurrencyRowData implements RowData {
    private final CurrencyFpo currency;

    public CurrencyRowData(CurrencyFpo currency) { this.currency = currency; }

    /** Columns of {@link #getRow()}. */
    public static FBTableColumnSettings getSettings() {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0, "Code", String.class, 60));
        settings.addColumn(new FBTableColumn(1, "Name", String.class, 150));
        return settings;
    }

    public CurrencyFpo getCurrency() { return currency; }

    public int getID() { return currency.getId(); }

    /** The currency code. */
    public String getValue() { return currency.getCode(); }

    public Object[] getRow() { return new Object[]{currency.getCode(), currency.getName()}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return getValue(); }
}
