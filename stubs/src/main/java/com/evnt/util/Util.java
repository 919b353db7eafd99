package com.evnt.util;

import java.text.SimpleDateFormat;
import java.util.Collection;
public class Util {
  public static final SimpleDateFormat DATE_SHORT_FORMATTER = new SimpleDateFormat("MM/dd/yy");
  public static boolean isEmpty(String s) { return false; }
  public static boolean isEmpty(Object[] a) { return false; }
  public static boolean isEmpty(Collection<?> c) { return false; }
  public static String wrapStrForQuery(String s, boolean quote) { return null; }
}
