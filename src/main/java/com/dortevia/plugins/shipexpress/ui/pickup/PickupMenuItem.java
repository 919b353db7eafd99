package com.dortevia.plugins.shipexpress.ui.pickup;

import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.PickupConfirmation;
import com.dortevia.plugins.shipexpress.constants.PluginInfoTableNames;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.base.menuitem.PluginMenuItem;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.event.ActionEvent;

/**
 * Toolbar item that either shows an existing pickup confirmation or opens the form to schedule a
 * new pickup.
 */
public class PickupMenuItem extends PluginMenuItem {
    private final DataAccess dataAccess;
    private final PropertyManager propertyManager;
    private final DataManager dataManager;

    public PickupMenuItem(DataAccess dataAccess) {
        super("USPS Pickup", "/images/pickup24.png");
        this.dataAccess = dataAccess;
        this.propertyManager = new PropertyManager(dataAccess);
        this.dataManager = new DataManager(dataAccess);
        this.setToolTipText("Use this button to schedule a pickup when shipping with USPS.");
        this.addActionListener(this::buttonClickHandler);
    }

    private void buttonClickHandler(ActionEvent event) {
        // Settings needed to create logic instance
        PluginData pluginData = new SettingsManager(dataAccess).getPluginData();
        // Settings are loaded again on every click, so changes made in settings since the last
        // click take effect without a restart.
        PickupLogic logic = new PickupLogic(dataManager, pluginData, new CalvelixChannel(pluginData, 300L), dataAccess);
        // If viewing a shipment that has already been scheduled for pickup, don't show the form
        int shipmentId = dataAccess.getObjectId();
        // A positive object id means a shipment is currently open. With no open shipment the check
        // is skipped and the form is always shown.
        if (shipmentId > 0) {
            PickupConfirmation confirmation = dataManager.getPluginInfo(
                    shipmentId,
                    PluginInfoTableNames.PICKUP_TABLE.getRecordTypeConst(),
                    PickupConfirmation.class
            );
            if (confirmation != null) {
                displayConfirmation(confirmation);
                return;
            }
        }
        PickupDialog dialog = new PickupDialog();
        try {
            // Fetch *all* shipments that are eligible for pickup - the dialog handles selection and filtering
            dialog.setRows(logic.getRows());
            dialog.setVisible(true);
            // ACCEPT is the dialog's submit result, the same code the refund confirmation dialog uses
            // for its submit button. Any other result means the user cancelled and nothing is
            // scheduled.
            if (dialog.getSaveOption() == PluginDialog.ACCEPT) {
                PickupSpecs specs = dialog.getSpecs();
                // Should be part of request to ship engine if program is running in test mode
                specs.setTest(propertyManager.getCalvelixTest());
                PickupConfirmation confirmation = logic.schedulePickup(specs);
                displayConfirmation(confirmation);
            }
        } catch (Exception e) {
            FBLogger.error(e);
            UtilGui.showErrorMessageDialog("Failed to schedule pickup. " + e.getMessage(), "Error");
        }
    }

    private void displayConfirmation(PickupConfirmation confirmation) {
        PickupConfirmationDialog confirmationDialog = new PickupConfirmationDialog();
        confirmationDialog.setData(confirmation, confirmation.getFbShipmentNumbers());
        confirmationDialog.setVisible(true);
    }
}
