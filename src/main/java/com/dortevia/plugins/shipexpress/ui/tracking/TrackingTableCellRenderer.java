/*
 * Draws every cell by loading the row's TrackingInfo into one shared TrackingPanel and returning
 * that same panel, so all cells reuse a single component; the selection and focus flags are
 * ignored.
 */
package com.dortevia.plugins.shipexpress.ui.tracking;

import com.dortevia.plugins.shipexpress.model.TrackingInfo;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TrackingTableCellRenderer implements TableCellRenderer {

    private final TrackingPanel trackingPanel;

    public TrackingTableCellRenderer() {
        this.trackingPanel = new TrackingPanel();
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final TrackingInfo trackingInfo = (TrackingInfo) value;
        trackingPanel.init(trackingInfo);
        return trackingPanel;
    }
}
