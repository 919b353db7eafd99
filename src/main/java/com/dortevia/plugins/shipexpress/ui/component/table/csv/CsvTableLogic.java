/*
 * Converts between CSV text and table rows for one configured row type. readData parses with
 * CsvBuilder and checks that every file header is known. It then maps file columns onto the
 * configured header order and passes each filled row through the config's rowLookup. A row that
 * fails is recorded in errors and does not stop the import. The error list is replaced on every
 * read, so hasErrors and getErrors describe only the latest readData call. writeCsv writes the
 * rows under the configured headers and flushes, but the caller closes the writer.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.csv;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.logic.CsvBuilder;
import com.dortevia.util.logging.FBLogger;

import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CsvTableLogic<T extends CsvTableRow> {
    private final CsvLogicConfig<T> config;
    /**
     * Messages from the latest read; null until readData has run once.
     */
    private List<String> errors;

    public boolean hasErrors() {
        return !Util.isEmpty(errors);
    }

    public List<String> getErrors() {
        return errors;
    }

    CsvTableLogic(CsvLogicConfig<T> config) {
        this.config = config;
    }

    /**
     * The reader is closed once read, also when parsing or conversion throws.
     */
    public List<T> readData(Reader reader) throws Exception {
        try (reader) {
            List<List<String>> stringRows = CsvBuilder.parseCsv(reader);
            return toTableRows(stringRows);
        }
    }

    public void writeCsv(List<T> data, Writer writer) throws Exception {
        CsvBuilder.buildCsv(new ArrayList<>(data), config.getHeaders(), writer);
        writer.flush();
    }

    /**
     * An empty parse yields no rows and no errors. The first row is taken as the header and
     * removed from a copy, so the parsed list itself is not changed.
     */
    private List<T> toTableRows(List<List<String>> stringRowsParam) {
        this.errors = new ArrayList<>();
        if (Util.isEmpty(stringRowsParam)) {
            return new ArrayList<>();
        }

        List<List<String>> stringRows = new ArrayList<>(stringRowsParam);
        List<String> header = stringRows.removeFirst();
        // The file may leave out configured headers but may not add unknown ones; one unknown
        // header rejects the whole file and no rows are returned.
        if (!isValidHeader(header)) {
            errors.add("Headers are invalid.");
            return new ArrayList<>();
        }

        List<Integer> indexOrdering = getHeaderIndexOrdering(header);
        List<T> rowImportList = new ArrayList<>();
        // Row failures collect here and replace the field only after the loop ends.
        List<String> errors = new ArrayList<>();

        for (List<String> stringRow : stringRows) {
            T csvRow = config.getNewRow();
            try {
                for (int k = 0; k < indexOrdering.size(); k++) {
                    // Config header k is filled from its file column. With config headers A,B and
                    // a file header B,A the ordering is [1,0], so file column 1 fills A. A header
                    // the file lacks leaves its field empty.
                    int column = indexOrdering.get(k);
                    if (column >= 0 && column < stringRow.size()) {
                        csvRow.setValue(stringRow.get(column), k);
                    }
                }
                // rowLookup may return a different row than the one it was given; any exception
                // from filling or lookup fails only this line.
                T rowToImport = config.rowLookup(csvRow);
                rowImportList.add(rowToImport);
            } catch (Exception e) {
                String error = MessageFormat.format("Could not import line {0}. {1}.", (stringRows.indexOf(stringRow) + 1), e.getMessage());
                FBLogger.error(error, e);
                errors.add(error);
            }
        }
        this.errors = errors;
        return rowImportList;
    }

    private boolean isValidHeader(List<String> header) {
        for (String val : header) {
            if (!config.getHeaders().contains(val)) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each configured header, gives its position in the file header, or -1 when it is absent;
     * when the file repeats a header, the first one wins.
     */
    private List<Integer> getHeaderIndexOrdering(List<String> header) {
        List<Integer> indexOrdering = new ArrayList<>();
        for (String val : config.getHeaders()) {
            indexOrdering.add(header.indexOf(val));
        }
        return indexOrdering;
    }
}
