// Stand-in for the client SDK's carrier row of combo boxes: the carrier name.
package com.evnt.client.modules.carrier.data;

import com.dortevia.fbdata.setup.CarrierSearch;
import com.dortevia.gui.rowdata.RowData;

public class CarrierRowData implements RowData {
    private final CarrierSearch carrier;

    public CarrierRowData(CarrierSearch carrier) { this.carrier = carrier; }

    public int getID() { return carrier.getId(); }

    public String getValue() { return carrier.getName(); }

    public Object[] getRow() { return new Object[]{carrier.getName()}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return getValue(); }
}
