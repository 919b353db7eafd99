package com.evnt.util;

import java.math.BigDecimal;
public class Money implements Comparable<Money> {
  public static final Money ZERO = new Money(0L);
  public Money(long v) {}
  public Money(double v) {}
  public Money(Double v) {}
  public Money(String v) {}
  public Money(BigDecimal v) {}
  public Money add(Money m) { return null; }
  public Money multiply(double d) { return null; }
  public Money divide(com.evnt.util.Quantity q) { return null; }
  public Money multiply(com.evnt.util.Quantity q) { return null; }
  public boolean greaterThanOrEqualTo(Money m) { return false; }
  public double doubleValue() { return 0; }
  public String toFullString() { return null; }
  public String toFullStringNoSymbolNoGrouping() { return null; }
  public String toFullStringNoSymbolNoGroupingDotIsDecimal() { return null; }
  public String toStringNoSymbolNoGrouping() { return null; }
  public int compareTo(Money o) { return 0; }
}
