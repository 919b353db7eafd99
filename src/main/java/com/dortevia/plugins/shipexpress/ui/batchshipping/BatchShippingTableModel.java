package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.dortevia.plugins.shipexpress.model.ShipmentRow;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A single-column model in which each row is one whole ShipmentRow, drawn by the renderer
 * registered for that class.
 */
public class BatchShippingTableModel extends AbstractTableModel {

    private List<ShipmentRow> rows = new ArrayList<>();

    /**
     * Keeps the list by reference; calling it again with the same list refreshes the view.
     */
    public void setData(List<ShipmentRow> rows) {
        // A null list becomes an empty one, so getRowCount never fails.
        this.rows = rows == null ? new ArrayList<>() : rows;
        fireTableDataChanged();
    }

    public List<ShipmentRow> getData() {
        return rows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column index is ignored; the only column holds the whole row.
        return rows.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return ShipmentRow.class;
    }
}
