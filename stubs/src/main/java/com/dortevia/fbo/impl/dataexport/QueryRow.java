// Stand-in for the Dortevia client's query result row: one row of a query, its values read by column label.
package com.dortevia.fbo.impl.dataexport;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

/** One row as the JDBC driver gave it (label to value); a missing label or SQL NULL reads as null (false for booleans). */
public class QueryRow {
    private final Map<String, Object> values;

    public QueryRow(Map<String, Object> values) {
        this.values = values;
    }

    /** The row's column labels, in the query's order. */
    public java.util.Set<String> getColumnNames() {
        return values.keySet();
    }

    public Object getObject(String col) {
        return values.get(col);
    }

    public String getString(String col) {
        Object value = values.get(col);
        return value == null ? null : value instanceof BigDecimal d ? d.toPlainString() : value.toString();
    }

    public Integer getInt(String col) {
        Object value = values.get(col);
        return value == null ? null : value instanceof Number n ? Integer.valueOf(n.intValue()) : Integer.valueOf(value.toString().trim());
    }

    public Double getDouble(String col) {
        Object value = values.get(col);
        return value == null ? null : value instanceof Number n ? Double.valueOf(n.doubleValue()) : Double.valueOf(value.toString().trim());
    }

    public boolean getBoolean(String col) {
        Object value = values.get(col);
        if (value instanceof Boolean b) {
            return b;
        }
        return value instanceof Number n ? n.intValue() != 0 : value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public Date getDate(String col) {
        Object value = values.get(col);
        if (value instanceof LocalDateTime t) {
            return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
        }
        if (value instanceof LocalDate d) {
            return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        return (Date) value;
    }
}
