// Stand-in for the client SDK's row source of a filter combo box.
package com.dortevia.gui.combobox;

import com.dortevia.gui.rowdata.RowData;

import java.util.ArrayList;
import java.util.List;

public abstract class FBFilter<T extends RowData> {
    /** Every row this filter offers, in display order. */
    protected abstract List<T> getRawData();

    /** Whether a row matches the text a user typed. */
    protected abstract boolean doesRowMatch(T row, String text);

    /** Creates a new record from typed text and returns its id. */
    public abstract int createNew(String text);

    /** The rows of {@link #getRawData()} that match {@code text}; all of them when the text is empty. */
    public List<T> getRows(String text) {
        List<T> rows = new ArrayList<>();
        List<T> raw = getRawData();
        if (raw != null) {
            for (T row : raw) {
                if (text == null || text.isEmpty() || doesRowMatch(row, text)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
