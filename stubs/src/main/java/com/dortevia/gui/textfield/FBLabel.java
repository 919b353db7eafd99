package com.dortevia.gui.textfield;

public class FBLabel extends javax.swing.JLabel {
  public FBLabel() {}
  public void setMargin(java.awt.Insets i) {}
}
