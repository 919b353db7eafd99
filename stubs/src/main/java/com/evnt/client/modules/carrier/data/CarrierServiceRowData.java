// Stand-in for the client SDK's carrier-service row of combo boxes: the service name.
package com.evnt.client.modules.carrier.data;

import com.dortevia.fbdata.shipping.CarrierServiceFpo;
import com.dortevia.gui.rowdata.RowData;

public class CarrierServiceRowData implements RowData {
    private final CarrierServiceFpo service;

    public CarrierServiceRowData(CarrierServiceFpo service) { this.service = service; }

    public int getID() { return service.getId(); }

    public String getValue() { return service.getName(); }

    public Object[] getRow() { return new Object[]{service.getName()}; }

    public void setValueAt(int c, Object v) {}

    public boolean isCellEditable(int c) { return false; }

    @Override
    public String toString() { return getValue(); }
}
