package com.dortevia.plugins.shipexpress.ui.component.table.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of rows: one column per header, each cell is the row's getData(column).
 */
public class TableModel<T extends TableRow> extends AbstractTableModel {
    private final List<String> headers;
    private List<T> rows = new ArrayList<>();

    public TableModel(List<String> headers) {
        // The headers are kept by reference; the column count follows their size.
        this.headers = headers;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return headers.size();
    }

    @Override
    public String getColumnName(int column) {
        return headers.get(column);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return rows.get(rowIndex).getData(columnIndex);
    }

    public void addRow(T row) {
        rows.add(row);
        // This is a full data-changed event, on which JTable clears its selection.
        fireTableDataChanged();
    }

    public void setRow(int index, T row) {
        rows.set(index, row);
        fireTableDataChanged();
    }

    public T getRow(int index) {
        return rows.get(index);
    }

    /**
     * The model's own list: changes made to it show after setRowData or fireTableDataChanged.
     */
    public List<T> getRowData() {
        return rows;
    }

    /**
     * Keeps a copy of the given rows.
     */
    public void setRowData(List<T> rowData) {
        // Later changes to the caller's list do not reach the model.
        rows = new ArrayList<>(rowData);
        fireTableDataChanged();
    }
}
