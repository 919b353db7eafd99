package com.dortevia.gui.combobox;

import javax.swing.event.ChangeListener;
import com.dortevia.gui.table.FBTableColumnSettings;
public class FBComboBox<T> extends javax.swing.JComboBox<T> {
  public FBComboBox() {}
  public void setFilter(FBFilter<T> filter, FBTableColumnSettings settings) {}
  public T getSelectedData() { return null; }
  public int getSelectedID() { return 0; }
  public void setSelectedID(int id) {}
  public void setSelectedByText(String text) {}
  public void addChangeListener(ChangeListener l) {}
}
