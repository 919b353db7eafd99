/*
 * Draws every cell it is given with one shared ShipmentPanel, refilled from that cell's
 * ShipmentRow on each call and returned as the cell's component.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.shipmentselection.ShipmentPanel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BatchShipTableCellRenderer implements TableCellRenderer {

    private final ShipmentPanel shipmentPanel = new ShipmentPanel();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values in the rendered column must be ShipmentRow; any other type throws
        // ClassCastException.
        ShipmentRow shipmentRow = (ShipmentRow) value;
        shipmentPanel.init(shipmentRow);
        return shipmentPanel;
    }
}
