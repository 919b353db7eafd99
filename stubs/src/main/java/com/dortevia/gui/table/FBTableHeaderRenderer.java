package com.dortevia.gui.table;

public class FBTableHeaderRenderer extends javax.swing.table.DefaultTableCellRenderer {
  public FBTableHeaderRenderer() {}
}
