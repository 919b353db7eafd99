/*
 * CSV table row: cells are written by column index, and isSame decides which rows a merge
 * replaces.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.csv;

import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

public interface CsvTableRow extends TableRow {
    void setValue(String value, int index);
    boolean isSame(CsvTableRow other);
}
