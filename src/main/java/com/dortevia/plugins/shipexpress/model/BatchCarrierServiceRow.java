/*
 * Adapts a ShipmentRow into a read-only two-column table row showing its carrier and service. The
 * two static column definitions are shared by every instance; they fix each value's slot in getRow
 * and make up the settings that getCarrierServiceSettings returns.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;

public class BatchCarrierServiceRow implements RowData {

    private static final FBTableColumn carrierColName = new FBTableColumn(0, "Carrier", String.class, 100);
    private static final FBTableColumn serviceColName = new FBTableColumn(1, "Service", String.class, 100);

    private ShipmentRow batchShipmentRow;

    public BatchCarrierServiceRow(ShipmentRow batchShipmentRow) {
       this.batchShipmentRow = batchShipmentRow;
    }

    /**
     * Builds a new settings object on every call, holding the Carrier column and then the Service
     * column.
     */
    public static FBTableColumnSettings getCarrierServiceSettings() {
        FBTableColumnSettings carrierServiceSettings = new FBTableColumnSettings(true, true);
        carrierServiceSettings.addColumn(carrierColName);
        carrierServiceSettings.addColumn(serviceColName);
        return carrierServiceSettings;
    }


    @Override
    public int getID() {
        // Falls back to 0 when there is no row or no shipment id.
        return (batchShipmentRow != null && batchShipmentRow.getShipmentId() != null) ? batchShipmentRow.getShipmentId() : 0;
    }

    @Override
    public String getValue() {
        // Joins carrier and service with " - ", so carrier X and service Y give "X - Y"; without a
        // row or shipment id it returns an empty string.
        if( batchShipmentRow != null && batchShipmentRow.getShipmentId() != null) {
            return batchShipmentRow.getCarrier() + " - " + batchShipmentRow.getService();
        } else {
            return "";
        }
    }

    public Object[] getRow() {
        Object[] row = new Object[2];
        // A null row or null value becomes an empty string, so neither cell holds null.
        row[carrierColName.getColIndex()] = (batchShipmentRow == null || batchShipmentRow.getCarrier() == null) ? "" : batchShipmentRow.getCarrier();
        row[serviceColName.getColIndex()] =  (batchShipmentRow == null || batchShipmentRow.getService() == null) ? "" : batchShipmentRow.getService();
        return row;
    }

    public void setValueAt(int columnId, Object value) {

    }

    public boolean isCellEditable(int columnId) {
        return false;
    }

    public ShipmentRow getBatchShipmentRow() {
        return batchShipmentRow;
    }

    public void setBatchShipmentRow(ShipmentRow batchShipmentRow) {
        this.batchShipmentRow = batchShipmentRow;
    }
}
