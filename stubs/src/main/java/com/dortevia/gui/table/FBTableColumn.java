// Stand-in for the client SDK's column description of a row-data table or combo box.
package com.dortevia.gui.table;

public class FBTableColumn {
    private final int colIndex;
    private final String title;
    private boolean hidden;

    public FBTableColumn(int colIndex, String title, Class<?> type, int width) {
        this(colIndex, title, type, width, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
    }

    /** Type, width, format, edit mode and the two flags are layout hints this stand-in does not use. */
    public FBTableColumn(int colIndex, String title, Class<?> type, int width, String format,
            FBTableColumnEditable editable, boolean b1, boolean b2) {
        this.colIndex = colIndex;
        this.title = title;
    }

    /** The index of this column's value in {@code RowData.getRow()}. */
    public int getColIndex() {
        return colIndex;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        return title + (hidden ? " (hidden)" : "");
    }
}
