package com.dortevia.gui.misc;

public class FBLinkInternet extends javax.swing.JLabel {
  public FBLinkInternet(String display, String url) {}
}
