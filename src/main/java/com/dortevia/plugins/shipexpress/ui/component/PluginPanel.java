/*
 * Base panel for plugin settings forms. It provides message-dialog helpers, a help-link builder,
 * and addRow, which lays out label and field pairs in two GridBag columns. isDataValid is a
 * validation hook that accepts everything unless a subclass overrides it.
 */
package com.dortevia.plugins.shipexpress.ui.component;

import com.dortevia.gui.misc.FBLinkInternet;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.ErrorMessagesEnum;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PluginPanel extends JPanel{

  protected void showSettingsErrorDialog(String messageName, Object... parameters) {
    UtilGui.showMessageDialog(
        MessageFormat.format(messageName, parameters),
        ErrorMessagesEnum.SETTINGS_VALIDATION_TITLE.getMessage(),
        JOptionPane.ERROR_MESSAGE);
  }

  protected void showMessageDialog(String message, String title) {
    UtilGui.showMessageDialog(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  protected void showErrorDialog(String message) {
    UtilGui.showMessageDialog(message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  protected FBLinkInternet createLink(String title, String urlPiece) {
    return new FBLinkInternet(title,
        "https://help.example/articles/plugin-setup" + urlPiece);
  }

  protected ImageIcon getIcon(String png) {
    return new ImageIcon(getClass().getResource(png));
  }

  /**
   * Adds a labelled field as the next row of a form laid out with GridBagLayout.
   */
  protected void addRow(String text, JComponent field) {
    // A new label is created for each row.
    addRow(new FBLabel(), text, field);
  }

  /**
   * The same, with a label the caller keeps.
   */
  protected void addRow(FBLabel label, String text, JComponent field) {
    // The row number assumes each earlier row added exactly two components: with 6 components, the
    // next pair goes to row 3. Components added any other way shift every later row.
    int row = getComponentCount() / 2;
    label.setText(text);
    // The label column has no weight and no fill. The field column has weightx 1.0 and horizontal
    // fill, so it takes the extra width. ipadx 200 widens the field by 200 pixels. The bottom
    // inset of 5 spaces the rows apart.
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 200, 0));
  }

  public boolean isDataValid() {
    return true;
  }
}
