/*
 * Adds what the CSV table panel needs to the CSV logic settings: a row validation dialog, a
 * default file name and a check on the whole table.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.csv;

import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.util.List;

public interface CsvTableConfig<T extends CsvTableRow> extends CsvLogicConfig<T> {
    DialogContentPanel<T> getDialogContentPanel();
    String getDefaultFileName();
    /**
     * Returns an error message for the whole list; the panel treats any non-empty result as a
     * failed import.
     */
    String isTableValid(List<T> items);
}
