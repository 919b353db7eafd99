package com.dortevia.plugins.shipexpress.ui.carrier;

import com.dortevia.plugins.shipexpress.channel.model.Service;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A single-column model in which each row is one whole Service, drawn by the renderer registered
 * for that class.
 */
public class CarrierTableModel extends AbstractTableModel {

    private List<Service> services = new ArrayList<>();

    public void setData(List<Service> services) {
        // The list must not be null, since getRowCount reads its size.
        this.services = services;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return services.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column index is ignored; the only column holds the whole Service.
        return services.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Service.class;
    }
}
