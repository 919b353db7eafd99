/*
 * Table panel edited in place instead of through a dialog. It builds an EditableTableModel and
 * forwards each cell edit to the panel's data listeners. It also moves the remove button and drops
 * the table's inherited mouse listener. New rows come from a row supplier. The public init
 * overloads set editableList before running the overridden init, which builds the model from it.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.editable;

import com.dortevia.plugins.shipexpress.ui.component.table.TablePanel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.awt.GridBagConstraints;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class EditableTablePanel<T extends EditableTableRow> extends TablePanel<T> {
    private Supplier<T> rowSupplier;
    private List<Boolean> editableList;

    public void init(List<String> headers, Supplier<T> rowSupplier, List<Boolean> canEditList) {
        editableList = canEditList;
        // editableList must be set before this call, because it builds the model from that field.
        // rowSupplier is assigned after it, because this call replaces the supplier with one based
        // on the dialog content.
        init(EditableDialogContent::new, headers);
        this.rowSupplier = rowSupplier;
    }

    public void init(List<String> headers, Supplier<T> rowSupplier) {
        // Makes every column editable with one true flag per header.
        init(headers, rowSupplier, headers.stream().map(val -> true).collect(Collectors.toList()));
    }

    @Override
    public void init(Supplier<DialogContentPanel<T>> dialogContentSupplier, List<String> headers) {
        super.init(dialogContentSupplier);
        EditableTableModel<T> model = new EditableTableModel<>(headers, editableList);
        model.addDataChangedListener(() -> notifyDataListeners());
        setTableModel(model);
        // Drops the edit button and places the remove button at grid column 1, row 2.
        pnlMain.remove(btnEdit);
        pnlMain.remove(btnRemove);
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 2;
        pnlMain.add(btnRemove, constraint);
        this.rowSupplier = () -> dialogContentSupplier.get().getSettings();
        table.removeMouseListener(mouseAdapter);
        // Standard Swing client property: an open cell edit ends when the table loses focus, so
        // the edit is not left pending.
        table.putClientProperty("terminateEditOnFocusLost", true);
    }

    @Override
    protected void addButtonActionPerformed() {
        // Adds the supplier's row as it is; the change event makes the table show the new row.
        getTableModel().addRow(rowSupplier.get());
        getTableModel().fireTableDataChanged();
    }

    @Override
    protected JTable createTable() {
        RXTable table = new RXTable();
        table.setSelectAllForActionEvent(true);
        table.setSelectAllForEdit(true);
        table.setSelectAllForMouseEvent(true);
        table.setSelectAllForKeyEvent(true);
        return table;
    }

    /**
     * Commits any cell still being edited, so data read afterwards includes the value being typed;
     * does nothing when no editor is open.
     */
    public void stopEditing() {
        if (table != null && table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
