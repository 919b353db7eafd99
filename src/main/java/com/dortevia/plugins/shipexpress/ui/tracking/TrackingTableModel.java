/*
 * Table model with one column in which each row is a whole TrackingInfo, so the column index is
 * ignored and rows come straight from the held list.
 */
package com.dortevia.plugins.shipexpress.ui.tracking;

import com.dortevia.plugins.shipexpress.model.TrackingInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TrackingTableModel extends AbstractTableModel implements TableModel {

    private List<TrackingInfo> trackingInfoList = new ArrayList<>();

    public void setData(List<TrackingInfo> trackingInfoList) {
        // Keeps the given list itself, not a copy, and fires a full refresh so the table re-reads
        // the row count and every cell.
        this.trackingInfoList = trackingInfoList;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return trackingInfoList.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return trackingInfoList.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return TrackingInfo.class;
    }
}
