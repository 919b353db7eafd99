// Stand-in for the client SDK's country row of combo boxes: the country's name, its id the country id.
package com.dortevia.row.address.data;

import com.dortevia.fbdata.accounts.CountryFpo;
import com.dortevia.gui.rowdata.RowData;

public class CountryRowData implements RowData {
    private final CountryFpo country;

    public CountryRowData(CountryFpo country) { this.country = country; }

    public CountryFpo getCountry() { return country; }

    public int getID() { return country.getId(); }

    public String getValue() { return country.getName(); }

    public Object[] getRow() { return new Object[]{country.getName(), country.getCode()}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return getValue(); }
}
