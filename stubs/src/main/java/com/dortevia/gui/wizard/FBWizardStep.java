package com.dortevia.gui.wizard;

public abstract class FBWizardStep extends javax.swing.JPanel {
  public void setTitle(String t) {}
  public void setDescription(String d) {}
  public void setFinishableStep(boolean b) {}
  public void addComponent(java.awt.Component c) {}
  public abstract void validateStep() throws com.dortevia.util.FbiException;
  protected abstract void initContent();
}
