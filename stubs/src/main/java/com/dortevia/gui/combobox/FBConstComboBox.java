package com.dortevia.gui.combobox;

import javax.swing.event.ChangeListener;
import com.dortevia.sdk.constants.FBConst;
public class FBConstComboBox<T extends FBConst> extends javax.swing.JComboBox<T> {
  public FBConstComboBox() {}
  public void init(T[] values) {}
  public T getSelectedConst() { return null; }
  public int getSelectedID() { return 0; }
  public void setSelectedID(int id) {}
  public void setSelectedFirstItem() {}
  public void setSelectedByText(String text) {}
  public void addChangeListener(ChangeListener l) {}
}
