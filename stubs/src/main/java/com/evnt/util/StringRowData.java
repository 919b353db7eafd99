// Stand-in for the client SDK's StringRowData: one CSV row whose cells are addressed by column name.
package com.evnt.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringRowData {
    private String[] cells;
    private final Map<String, Integer> columns = new HashMap<>();

    /** A row of {@code size} blank cells. */
    public StringRowData(int size) {
        cells = new String[size];
        Arrays.fill(cells, "");
    }

    /** A row holding the given values (for a header row, the column names). */
    public StringRowData(Object[] values) {
        cells = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = values[i] == null ? "" : values[i].toString();
        }
    }

    public int size() { return cells.length; }

    public String get(int i) { return cells[i]; }

    /** Sets the cell of the named column; an unknown name is ignored. */
    public void set(String column, String value) {
        Integer i = columns.get(column);
        if (i != null) {
            cells[i] = value == null ? "" : value;
        }
    }

    /** Names this row's columns after the header's cells, growing the row to the header's size. */
    public void setColumnNames(StringRowData header) {
        columns.clear();
        for (int i = 0; i < header.size(); i++) {
            columns.put(header.get(i), i);
        }
        if (cells.length < header.size()) {
            int old = cells.length;
            cells = Arrays.copyOf(cells, header.size());
            Arrays.fill(cells, old, cells.length, "");
        }
    }

    public List<String> getStrings() { return new ArrayList<>(Arrays.asList(cells)); }

    /** The row as one CSV line: every cell quoted, inner quotes doubled (RFC 4180). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            sb.append(i > 0 ? "," : "").append('"').append(cells[i].replace("\"", "\"\"")).append('"');
        }
        return sb.toString();
    }
}
