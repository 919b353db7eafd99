/*
 * Shows shipment rows in a headerless table where each mouse press on a row flips that row's
 * checked flag, and returns the checked rows to callers. setRows must run before any click,
 * because the mouse listener reads rows from the stored list rather than from the model. Both hold
 * the same list, so a toggle changes the row the model shows, and setData then redraws it.
 * setAllSelected sets the flag on every row at once.
 */
package com.dortevia.plugins.shipexpress.ui.shipmentselection;

import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchShipTableCellRenderer;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchShippingTableModel;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.tracking.TrackingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ShipmentSelectionPanel extends PluginPanel {
    private final BatchShippingTableModel tableModel;
    /**
     * Same list that is handed to the table model; the click handler looks rows up in it by table
     * row index.
     */
    private List<ShipmentRow> rows;
    private JTable table;

    public ShipmentSelectionPanel() {
        tableModel = new BatchShippingTableModel();
        initComponents();
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                int index = table.rowAtPoint(mouseEvent.getPoint());
                // clicks outside of any row hit no shipment
                if (index < 0) {
                    return;
                }
                // The table row index is used directly as the list index, since this table is
                // given no sorter or filter.
                ShipmentRow row = rows.get(index);
                row.setChecked(!row.isChecked());
                // Reloads the model with the changed list so the new flag is displayed.
                tableModel.setData(rows);
            }
        });

    }

    public void setRows(List<ShipmentRow> rows) {
        this.tableModel.setData(rows);
        this.rows = rows;
    }

    public List<ShipmentRow> getSelectedRows() {
        return tableModel.getData()
                .stream()
                .filter(ShipmentRow::isChecked).collect(Collectors.toList());
    }

    public void setAllSelected(boolean isSelected) {
        // Any open cell edit is committed before the flags are overwritten, so the editor does not
        // still hold a value from before the bulk change.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        for (ShipmentRow row : tableModel.getData()) {
            row.setChecked(isSelected);
        }
        tableModel.setData(tableModel.getData());
    }

    private void createUIComponents() {
        table = new JTable();
        table.setDefaultRenderer(ShipmentRow.class, new BatchShipTableCellRenderer());
        table.setTableHeader(null);
        TrackingPanel dummy = new TrackingPanel();
        Dimension dimension = dummy.getPreferredSize();
        // Row height is first taken from a tracking panel's preferred height, but initComponents
        // then sets it to 55, and that is the height the table keeps.
        table.setRowHeight(dimension.height);
        table.setModel(tableModel);
    }


    private void initComponents() {
        createUIComponents();

        setLayout(new BorderLayout());
        table.setRowHeight(55);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(table, BorderLayout.CENTER);
    }
}
