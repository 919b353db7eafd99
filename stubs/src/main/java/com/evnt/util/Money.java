// Stand-in for the client SDK's Money: an immutable amount over BigDecimal with value equality.
package com.evnt.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Money implements Comparable<Money> {
    public static final Money ZERO = new Money(0L);

    /** Amount kept with at least two decimals (scale grows only for finer amounts). */
    private final BigDecimal amount;

    public Money(long v) { this(BigDecimal.valueOf(v)); }

    public Money(double v) { this(BigDecimal.valueOf(v)); }

    public Money(Double v) { this(v.doubleValue()); }

    /** Parses a plain amount; a leading "$" and grouping commas are allowed. */
    public Money(String v) { this(new BigDecimal(v.trim().replace("$", "").replace(",", ""))); }

    public Money(BigDecimal v) {
        BigDecimal b = v.stripTrailingZeros();
        amount = b.scale() < 2 ? b.setScale(2) : b;
    }

    public BigDecimal getAmount() { return amount; }

    public Money add(Money m) { return new Money(amount.add(m.amount)); }

    public Money subtract(Money m) { return new Money(amount.subtract(m.amount)); }

    public Money multiply(double d) { return new Money(amount.multiply(BigDecimal.valueOf(d))); }

    public Money multiply(Quantity q) { return new Money(amount.multiply(q.getValue())); }

    /** This amount divided by a quantity, to 10 decimals (30.00 / 4 = 7.50). */
    public Money divide(Quantity q) { return new Money(amount.divide(q.getValue(), 10, RoundingMode.HALF_UP)); }

    public boolean greaterThanOrEqualTo(Money m) { return compareTo(m) >= 0; }

    public double doubleValue() { return amount.doubleValue(); }

    /** With currency symbol and grouping, two decimals: "$1,234.50". */
    public String toFullString() { return format("$#,##0.00"); }

    /** Full precision, no symbol nor grouping: reads back through {@link #Money(String)}. */
    public String toFullStringNoSymbolNoGrouping() { return amount.toPlainString(); }

    /** As {@link #toFullStringNoSymbolNoGrouping()}, with "." as the decimal separator in any locale. */
    public String toFullStringNoSymbolNoGroupingDotIsDecimal() { return amount.toPlainString(); }

    /** Two decimals, no symbol nor grouping: "1234.50". */
    public String toStringNoSymbolNoGrouping() { return amount.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private String format(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(amount.setScale(2, RoundingMode.HALF_UP));
    }

    public int compareTo(Money o) { return amount.compareTo(o.amount); }

    @Override
    public boolean equals(Object o) { return o instanceof Money m && compareTo(m) == 0; }

    @Override
    public int hashCode() { return amount.stripTrailingZeros().hashCode(); }

    @Override
    public String toString() { return toFullString(); }
}
