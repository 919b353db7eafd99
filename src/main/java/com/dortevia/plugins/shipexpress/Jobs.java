package com.dortevia.plugins.shipexpress;

import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.BatchShippingLogic;
import com.dortevia.plugins.shipexpress.logic.MapManager;
import com.dortevia.plugins.shipexpress.logic.PostShipReturnLabelLogic;
import com.dortevia.plugins.shipexpress.logic.PurchaseLabelLogic;
import com.dortevia.plugins.shipexpress.logic.ReferenceFieldManager;
import com.dortevia.plugins.shipexpress.logic.RefundLabelLogic;
import com.dortevia.plugins.shipexpress.logic.ReturnLabelLogic;
import com.dortevia.plugins.shipexpress.logic.ShipQuoteLogic;
import com.dortevia.plugins.shipexpress.logic.TrackingLogic;
import com.dortevia.plugins.shipexpress.logic.ViewLabelLogic;
import com.dortevia.plugins.shipexpress.logic.AddressManager;
import com.dortevia.plugins.shipexpress.logic.ItemManager;
import com.dortevia.plugins.shipexpress.logic.ManifestLogic;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.AddressValidationLogic;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.QuoteAddressValidationLogic;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.SingleAddressValidationLogic;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.logic.api.SoAddItemLogic;
import com.dortevia.plugins.shipexpress.logic.api.SoSaveCarrier;
import com.dortevia.plugins.shipexpress.logic.quickship.QuickShipLogicConfig;
import com.dortevia.plugins.shipexpress.logic.quickship.QuickShipLogicFactory;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.CustomsDeclaration;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.PurchaseLabelDialogConfig;
import com.dortevia.plugins.shipexpress.ui.addressvalidation.AddressValidationPanel;
import com.dortevia.plugins.shipexpress.ui.base.menuitem.ViewLabelButton;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.BatchShippingWizard;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.customsDeclaration.CustomsDeclarationDialog;
import com.dortevia.plugins.shipexpress.ui.purchaseLabel.PurchaseLabelDialog;
import com.dortevia.plugins.shipexpress.ui.refundLabel.RefundLabelConfirmationDialog;
import com.dortevia.plugins.shipexpress.ui.returnLabel.postShipReturnLabel.PostShipReturnLabelDialog;
import com.dortevia.plugins.shipexpress.ui.shipquote.ShipQuoteDialog;
import com.dortevia.plugins.shipexpress.ui.tracking.TrackingDialog;
import com.dortevia.sdk.constants.OrderTypeConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.logging.FBLogger;

import javax.swing.JOptionPane;
import com.dortevia.plugins.shipexpress.logic.CustomerInfoLogic;
import com.dortevia.plugins.shipexpress.logic.ProductInfoLogic;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTablePanel;
import com.dortevia.plugins.shipexpress.ui.customer.CustomerPanel;
import com.dortevia.plugins.shipexpress.ui.product.ProductTableConfig;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What each toolbar item of the plug-in starts, for the record open in the client's module.
 */
public class Jobs {

    /** A job of a toolbar item; its exception is shown to the user. */
    public interface Job {
        /**
         * A job may throw any exception; run(Job) catches it, so toolbar items can take method
         * references of this class directly.
         */
        void run() throws Exception;
    }

    private final DataAccess dataAccess;
    private final Runnable reloadObject;

    public Jobs(DataAccess dataAccess, Runnable reloadObject) {
        this.dataAccess = dataAccess;
        this.reloadObject = reloadObject;
    }

    /**
     * Every job runs here: its exception is logged and its message shown in an error dialog, and
     * nothing is rethrown to the client.
     */
    public void run(Job job) {
        try {
            job.run();
        } catch (Exception e) {
            FBLogger.error(e);
            UtilGui.showErrorMessageDialog(e.getMessage(), "Error");
        }
    }

    /**
     * Each call asks a new SettingsManager for the plug-in data; no copy is kept in this object
     * between jobs.
     */
    private PluginData pluginData() {
        return new SettingsManager(dataAccess).getPluginData();
    }

    /** The purchase-label dialog for the open shipment, or null when its customs declaration was cancelled. */
    public PurchaseLabelDialog purchaseLabelDialog() throws Exception {
        int shipmentId = dataAccess.getObjectId();
        PluginData pluginData = pluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        DataManager dataManager = new DataManager(dataAccess);
        ShipmentOrderId orderId = dataManager.getShipmentOrderIds(shipmentId);
        PurchaseLabelLogic logic = new PurchaseLabelLogic(dataAccess, shipmentId, pluginData, orderId);
        ReturnLabelLogic returnLogic = new ReturnLabelLogic(dataAccess, shipmentId, pluginData, orderId);
        // Only an international shipment needs a customs declaration, and cancelling that dialog
        // returns null before any purchase dialog is built.
        if (logic.isInternational()) {
            CustomsDeclaration declaration = CustomsDeclarationDialog.getCustomsDeclaration(mainSettings.getProductSettings(),
                    mainSettings.getInternationalSettings(), dataManager.getShipmentNumFromId(shipmentId), logic.getItems(),
                    orderId.getOrderType() == OrderTypeConst.SO ? dataManager.getSalesOrder(orderId.getId()) : null);
            if (declaration == null) {
                return null;
            }
            logic.setCustomsDeclaration(declaration);
        }
        Customer customer = dataManager.getShipmentCustomer(shipmentId);
        ReferenceFieldManager references = new ReferenceFieldManager(mainSettings, orderId, dataManager, customer);
        // Null when the shipment has no carrier service or the carrier map has no row for it; the
        // carrier passed below is then null as well.
        ServiceLevelEnum service = mappedService(dataManager.getShipmentCarrierService(shipmentId), mainSettings);
        return new PurchaseLabelDialog(logic, returnLogic, PurchaseLabelDialogConfig.newBuilder()
                .withReferenceField1(references.getReferenceField1())
                .withReferenceField2(references.getReferenceField2())
                .withCustomerRows(customerRows(mainSettings, customer))
                .withCustomer(customer)
                .withShipmentService(service)
                .withShipmentCarrier(service == null ? null : service.getCarrier())
                .withCheckMappingFunction(mappingCheck(mainSettings))
                .withMainSettings(mainSettings)
                .withPurchaseCallback(reloadObject)
                .build());
    }

    public void purchaseLabel() throws Exception {
        PurchaseLabelDialog dialog = purchaseLabelDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        }
    }

    /** Buys a label for the open shipment with the Quick Ship settings. */
    public void quickShip() throws Exception {
        int shipmentId = dataAccess.getObjectId();
        PluginData pluginData = pluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        DataManager dataManager = new DataManager(dataAccess);
        ShipmentOrderId orderId = dataManager.getShipmentOrderIds(shipmentId);
        Customer customer = dataManager.getShipmentCustomer(shipmentId);
        ReferenceFieldManager references = new ReferenceFieldManager(mainSettings, orderId, dataManager, customer);
        ServiceLevelEnum service = mappedService(dataManager.getShipmentCarrierService(shipmentId), mainSettings);
        // The factory chooses the logic from the Quick Ship settings; run() starts it at once,
        // with no dialog from this class.
        new QuickShipLogicFactory(mainSettings.getMiscellaneousSettings().getQuickShipSettings()).createLogic(
                QuickShipLogicConfig.newBuilder()
                        .withDataAccess(dataAccess)
                        .withShipmentId(shipmentId)
                        .withShipmentOrderId(orderId)
                        .withPluginData(pluginData)
                        .withCustomerRows(customerRows(mainSettings, customer))
                        .withShipmentService(service)
                        .withShipmentCarrier(service == null ? null : service.getCarrier())
                        .withSettingsManager(new SettingsManager(dataAccess))
                        .withReferenceField1(references.getReferenceField1())
                        .withReferenceField2(references.getReferenceField2())
                        .withPurchaseCallback(reloadObject)
                        .withShouldMapConfirmation(() -> true)
                        .build()).run();
    }

    /** The ship-quote dialog for the open sales order; a chosen rate is added to the order. */
    public void shipQuote() throws Exception {
        PluginData pluginData = pluginData();
        ShipQuoteLogic logic = shipQuoteLogic(pluginData);
        ShipQuoteDialog dialog = new ShipQuoteDialog(logic);
        // addQuoteToSalesOrder reads the user's choice from this dialog as soon as setVisible
        // returns.
        dialog.setVisible(true);
        addQuoteToSalesOrder(pluginData, logic, dialog);
    }

    public ShipQuoteLogic shipQuoteLogic(PluginData pluginData) throws Exception {
        int soId = dataAccess.getObjectId();
        DataManager dataManager = new DataManager(dataAccess);
        AddressManager addressManager = new AddressManager(dataManager, pluginData);
        return new ShipQuoteLogic(pluginData, addressManager.getFromAddressSo(soId), addressManager.getToAddressSo(soId),
                new ArrayList<>(ItemManager.getPhysicalItems(dataManager.getSoItems(soId))),
                mappedService(dataManager.getSoCarrierService(soId), pluginData.getMainSettings()),
                new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
    }

    /** What the ship-quote dialog leaves to its caller: the shipping line, the carrier and service, the carrier map. */
    public void addQuoteToSalesOrder(PluginData pluginData, ShipQuoteLogic logic, ShipQuoteDialog dialog) throws Exception {
        // The order is changed only when the user chose to add the quote; any other way of closing
        // the dialog leaves it as it was.
        if (dialog.getSaveOption() != ShipQuoteDialog.ADD_TO_SO) {
            return;
        }
        int soId = dataAccess.getObjectId();
        CarrierService service = dialog.getSelectedServiceMapped();
        // The line's price comes from the selected service as quoted, while the line itself and
        // the order's carrier use the mapped service.
        new SoAddItemLogic(dataAccess).addShippingItem(service, logic.getPriceForQuote(dialog.getSelectedService()), soId);
        new SoSaveCarrier(dataAccess).changeCarrierService(service, soId);
        // The plug-in data is saved only when the quote changed the carrier map, then the record
        // is reloaded so the client shows the new line and carrier.
        if (logic.isCarrierMapChanged()) {
            new SettingsManager(dataAccess).savePluginData(pluginData);
        }
        reloadObject.run();
    }

    /** The return label after shipping for the open sales order. */
    public PostShipReturnLabelDialog postShipReturnLabelDialog() throws Exception {
        int soId = dataAccess.getObjectId();
        PluginData pluginData = pluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        DataManager dataManager = new DataManager(dataAccess);
        Customer customer = dataManager.getSoCustomer(soId);
        // Here the reference fields are built from the sales order id, not from a shipment's order
        // ids.
        ReferenceFieldManager references = new ReferenceFieldManager(mainSettings, soId, dataManager, customer);
        return new PostShipReturnLabelDialog(new PostShipReturnLabelLogic(dataAccess, soId, pluginData),
                PurchaseLabelDialogConfig.newBuilder()
                        .withReferenceField1(references.getReferenceField1())
                        .withReferenceField2(references.getReferenceField2())
                        .withCustomerRows(customerRows(mainSettings, customer))
                        .withCustomer(customer)
                        .withCheckMappingFunction(mappingCheck(mainSettings))
                        .withMainSettings(mainSettings)
                        .withPurchaseCallback(reloadObject)
                        .build());
    }

    public void postShipReturnLabel() throws Exception {
        postShipReturnLabelDialog().setVisible(true);
    }

    public void batchShipping() throws Exception {
        new BatchShippingWizard(new BatchShippingLogic(dataAccess)).setVisible(true);
    }

    /**
     * Refunds every label of the open shipment after the user confirms and shows the outcome; with no labels
     * the logic's message is shown at once.
     */
    public void refundLabels() {
        RefundLabelLogic logic = new RefundLabelLogic(dataAccess, dataAccess.getObjectId());
        // The user confirms only when labels exist; with none, refundLabels runs anyway and its
        // messages are shown without asking.
        if (logic.labelsExist()) {
            RefundLabelConfirmationDialog dialog = new RefundLabelConfirmationDialog();
            dialog.setVisible(true);
            if (dialog.getSaveOption() != PluginDialog.ACCEPT) {
                return;
            }
        }
        List<String> messages = logic.refundLabels();
        // An empty list means every refund was accepted; otherwise the messages are shown one per
        // line.
        UtilGui.showMessageDialog(messages.isEmpty() ? "All labels of this shipment were refunded." : String.join("\n", messages));
        reloadObject.run();
    }

    /** The open shipment's labels; a dialog that closed itself (no labels, its message shown) is not shown. */
    public void tracking() {
        TrackingDialog dialog = new TrackingDialog(new TrackingLogic(dataAccess, dataAccess.getObjectId(), RecordTypeConst.SHIP).getTracking());
        // The dialog may already be CANCEL after construction; it is then never made visible.
        if (dialog.getSaveOption() != TrackingDialog.CANCEL) {
            dialog.setVisible(true);
        }
    }

    /** The labels of the open shipment, or of the open sales order. */
    public ViewLabelButton viewLabelButton(boolean salesOrder) {
        ViewLabelButton button = new ViewLabelButton("View Labels", "/images/shipExpress24.png");
        // The id is read on each click, so one button follows whichever record is open at that
        // time.
        button.addActionListener(e -> run(() -> {
            ViewLabelLogic logic = new ViewLabelLogic(dataAccess);
            int id = dataAccess.getObjectId();
            ViewLabelButton.displayLabels(salesOrder ? logic.getLabelUrlListForSo(id) : logic.getLabelUrlList(id));
        }));
        return button;
    }

    /**
     * Asks for a stored carrier account, the shipment date and a ship-from address of the settings, then shows
     * the manifest's documents.
     */
    public void manifest() throws Exception {
        ManifestLogic logic = new ManifestLogic(dataAccess);
        logic.init();
        Map<String, String> accounts = new LinkedHashMap<>();
        // The key joins name and account id, so two accounts with the same name stay apart;
        // insertion order keeps the settings order, and the first key is preselected.
        logic.getPluginData().getCarrierAccounts().forEach(row -> accounts.put(row.getName() + " (" + row.getAccountId() + ")", row.getAccountId()));
        Map<String, Integer> addresses = new LinkedHashMap<>();
        logic.getPluginData().getMainSettings().getShipFromSettings().getRows()
                .forEach(row -> addresses.put(row.getAddress().getNum(), row.getAddress().getId()));
        Object account = choose("Carrier account:", accounts.keySet().toArray());
        // Each step runs only if the one before was not cancelled, so a null at any point ends the
        // job without fetching anything.
        String date = account == null ? null : JOptionPane.showInputDialog(UtilGui.getParentFrame(), "Shipment date (yyyy-MM-dd):",
                LocalDate.now().toString());
        Object address = date == null ? null : choose("Ship-from address:", addresses.keySet().toArray());
        if (address != null) {
            ViewLabelButton.displayLabels(logic.getManifestUrls(accounts.get(account),
                    java.util.Date.from(LocalDate.parse(date.trim()).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()),
                    addresses.get(address)));
        }
    }

    private static Object choose(String message, Object[] options) {
        return JOptionPane.showInputDialog(UtilGui.getParentFrame(), message, "Manifest", JOptionPane.QUESTION_MESSAGE,
                null, options, options.length == 0 ? null : options[0]);
    }

    public void validateShipmentAddress() throws Exception {
        validateAddresses(new SingleAddressValidationLogic(dataAccess, reloadObject));
    }

    public void validateSoAddresses() throws Exception {
        validateAddresses(new QuoteAddressValidationLogic(dataAccess, reloadObject));
    }

    private void validateAddresses(AddressValidationLogic logic) throws Exception {
        // The addresses are loaded after init, and the panel is initialised with the logic only
        // after both.
        logic.init();
        logic.loadAddresses();
        AddressValidationPanel panel = new AddressValidationPanel();
        PluginDialog dialog = new PluginDialog();
        dialog.setTitle("Address Validation");
        dialog.getContentPane().add(panel);
        panel.init(logic);
        panel.addFinishedListener(() -> {
            // A failing save is shown through run, but the dialog is still closed and the report
            // shown afterwards.
            run(logic::save);
            dialog.dispose();
            UtilGui.showMessageDialog(logic.getReport());
        });
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /** The open customer's billing and reference rows, saved for this customer only. */
    public void customerSettings() {
        CustomerInfoLogic logic = new CustomerInfoLogic(dataAccess);
        logic.init();
        CustomerPanel panel = new CustomerPanel();
        panel.init(new DataManager(dataAccess), dataAccess.getObjectId());
        panel.setSettings(CustomerSettings.newBuilder().withCustomerRows(logic.getCustomerRowList())
                .withReferenceFieldRows(logic.getReferenceFieldRowList()).build());
        recordSettings("Customer ShipExpress Settings", panel, () -> {
            // Invalid data returns false and keeps the dialog open, so nothing is saved.
            if (!panel.isDataValid()) {
                return false;
            }
            logic.saveSettings(panel.getSettings());
            return true;
        });
    }

    /** The open product's customs rows, saved for this product only. */
    public void productSettings() {
        ProductInfoLogic logic = new ProductInfoLogic(dataAccess);
        logic.init();
        CsvTablePanel<ProductRow> table = new CsvTablePanel<>();
        table.init(new ProductTableConfig(new DataManager(dataAccess), dataAccess.getObjectId()));
        table.setData(logic.getProductRowList());
        recordSettings("Product ShipExpress Settings", table, () -> {
            // The product table has no validity check; its rows are always saved.
            logic.saveSettings(ProductSettings.newBuilder().withRows(table.getData()).build());
            return true;
        });
    }

    /** A dialog with a record's settings panel; Save keeps it open when the save answers false. */
    private void recordSettings(String title, JComponent panel, BooleanSupplier save) {
        PluginDialog dialog = new PluginDialog();
        dialog.setTitle(title);
        JButton btnSave = new JButton("Save");
        // An exception from the save is shown, and the dialog stays open because dispose is never
        // reached.
        btnSave.addActionListener(e -> run(() -> {
            if (save.getAsBoolean()) {
                dialog.dispose();
            }
        }));
        JPanel buttons = new JPanel();
        buttons.add(btnSave);
        dialog.getContentPane().add(panel);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    private static ServiceLevelEnum mappedService(CarrierService carrierService, MainSettings mainSettings) {
        // A null carrier service gives null without looking in the carrier map.
        CarrierMapRow row = carrierService == null ? null : MapManager.mapFbToCalvelix(carrierService, mainSettings.getCarrierMapSettings());
        // Null when the map has no row for the service; otherwise the enum is looked up by the
        // mapped service token.
        return row == null ? null : ServiceLevelEnum.getByToken(row.getCalvelixCarrierService().getServiceToken());
    }

    /** Whether the carrier map takes a Calvelix service back to a carrier service of the client. */
    private static Function<ServiceLevelEnum, Boolean> mappingCheck(MainSettings mainSettings) {
        return service -> MapManager.mapCalvelixToFb(service, mainSettings.getCarrierMapSettings()) != null;
    }

    private static List<CustomerRow> customerRows(MainSettings mainSettings, Customer customer) {
        // Keeps only the rows of this customer; with a null customer the list is empty.
        return mainSettings.getCustomerSettings().getCustomerRows().stream()
                .filter(row -> customer != null && row.getCustomer().getId() == customer.getId()).toList();
    }
}
