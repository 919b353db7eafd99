package com.evnt.util;

import java.math.BigDecimal;
public class Quantity implements Comparable<Quantity> {
  public static final Quantity ZERO = new Quantity(0d);
  public static final Quantity ONE = new Quantity(1d);
  public Quantity(double v) {}
  public Quantity(Double v) {}
  public Quantity(String v) {}
  public static Quantity deserializeQuantity(String s) { return null; }
  public static Quantity deserializeQuantity(BigDecimal b) { return null; }
  public Quantity add(Quantity q) { return null; }
  public Quantity multiply(Quantity q) { return null; }
  public Quantity multiply(double d) { return null; }
  public Quantity divide(int n) { return null; }
  public Quantity divide(double d) { return null; }
  public Quantity round(int scale) { return null; }
  public boolean lessThanOrEqualTo(Quantity q) { return false; }
  public double doubleValue() { return 0; }
  public String toStringNoGrouping() { return null; }
  public int compareTo(Quantity o) { return 0; }
}
