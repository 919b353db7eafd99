package com.dortevia.gui.wizard;

import javax.swing.AbstractAction;
public class FBWizard extends javax.swing.JDialog {
  public FBWizard(java.awt.Frame owner, String title) {}
  public AbstractAction getFinishAction() { return null; }
  public void setFinishAction(AbstractAction a) {}
  public AbstractAction getNextAction() { return null; }
  public void append(FBWizardStep step) {}
  protected void finishStep() {}
  protected void nextStep(FBWizardStep current, FBWizardStep next) {}
  protected void backStep(FBWizardStep previous, FBWizardStep current) {}
}
