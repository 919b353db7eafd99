package com.dortevia.plugins.shipexpress.ui.component.table.model;

import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.ErrorMessagesEnum;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;

import java.util.List;

/**
 * Base for the edit dialog of one table row. Subclasses supply validation and conversion;
 * isDataValid and displayErrorMessage are final so every dialog reports errors the same way.
 */
public abstract class DialogContentPanel<Data extends TableRow> extends PluginPanel {
  /**
   * This method should be used to, at least, populate the content panel with the row.
   * Also, methods that are request the plugin to reload data from the FB2 is useful
   * here
   * @param rows: the rows that are currently present in the model
   */
  abstract public void init(List<Data> rows);

  /**
   * This method contains and runs all the validation logic of the UI components.
   * @return boolean: right now true is just valid
   */
  abstract public boolean isDataValidSimple();

  /**
   * This method contains and runs all the validation logic of the UI components and
   * returns an error message suitable for the user to know what they need to change
   * @return String: the error message
   */
  abstract public String getErrorMessage();

  /**
   * This method should be used to set the display of the data in the panel
   * to the passed in data. This is should never call UI components
   * @param settings: the settings to be displayed
   */
  abstract public void setSettings(Data settings);

  /**
   * This method should be used to instantiate your settings object and return it.
   * @return Data: the settings of the UI.
   */
  abstract public Data getSettings();

  /**
   * This should be the title that appears in the title bar of the dialog
   * @return String: the title
   */
  abstract public String getTitle();

  /**
   * This method will display the dialog with the error message
   */
  public final void displayErrorMessage() {
    // The message text comes from the subclass, so it should describe the failure found by the
    // last isDataValidSimple call.
    UtilGui.showErrorMessageDialog(getErrorMessage(),
            ErrorMessagesEnum.SETTINGS_VALIDATION_TITLE.getMessage());
  }

  /**
   * This method is a wrapper for isDataValidSimple that will invoke getErrorMessage and
   * display the error message when invalid data is detected.  This should not be overridden
   * @return boolean: true if the data is valid
   */
  @Override
  public final boolean isDataValid() {
    // Validation runs once here; the error dialog is shown only on failure, and getErrorMessage is
    // called only then, after isDataValidSimple has had its chance to set state.
    if (!isDataValidSimple()) {
      displayErrorMessage();
      return false;
    }
    return true;
  }
}
