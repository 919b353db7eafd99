/*
 * Ties a button to a popup menu so the button stays pressed while the menu is open.
 * configureDropDown must run first: it stores the pair and hooks model changes and mouse rollover.
 * openMenu shows the menu under the button and registers a popup listener. That listener sets and
 * clears popupVisible and the button's selected state, and targetStateChanged uses them to hold
 * the button selected until the menu closes.
 */
package com.dortevia.plugins.shipexpress.ui.component.dropdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDown {

  /**
   * True from the popup's will-become-visible event until its will-become-invisible or cancel
   * event.
   */
  private boolean popupVisible;
  private  JPopupMenu dropDownMenu;
  private  AbstractButton target;

  public void configureDropDown(AbstractButton target, JPopupMenu dropDownMenu) {
    this.target = target;
    this.dropDownMenu = dropDownMenu;
    this.target.getModel().addChangeListener(evt -> targetStateChanged());
    this.target.addMouseListener(
        new MouseAdapter() {
          public void mouseEntered(MouseEvent evt) {
            DropDown.this.mouseEntered();
          }

          public void mouseExited(MouseEvent evt) {
            DropDown.this.mouseExited();
          }
        });
  }

  private void targetStateChanged() {
    // Any model change that clears the selection while the menu is shown is undone. The
    // setSelected call fires another change event, but isSelected is then true, so the listener
    // stops.
    if (popupVisible && !target.getModel().isSelected()) {
      target.getModel().setSelected(true);
    }
  }

  private void mouseExited() {
    target.getModel().setRollover(false);
  }

  private void mouseEntered() {
    target.getModel().setRollover(true);
  }

  public void openMenu() {
    int height = target.getHeight();
    // under the Windows look and feel the menu is shown one pixel higher
    if ("Windows".equals(UIManager.getLookAndFeel().getName())) {
      height--;
    }

    // A fresh listener is added on each call. It removes itself when the menu hides, so listeners
    // do not pile up across openings.
    dropDownMenu.addPopupMenuListener(
        new PopupMenuListener() {
          public void popupMenuCanceled(PopupMenuEvent evt) {
            dropDownMenuPopupMenuCanceled();
          }

          public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            dropDownMenuPopupMenuWillBecomeInvisible();
            ((JPopupMenu) evt.getSource()).removePopupMenuListener(this);
          }

          public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            dropDownMenuPopupMenuWillBecomeVisible();
          }
        });
    // A y offset equal to the button height puts the menu's top at the button's bottom edge, one
    // pixel higher on Windows.
    dropDownMenu.show(target, 0, height);
  }

  private void dropDownMenuPopupMenuWillBecomeVisible() {
    popupVisible = true;
    target.getModel().setSelected(true);
  }

  private void dropDownMenuPopupMenuWillBecomeInvisible() {
    popupVisible = false;
    target.getModel().setSelected(false);
  }

  private void dropDownMenuPopupMenuCanceled() {
    popupVisible = false;
    target.getModel().setSelected(false);
  }
}
