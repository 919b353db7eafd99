package com.dortevia.gui.textfield;

public class FBTextField extends javax.swing.JTextField {
  public FBTextField() {}
  public void setMaxCharacters(int n) {}
}
