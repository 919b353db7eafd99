// Stand-in for the client SDK's row of a filter combo box or table.
package com.dortevia.gui.rowdata;

public interface RowData {
    int getID();

    /** The text the row shows in a combo box. */
    String getValue();

    /** The cell values, indexed by {@code FBTableColumn.getColIndex()}. */
    Object[] getRow();

    void setValueAt(int columnId, Object value);

    boolean isCellEditable(int columnId);
}
