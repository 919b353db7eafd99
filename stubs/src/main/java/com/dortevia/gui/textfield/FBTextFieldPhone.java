package com.dortevia.gui.textfield;

public class FBTextFieldPhone extends FBTextField {
  public FBTextFieldPhone() {}
}
