package com.dortevia.gui.util;

public class GenericBouncyDialog extends javax.swing.JDialog {
  public GenericBouncyDialog(String title, String message, java.awt.Window owner, Runnable task) {}
  public void displayErrorException() {}
}
