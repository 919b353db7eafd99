/*
 * A button that opens the given popup menu below itself on every click, using a DropDown helper
 * wired after the base init sets the title and icon.
 */
package com.dortevia.plugins.shipexpress.ui.component.dropdown;

import com.dortevia.gui.button.FBButton;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class PluginDropDownButton extends FBButton {

  public void init(String title, Icon icon, JPopupMenu dropDownMenu) {
    super.init(title, icon);
    DropDown dropDown = new DropDown();
    dropDown.configureDropDown(this, dropDownMenu);
    this.addActionListener(x -> dropDown.openMenu());
  }

}
