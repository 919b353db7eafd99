package com.dortevia.gui.textfield;

public class FBTextFieldMoney extends FBTextField {
  public FBTextFieldMoney() {}
  public com.evnt.util.Money getMoney() { return null; }
  public void setMoney(com.evnt.util.Money m) {}
}
