/*
 * Table model that takes each column's editability from a fixed list of flags. After each cell
 * edit is written into its row, it notifies the registered listeners.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.editable;

import com.dortevia.plugins.shipexpress.ui.component.table.model.TableModel;

import java.util.ArrayList;
import java.util.List;

public class EditableTableModel<T extends EditableTableRow> extends TableModel<T> {
    private final List<Boolean> editList;
    private final List<Runnable> listeners = new ArrayList<>();

    public EditableTableModel(List<String> columnNames, List<Boolean> editList) {
        super(columnNames);
        this.editList = editList;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // editList is read by column index, so it needs at least one flag for each column.
        return editList.get(columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        getRow(rowIndex).setValue(aValue, columnIndex);
        // Listeners run once the row holds the new value, in the order they were added.
        listeners.forEach(Runnable::run);
    }

    @Override
    public void addRow(T row) {
        super.addRow(row);
    }

    public void addDataChangedListener(Runnable listener) {
        listeners.add(listener);
    }
}
