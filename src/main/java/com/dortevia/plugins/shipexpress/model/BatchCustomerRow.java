/*
 * Adapts a ShipmentRow into a read-only one-column table row showing the customer name, with
 * column settings built from one shared static column.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnSettings;

public class BatchCustomerRow implements RowData {

    private static final FBTableColumn custColName = new FBTableColumn(0, "Customer Name", String.class, 100);

    private ShipmentRow batchShipmentRow;

    public BatchCustomerRow(ShipmentRow batchShipmentRow) {
       this.batchShipmentRow = batchShipmentRow;
    }

    public static FBTableColumnSettings getCustomerSettings() {
        FBTableColumnSettings custSettings = new FBTableColumnSettings(true, true);
        custSettings.addColumn(custColName);
        return custSettings;
    }


    @Override
    public int getID() {
        // Returns 0 when there is no row or no shipment id.
        return (batchShipmentRow != null && batchShipmentRow.getShipmentId() != null) ? batchShipmentRow.getShipmentId() : 0;
    }

    @Override
    public String getValue() {
        // Unlike getID this has no null check, so the wrapped row must be set.
        return batchShipmentRow.getCustomerName();
    }

    public Object[] getRow() {
        Object[] row = new Object[1];
        // The slot comes from the column's index, so the array length of 1 must match the single
        // column defined.
        row[custColName.getColIndex()] = batchShipmentRow.getCustomerName();
        return row;
    }

    /**
     * Does nothing; the row stays read-only, and isCellEditable returns false for every column.
     */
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
