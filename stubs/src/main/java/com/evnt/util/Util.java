// Stand-in for the client SDK's Util: emptiness tests, SQL string quoting, date formats.
package com.evnt.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;

public class Util {
    public static final DateFormat DATE_SHORT_FORMATTER = new SimpleDateFormat("MM/dd/yy");

    /** True for null or "". */
    public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    /** True for a null or empty array. */
    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    /**
     * Escapes a string for a MariaDB string literal (backslashes, quotes, NUL, line breaks) and, when
     * {@code quote} is set, wraps it in single quotes. Null gives the literal NULL.
     */
    public static String wrapStrForQuery(String s, boolean quote) {
        if (s == null) {
            return "NULL";
        }
        String e = s.replace("\\", "\\\\").replace("'", "''").replace("\0", "\\0")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\u001a", "\\Z");
        return quote ? "'" + e + "'" : e;
    }
}
