/*
 * Supplies the CSV headers, blank rows, a per-row lookup and the export template rows for one row
 * type.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.csv;

import java.util.List;

public interface CsvLogicConfig<T extends CsvTableRow> {
    List<String> getHeaders();
    T rowLookup(T row) throws Exception;
    T getNewRow();
    List<T> getTemplate();
}
