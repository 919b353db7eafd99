package com.dortevia.gui.util;

public class UtilGui {
  public static java.awt.Frame getParentFrame() { return null; }
  public static void showErrorMessageDialog(String message, String title) {}
  public static void showMessageDialog(String message) {}
  public static void showMessageDialog(String message, String title, int messageType) {}
  public static int showConfirmDialog(String message, String title, int optionType) { return 0; }
}
