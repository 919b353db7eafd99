/*
 * Reads and writes the plugin's settings as named host system properties through one
 * PropertyRequest, giving each setting a fixed property name. Typed values are converted to and
 * from the stored strings: booleans as true/false text and options as their numeric id. Empty or
 * unrecognised stored values fall back to a default rather than failing.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.constants.CombineOption;
import com.dortevia.plugins.shipexpress.constants.SaveLabelOption;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;

@SuppressWarnings("unused")
public class PropertyManager {

  private static final String
      PLUGIN_INITIALIZED =
      "ShipExpress_IS_INITIALIZED";

  private static final String
      MAINTENANCE_20_8_1 =
      "ShipExpress_MAINTENANCE_20.8.1";

  private static final String
      MAINTENANCE_20_11_6 =
      "ShipExpress_MAINTENANCE_20116";

  private static final String
      LABEL_SAVE =
      "ShipExpress_SAVE_LABEL_OPTION";

  private static final String
      LABEL_COMBINE =
      "ShipExpress_COMBINE_OPTION";

  private static final String
      LABEL_CONFIG =
      "ShipExpress_LABELS";

  private static final String
      CALVELIX_TIMEOUT =
      "CALVELIX_TIMEOUT_SECONDS";

  private static final String
      CALVELIX_TEST =
      "CALVELIX_TEST";

  private static final String
      SKIP_BATCH_OPTIONS_STEP =
      "ShipExpress_SKIP_BO";


  /**
   * Every read and write goes through this one request helper.
   */
  private final PropertyRequest propertyRequest;


  public PropertyManager(DataAccess dataAccess) {
    this.propertyRequest = new PropertyRequest(dataAccess);
  }

  public boolean hasInitializedPlugin() {
    return getPropertyAsBoolean(PLUGIN_INITIALIZED);
  }

  public void setInitializedPlugin(boolean val) {
    setSystemProperty(PLUGIN_INITIALIZED, Boolean.toString(val));
  }

  /**
   * Only a case-insensitive "true" counts as true, so an empty value or any other text reads as
   * false.
   */
  private boolean getPropertyAsBoolean(String name) {
    String value = getSystemProperty(name);

    if (Util.isEmpty(value)) {
      return false;
    }

    return (value).equalsIgnoreCase(Boolean.TRUE.toString());
  }

  private void setSystemProperty(String name, String value) {
    propertyRequest.setSystemProperty(name, value);
  }

  private String getSystemProperty(String name) {
    return propertyRequest.getSystemProperty(name);
  }


  /**
   * Only versions 20.8.1 and 20.11.6 are tracked. Any other version reports true, as if its
   * maintenance had already run, while setHasRanMaintenance throws for it.
   */
  public boolean hasRanMaintenance(String version) {
    if ("20.8.1".equals(version)) {
      return getPropertyAsBoolean(MAINTENANCE_20_8_1);
    }
    if ("20.11.6".equals(version)) {
      return getPropertyAsBoolean(MAINTENANCE_20_11_6);
    }
    return true;
  }

  public void setHasRanMaintenance(boolean val, String version) throws Exception {
    switch (version) {
      case "20.8.1" -> setSystemProperty(MAINTENANCE_20_8_1, String.valueOf(val));
      case "20.11.6" -> setSystemProperty(MAINTENANCE_20_11_6, String.valueOf(val));
      default -> throw new Exception("Maintenance for version: " + version + " is not configured");
    }
  }

  public SaveLabelOption getLabelSaveOption() {
    String val = getSystemProperty(LABEL_SAVE);

    if (Util.isEmpty(val)) {
      return SaveLabelOption.CHOOSE;
    }

    // Stored ids 0, 1 and 2 map to SAVE, PRINT and CHOOSE; empty or any other text gives CHOOSE.
    return switch (val) {
      case "0" -> SaveLabelOption.SAVE;
      case "1" -> SaveLabelOption.PRINT;
      case "2" -> SaveLabelOption.CHOOSE;
      default -> SaveLabelOption.CHOOSE;
    };
  }

  /**
   * Stores the option's id as text, the form that getLabelSaveOption parses back.
   */
  public void setLabelSaveOption(SaveLabelOption option) {
    setSystemProperty(LABEL_SAVE, String.valueOf(option.getId()));
  }


  public CombineOption getLabelCombineOption() {
    String val = getSystemProperty(LABEL_COMBINE);

    if (Util.isEmpty(val)) {
      return CombineOption.CHOOSE;
    }

    // Ids 0, 1 and 2 map to COMBINE, SEPARATE and CHOOSE; empty or any other text gives CHOOSE.
    return switch (val) {
      case "0" -> CombineOption.COMBINE;
      case "1" -> CombineOption.SEPARATE;
      case "2" -> CombineOption.CHOOSE;
      default -> CombineOption.CHOOSE;
    };
  }

  public void setLabelCombineOption(CombineOption option) {
    setSystemProperty(LABEL_COMBINE, String.valueOf(option.getId()));
  }

  public LabelHandlingConfig getLabelHandlingConfig() {
    return null;
  }

  /**
   * A missing or non-numeric value makes parseLong throw, and the default of 5 * 60 = 300 seconds
   * is returned instead.
   */
  public long getCalvelixTimeoutSeconds() {
    String timeoutString = getSystemProperty(CALVELIX_TIMEOUT);
    try {
      return Long.parseLong(timeoutString);
    } catch (Exception e) {
      return 5 * 60;
    }
  }

  public boolean isSkipBatchShippingOptions() {
    return getPropertyAsBoolean(SKIP_BATCH_OPTIONS_STEP);
  }

  public void setIsSkipBatchOptionsStep(boolean b) {
    setSystemProperty(SKIP_BATCH_OPTIONS_STEP, String.valueOf(b));
  }

  public boolean getCalvelixTest() {
    return getPropertyAsBoolean(CALVELIX_TEST);
  }
}
