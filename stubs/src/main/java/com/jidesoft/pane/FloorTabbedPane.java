package com.jidesoft.pane;

import java.util.List;
import javax.swing.AbstractButton;
public class FloorTabbedPane extends javax.swing.JTabbedPane {
  public List<AbstractButton> getButtons() { return null; }
}
