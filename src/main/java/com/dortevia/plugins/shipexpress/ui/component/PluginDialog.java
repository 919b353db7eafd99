/*
 * Base dialog for plugins that records how it was closed, routes the Enter key to an overridable
 * hook, and offers shortcuts for info, error, settings-error and help-link dialogs. The
 * constructor binds Enter once. Subclasses end the dialog through closeDialog with ACCEPT or
 * CANCEL, and callers read getSaveOption once the dialog is no longer visible.
 */
package com.dortevia.plugins.shipexpress.ui.component;

import com.dortevia.gui.misc.FBLinkInternet;
import com.dortevia.gui.util.UtilGui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base dialog for the plugins.
 */
public class PluginDialog extends PluginFBDialog {

  public static final int ACCEPT = 100;
  public static final int CANCEL = 200;
  private static final String KEY_NAME = "enter";
  /**
   * Starts as CANCEL, so a dialog closed any way other than closeDialog reports CANCEL.
   */
  private int saveOption = CANCEL;

  public PluginDialog() {
    //add input map enter button
    InputMap inputMap = ((JPanel) getContentPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Modifier 0 means a bare Enter. WHEN_IN_FOCUSED_WINDOW fires wherever focus sits inside the
    // window, not only on the content pane.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), KEY_NAME);
    ActionMap actionMap = ((JPanel) getContentPane()).getActionMap();
    actionMap.put(KEY_NAME,
        new AbstractAction() {
          @SuppressWarnings("synthetic-access")
          public void actionPerformed(ActionEvent evt) {
            enterKeyPressed(evt);
          }
        });
  }

  public int getSaveOption() {
    return saveOption;
  }

  /**
   * The default ignores Enter; subclasses override this to act on it.
   */
  protected void enterKeyPressed(@SuppressWarnings("unused") ActionEvent evt) {
    //do nothing
  }

  protected void closeDialog(int option) {
    // The option is stored before hiding, so code that resumes once the dialog is hidden sees the
    // final value.
    saveOption = option;
    setVisible(false);
    dispose();
  }

  protected void showMessageDialog(String message, String title) {
    UtilGui.showMessageDialog(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  protected void showErrorDialog(String message, String title) {
    UtilGui.showMessageDialog(message, title, JOptionPane.ERROR_MESSAGE);
  }

  protected void showHelpDialog(String descriptionLabel, String title, String url, String urlDisplay) {
    FBLinkInternet link = new FBLinkInternet(urlDisplay, url);
    LinkDialog dialog = new LinkDialog(descriptionLabel, title, link);
    dialog.setVisible(true);
  }

  protected void showWikiDialog(String description, String title) {
    showHelpDialog(description, title, "https://help.example/articles/plugin-setup#Setup", "Please visit the wiki for help.");
  }

  protected void showConnectedDialog() {
    showMessageDialog("Connection successful!", "Connection Success");
  }

  protected void showSettingsErrorDialog(String messageName, Object... parameters) {
    // messageName is a MessageFormat pattern: "Field {0} is required" with "Name" gives "Field
    // Name is required". A single quote in the pattern acts as a quoting character, not literal
    // text.
    UtilGui.showMessageDialog(
        MessageFormat.format(messageName, parameters),
        "Settings Error",
        JOptionPane.ERROR_MESSAGE);
  }

  protected Image getImage(String png) {
    // The path is resolved against the runtime class; a leading slash means the classpath root.
    return new ImageIcon(getClass().getResource(png)).getImage();
  }

  protected void setIcon(String pngPath) {
    super.setIconImage(getImage(pngPath));
  }
}
