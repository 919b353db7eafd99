package com.dortevia.gui.combobox;

import java.util.List;
public abstract class FBFilter<T> {
  protected abstract List<T> getRawData();
  protected abstract boolean doesRowMatch(T row, String text);
  public abstract int createNew(String text);
}
