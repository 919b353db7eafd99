package com.dortevia.gui.button;

public class FBButton extends javax.swing.JButton {
  public FBButton() {}
}
