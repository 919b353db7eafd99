package com.dortevia.util.logging;

public class FBLogger {
  public static void error(String msg) {}
  public static void error(Throwable t) {}
  public static void error(String msg, Throwable t) {}
  public static void debug(String msg) {}
}
