package com.dortevia.plugins.shipexpress;

import com.dortevia.client.PluginBase;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.fields.CustomField;
import com.dortevia.plugins.shipexpress.logic.ConversionInitialization;
import com.dortevia.plugins.shipexpress.logic.CustomFieldManager;
import com.dortevia.plugins.shipexpress.logic.DataImportManager;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.maintenance.Maintenance;
import com.dortevia.plugins.shipexpress.ui.SettingsModule;
import com.dortevia.plugins.shipexpress.ui.base.menuitem.PluginMenuItem;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;

/**
 * The plug-in's start: the class the client loads. Its data operations are the client's plug-in base; it shows the
 * settings module, puts each job's item on its module's toolbar and runs the start-up tasks.
 */
public class ShipExpressPlugin extends PluginBase implements DataAccess {
    public static final String PLUGIN_NAME = "ShipExpress";

    /**
     * The plug-in is its own DataAccess, and a purchase or save reloads the open record through
     * reloadObject.
     */
    private final Jobs jobs = new Jobs(this, this::reloadObject);

    public ShipExpressPlugin() {
        super(PLUGIN_NAME);
    }

    @Override
    public void start() {
        // The start-up tasks run before any module or item is registered; if they fail, the error
        // is only shown and the start goes on.
        runStartupTasks();
        setModule(PLUGIN_NAME, new SettingsModule(this));
        addItem(MODULE_SHIPPING, "Purchase Label", "/images/shipExpress24.png", jobs::purchaseLabel);
        addItem(MODULE_SHIPPING, "Quick Ship", "/images/shipExpress24.png", jobs::quickShip);
        addItem(MODULE_SHIPPING, "Batch Shipping", "/images/shipExpress24.png", jobs::batchShipping);
        addItem(MODULE_SHIPPING, "Refund Labels", "/images/refund.png", jobs::refundLabels);
        addItem(MODULE_SHIPPING, "Tracking", "/images/track24.png", jobs::tracking);
        // This button and the pickup item are added directly; the view button already wraps its
        // action in jobs.run.
        addToolbarItem(MODULE_SHIPPING, jobs.viewLabelButton(false));
        addToolbarItem(MODULE_SHIPPING, new com.dortevia.plugins.shipexpress.ui.pickup.PickupMenuItem(this));
        addItem(MODULE_SHIPPING, "Manifest", "/images/shipExpress24.png", jobs::manifest);
        addItem(MODULE_SHIPPING, "Validate Address", "/images/shipExpress24.png", jobs::validateShipmentAddress);
        addItem(MODULE_SALES_ORDER, "Ship Quote", "/images/shipExpress24.png", jobs::shipQuote);
        addItem(MODULE_SALES_ORDER, "Return Label", "/images/returnShippingLabel16.png", jobs::postShipReturnLabel);
        // True makes the button list the labels of the open sales order instead of a shipment.
        addToolbarItem(MODULE_SALES_ORDER, jobs.viewLabelButton(true));
        addItem(MODULE_SALES_ORDER, "Validate Addresses", "/images/shipExpress24.png", jobs::validateSoAddresses);
        addItem(MODULE_CUSTOMER, "ShipExpress Settings", "/images/shipExpress24.png", jobs::customerSettings);
        addItem(MODULE_PRODUCT, "ShipExpress Settings", "/images/shipExpress24.png", jobs::productSettings);
    }

    /** Start-up tasks: data maintenance, UOM conversion initialisation and the plug-in's custom fields. */
    void runStartupTasks() {
        // The steps run in this order, and the first exception skips the steps after it.
        try {
            new Maintenance(this).runMaintenance();
            new ConversionInitialization(this).initialize();
            DataManager dataManager = new DataManager(this);
            new CustomFieldManager(dataManager, new DataImportManager(dataManager)).setupCustomFields();
        } catch (Exception e) {
            FBLogger.error("Start-up tasks failed.", e);
            UtilGui.showErrorMessageDialog(MessageFormat.format("Start-up tasks failed.\n{0}", e.getMessage()), "Error");
        }
    }

    private void addItem(String module, String text, String icon, Jobs.Job job) {
        PluginMenuItem item = new PluginMenuItem(text, icon);
        // Every item's job runs through jobs.run, so its exception is logged and shown instead of
        // reaching the client.
        item.addActionListener(e -> jobs.run(job));
        addToolbarItem(module, item);
    }
}
