/*
 * Paints every Service cell by refilling a single shared CarrierServicePanel and returning it, so
 * one panel instance serves all rows.
 */
package com.dortevia.plugins.shipexpress.ui.carrier;

import com.dortevia.plugins.shipexpress.channel.model.Service;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CarrierTableCellRenderer implements TableCellRenderer {

    private final CarrierServicePanel carrierServicePanel;

    public CarrierTableCellRenderer() {
        carrierServicePanel = new CarrierServicePanel();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The table registers this renderer for Service cells, so the value is cast straight to
        // Service.
        final Service service = (Service) value;
        carrierServicePanel.init(service, isSelected);
        return carrierServicePanel;
    }
}
