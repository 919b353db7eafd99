// Stand-in for the client SDK's Quantity: an immutable number over BigDecimal with value equality.
package com.evnt.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Quantity implements Comparable<Quantity> {
    public static final Quantity ZERO = new Quantity(BigDecimal.ZERO);
    public static final Quantity ONE = new Quantity(BigDecimal.ONE);

    private final BigDecimal value;

    private Quantity(BigDecimal v) { value = v.stripTrailingZeros(); }

    public Quantity(double v) { this(BigDecimal.valueOf(v)); }

    public Quantity(Double v) { this(v.doubleValue()); }

    /** Parses a plain number (grouping commas allowed). */
    public Quantity(String v) { this(new BigDecimal(v.trim().replace(",", ""))); }

    /** A quantity from its text ({@link #toString()}), or null for empty text. */
    public static Quantity deserializeQuantity(String s) {
        return Util.isEmpty(s) || s.isBlank() ? null : new Quantity(s);
    }

    /** A quantity of a decimal, or null for null. */
    public static Quantity deserializeQuantity(BigDecimal b) { return b == null ? null : new Quantity(b); }

    public BigDecimal getValue() { return value; }

    public Quantity add(Quantity q) { return new Quantity(value.add(q.value)); }

    public Quantity multiply(Quantity q) { return new Quantity(value.multiply(q.value)); }

    public Quantity multiply(double d) { return new Quantity(value.multiply(BigDecimal.valueOf(d))); }

    /** Divides to 10 decimals. */
    public Quantity divide(int n) { return new Quantity(value.divide(BigDecimal.valueOf(n), 10, RoundingMode.HALF_UP)); }

    /** Divides to 10 decimals. */
    public Quantity divide(double d) { return new Quantity(value.divide(BigDecimal.valueOf(d), 10, RoundingMode.HALF_UP)); }

    /** Rounded half-up to at most {@code scale} decimals. */
    public Quantity round(int scale) { return new Quantity(value.setScale(scale, RoundingMode.HALF_UP)); }

    public boolean lessThanOrEqualTo(Quantity q) { return compareTo(q) <= 0; }

    public double doubleValue() { return value.doubleValue(); }

    /** A plain number without grouping: "1234.5". */
    public String toStringNoGrouping() { return value.toPlainString(); }

    public int compareTo(Quantity o) { return value.compareTo(o.value); }

    @Override
    public boolean equals(Object o) { return o instanceof Quantity q && compareTo(q) == 0; }

    @Override
    public int hashCode() { return value.hashCode(); }

    /** The same plain text as {@link #toStringNoGrouping()}; {@link #deserializeQuantity(String)} reads it back. */
    @Override
    public String toString() { return value.toPlainString(); }
}
