/*
 * Makes sure every CustomFields constant exists as a custom field. Each name gets the "ShipExpress
 * " prefix and is looked up by name and type id, and the field is created only when that lookup
 * returns null.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.constants.CustomFields;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;

public class CustomFieldManager {
    /*
        This class creates the plugin's custom fields.
        It checks to see if fields already exist.
     */
    
    private final DataManager dataManager;
    private final DataImportManager importManager;
    
    public CustomFieldManager(DataManager dataManager, DataImportManager importManager) {
        this.dataManager = dataManager;
        this.importManager = importManager;
    }
    
    public void setupCustomFields() {
        for (CustomFields field : CustomFields.values()) {
            checkCustomField(field);
        }
    }
    
    /**
     * A failure for one field is logged and swallowed, so setupCustomFields still goes on to the
     * remaining constants.
     */
    private void checkCustomField(CustomFields customField) {
        try {
            String fieldName = getCustomFieldName(customField);
            if (dataManager.getCustomField(fieldName, customField.getType().getId()) == null) {
                importManager.createCustomField(customField.getType(), fieldName, true);
            }
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Failed to setup custom field {0}.", customField.getName()), e);
        }
    }
    
    /**
     * The lookup and the creation both use this prefixed name, so a field made by an earlier run
     * is found again and not duplicated.
     */
    public static String getCustomFieldName(CustomFields field) {
        return "ShipExpress " + field.getName();
    }
}
