/*
 * Drives the plug-in's Swing screens end to end through JobFixture: pressing buttons by their
 * text, waiting for dialogs with whenShown and answering them in a callback, and clicking a
 * record's menu action. Checks compare what the screens show with what SettingsManager stores
 * under the plug-in data key, which rows reach the database, and the messages collected in
 * UtilGui.MESSAGES. Covers saving, reloading and removing in the settings module, start-up
 * maintenance and unit creation, and the customer and product dialogs, which save only their own
 * record's rows and put them after the other records' rows.
 */
package com.dortevia.plugins.shipexpress.ui;

import com.dortevia.client.ClientDatabase;
import com.dortevia.client.PluginBase;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.fields.TransferOrderFields;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.carrierMap.CarrierMapPanel;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;
import com.dortevia.plugins.shipexpress.ui.component.dropdown.PluginDropDownButton;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTablePanel;
import com.dortevia.plugins.shipexpress.ui.customer.CustomerPanel;
import com.dortevia.plugins.shipexpress.ui.miscpanel.MiscellaneousPanel;
import com.dortevia.plugins.shipexpress.ui.shipquote.ShipQuoteDialog;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.evnt.util.Money;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The settings module, the start-up tasks, and a customer's and a product's settings in their modules. */
class SettingsJobsTest {
    /**
     * The plug-in data key the settings are stored under; comparing its raw value before and after
     * a save shows whether a refused save wrote anything.
     */
    private static final String KEY = "ShipExpressPluginData";
    /**
     * The message shown when a customer has no default row or more than one, as the two cases
     * below produce.
     */
    private static final String NO_DEFAULT = "Each Customer must have exactly one default row.";

    @Test
    void settingsModuleSavesLoadsAndRemoves() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        SettingsModule module = (SettingsModule) plugin.getModulePanel();
        CustomerPanel customers = JobFixture.components(module, CustomerPanel.class).getFirst();
        // Two default rows for customer 1 break the one-default rule, so Save shows the message
        // and the stored data stays as it was.
        customers.setSettings(customerSettings(billing(1, true, "Acme"), billing(1, true, "Acme East")));
        String stored = plugin.getPluginData(KEY);
        JobFixture.press(module, "Save");
        assertEquals(List.of(NO_DEFAULT), UtilGui.MESSAGES);
        assertEquals(stored, plugin.getPluginData(KEY));

        // Only the first row is default now, so the next Save is accepted.
        customers.setSettings(customerSettings(billing(1, true, "Acme"), billing(1, false, "Acme East")));
        CarrierMapPanel carrierMap = JobFixture.components(module, CarrierMapPanel.class).getFirst();
        // A new list built from the three rows shown gets one more mapping before being set back.
        List<CarrierMapRow> mapRows = new ArrayList<>(carrierMap.getSettings().getCarrierMapRowList());
        mapRows.add(JobFixture.mapRow("UPS", "Next Day Air", ServiceLevelEnum.getByToken("ups_next_day_air")));
        carrierMap.setSettings(CarrierMapSettings.newBuilder().withCarrierMapRowList(mapRows).build());
        // One product row with a tariff number, read back after the restart.
        products(module).setData(new ArrayList<>(List.of(product(50, "8471.30"))));
        JobFixture.press(module, "Save");

        // A new plug-in started over the same database shows what was saved: two customer rows,
        // the three mapping rows plus the added one, and the tariff.
        ShipExpressPlugin restarted = new ShipExpressPlugin();
        restarted.start();
        SettingsModule shown = (SettingsModule) restarted.getModulePanel();
        assertEquals(2, JobFixture.components(shown, CustomerPanel.class).getFirst().getSettings().getCustomerRows().size());
        assertEquals(4, JobFixture.components(shown, CarrierMapPanel.class).getFirst().getSettings().getCarrierMapRowList().size());
        assertEquals("8471.30", products(shown).getData().getFirst().getTariffNumber());
        assertEquals(3, new SettingsManager(restarted).getPluginData().getCarrierAccounts().size());

        // Remove on the first plug-in's module empties the mapping and customer rows in stored
        // data.
        JobFixture.press(module, "Remove");
        MainSettings removed = new SettingsManager(plugin).getPluginData().getMainSettings();
        assertTrue(removed.getCarrierMapSettings().getCarrierMapRowList().isEmpty());
        assertTrue(removed.getCustomerSettings().getCustomerRows().isEmpty());
    }

    @Test
    void carrierMapRowKeepsItsCalvelixCarrier() {
        ClientDatabase.reset();
        // A mapping row built from a service level keeps that level's token as its mapped service.
        CarrierMapRow row = JobFixture.mapRow("UPS", "Ground", ServiceLevelEnum.PCF_STANDARD);
        assertEquals("pcf_standard", row.getCalvelixCarrierService().getServiceToken());
    }

    @Test
    void shippingPartAndMarkupSetInTheModuleReachTheQuoteLine() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        MiscellaneousPanel misc = JobFixture.components((SettingsModule) plugin.getModulePanel(), MiscellaneousPanel.class).getFirst();
        // SHIPPING is chosen as the shipping part; the quote line later carries product id 52.
        JobFixture.components(misc, JComboBox.class).getFirst().setSelectedItem("SHIPPING");
        List<JCheckBox> checks = JobFixture.components(misc, JCheckBox.class);
        // Check boxes 1 to 3 are ticked: subList stops before index 4, and index 0 is left as it
        // was.
        checks.subList(1, 4).forEach(check -> check.setSelected(true));
        List<FBTextField> fields = JobFixture.components(misc, FBTextField.class);
        // Field 4 takes 10 and field 5 takes 2; the price check below applies them as a 10 percent
        // increase and then 2 added.
        fields.get(4).setText("10");
        fields.get(5).setText("2");
        JobFixture.press(plugin.getModulePanel(), "Save");
        // A one-element array lets the dialog callback hand back the quoted price.
        Money[] quoted = new Money[1];
        // Registered before the click that opens the dialog, the callback fetches rates, notes the
        // selected price and adds it to the order.
        CompletableFuture<ShipQuoteDialog> added = JobFixture.whenShown(ShipQuoteDialog.class, d -> {
            JobFixture.press(d, "Get Rates");
            quoted[0] = d.getSelectedService().getPrice();
            JobFixture.press(d, "Add to Sales Order");
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Ship Quote");
        JobFixture.await(added);
        QueryRow line = ClientDatabase.query("SELECT productId, unitPrice FROM soitem WHERE soId = 10 AND typeId = 60").getFirst();
        assertEquals(52, line.getInt("productId"));
        // A quote of 20.00 would give 20.00 × 1.1 + 2 = 24.00 on the line; the check allows a cent
        // either way.
        assertEquals(quoted[0].doubleValue() * 1.1 + 2, line.getDouble("unitPrice"), 0.01);
    }

    /**
     * Save & Next in the carrier map sorted by its first column (FedEx, UPS, USPS) edits the next row shown; after the
     * last row it offers a new one, which the user may cancel.
     */
    @Test
    void saveAndNextWalksTheSortedTable() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CarrierMapPanel carrierMap = JobFixture.components((SettingsModule) plugin.getModulePanel(), CarrierMapPanel.class).getFirst();
        JTable table = JobFixture.components(carrierMap, JTable.class).getFirst();
        List<Integer> carriersEdited = new ArrayList<>();
        // The dialog answers are registered before the edit button is pressed.
        answerRowDialogs(carriersEdited);
        // Sorting, selecting and clicking run on the event thread and finish before the
        // assertions.
        SwingUtilities.invokeAndWait(() -> {
            // Sorted by the first column, view row 1 is the second carrier in that order, which
            // the edit button opens first.
            table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
            table.setRowSelectionInterval(1, 1);
            JobFixture.components(carrierMap, AbstractButton.class).stream()
                    .filter(b -> "Edit currently selected field mapping".equals(b.getToolTipText())).findFirst().orElseThrow().doClick();
        });
        // UPS, then USPS (carrier ids 2 and 1), then a new row
        assertEquals(List.of(2, 1, -1), carriersEdited);
        // The new row's dialog was cancelled, so the list keeps its three rows.
        assertEquals(3, carrierMap.getSettings().getCarrierMapRowList().size());
    }

    /** Answers each row dialog: notes its carrier, then goes on with Save & Next, or cancels a new row. */
    private static void answerRowDialogs(List<Integer> carriers) {
        // Each answer registers the next one before pressing Save & Next, since that press opens
        // the next row's dialog; carrier id -1 marks the empty new row, which gets no successor
        // and is cancelled.
        JobFixture.whenShown(TableDialog.class, d -> {
            // The carrier drop-down's selected id tells which row the dialog edits.
            int carrier = JobFixture.components(d, FBComboBox.class).getFirst().getSelectedID();
            carriers.add(carrier);
            if (carrier != -1) {
                answerRowDialogs(carriers);
            }
            JobFixture.press(d, carrier == -1 ? "Cancel" : "Save & Next");
        });
    }

    @Test
    void startUpTasksRunOnce() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // A second plug-in started over the same database finds the start-up work done and shows
        // no message.
        new ShipExpressPlugin().start();
        assertEquals(List.of(), UtilGui.MESSAGES);
        PropertyManager properties = new PropertyManager(plugin);
        // Both maintenance versions are recorded and the initialized flag is set.
        assertTrue(properties.hasRanMaintenance("20.8.1") && properties.hasRanMaintenance("20.11.6"));
        assertTrue(properties.hasInitializedPlugin());
        // One yard unit, not two, shows the second start did not create it again; five conversions
        // touch it, and two custom fields carry the plug-in's prefix.
        assertEquals("1", count("SELECT COUNT(*) n FROM uom WHERE code = 'yd'"));
        assertEquals("5", count("SELECT COUNT(*) n FROM uomconversion c JOIN uom u ON u.id IN (c.fromUomId, c.toUomId) WHERE u.code = 'yd'"));
        assertEquals("2", count("SELECT COUNT(*) n FROM customfield WHERE name LIKE 'ShipExpress %'"));
    }

    @Test
    void startAfterAnUnfinishedOneCompletesTheYardAndReportsFailedMaintenance() throws Exception {
        ClientDatabase.reset();
        // An earlier start created the yard but not its conversions; settings were saved before maintenance ran.
        ClientDatabase.update("INSERT INTO uom (name, code, uomTypeId, active, readOnly) VALUES ('Yard', 'yd', ?, TRUE, TRUE)",
                UOMTypeConst.LENGTH.getId());
        SettingsManager settingsManager = new SettingsManager(new ShipExpressPlugin());
        settingsManager.savePluginData(settingsManager.getPluginData());
        // Clearing earlier messages leaves only this start's messages to compare.
        UtilGui.MESSAGES.clear();
        new ShipExpressPlugin().start();
        // Maintenance reports failure, yet the start still completes the yard's five conversions.
        assertEquals(List.of("Data maintenance failed. See log files for details."), UtilGui.MESSAGES);
        assertEquals("5", count("SELECT COUNT(*) n FROM uomconversion c JOIN uom u ON u.id IN (c.fromUomId, c.toUomId) WHERE u.code = 'yd'"));
    }

    @Test
    void customerViewSavesOnlyThatCustomersRows() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Two customers get one default row each, and customerSettings adds a reference row for
        // each.
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData data = settingsManager.getPluginData();
        data.getMainSettings().setCustomerSettings(customerSettings(billing(1, true, "Acme"), billing(2, true, "Maple")));
        settingsManager.savePluginData(data);
        CompletableFuture<PluginDialog> edited = JobFixture.whenShown(PluginDialog.class, dialog -> {
            // The dialog opened from customer 1 shows only that customer's row and reference row.
            CustomerPanel panel = JobFixture.components(dialog, CustomerPanel.class).getFirst();
            CustomerSettings shown = panel.getSettings();
            assertEquals(List.of("Acme"), shown.getCustomerRows().stream().map(CustomerRow::getBillingName).toList());
            assertEquals(1, shown.getReferenceFieldRows().size());
            // With no default row the save is refused with the same message and nothing is stored.
            shown.getCustomerRows().getFirst().setDefault(false);
            panel.setSettings(shown);
            String stored = plugin.getPluginData(KEY);
            JobFixture.press(dialog, "Save");
            assertEquals(List.of(NO_DEFAULT), UtilGui.MESSAGES);
            assertEquals(stored, plugin.getPluginData(KEY));
            // Restoring the default, renaming and setting a second reference field make the next
            // save valid.
            shown.getCustomerRows().getFirst().setDefault(true);
            shown.getCustomerRows().getFirst().setBillingName("Acme Receiving");
            shown.getReferenceFieldRows().getFirst().setToRefField2(TransferOrderFields.DATE_ISSUED);
            panel.setSettings(shown);
            JobFixture.press(dialog, "Save");
        });
        // Clicking the customer record's menu action opens the dialog answered above.
        JobFixture.click(plugin, PluginBase.MODULE_CUSTOMER, 1, "ShipExpress Settings");
        JobFixture.await(edited);

        CustomerSettings saved = settingsManager.getPluginData().getMainSettings().getCustomerSettings();
        // The edited customer's rows are put after the others, so the untouched customer 2 comes
        // first in both lists.
        assertEquals(List.of("Maple", "Acme Receiving"), saved.getCustomerRows().stream().map(CustomerRow::getBillingName).toList());
        assertEquals(List.of(2, 1), saved.getReferenceFieldRows().stream().map(r -> r.getCustomer().getId()).toList());
        assertEquals(TransferOrderFields.DATE_ISSUED, saved.getReferenceFieldRows().get(1).getToRefField2());
        // Customer 2's reference row still has no second field.
        assertEquals(null, saved.getReferenceFieldRows().getFirst().getToRefField2());
        SettingsModule module = (SettingsModule) plugin.getModulePanel();
        // Reloading the settings module shows the saved name at index 1.
        module.load();
        assertEquals("Acme Receiving", JobFixture.components(module, CustomerPanel.class).getFirst().getSettings()
                .getCustomerRows().get(1).getBillingName());
    }

    @Test
    void productViewSavesOnlyThatProductsRows() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData data = settingsManager.getPluginData();
        // Two product rows are stored before the product dialog opens.
        data.getMainSettings().getProductSettings().setRows(new ArrayList<>(List.of(product(50, "1111.11"), product(51, "2222.22"))));
        settingsManager.savePluginData(data);
        CompletableFuture<PluginDialog> edited = JobFixture.whenShown(PluginDialog.class, dialog -> {
            @SuppressWarnings("unchecked")
            CsvTablePanel<ProductRow> table = JobFixture.components(dialog, CsvTablePanel.class).getFirst();
            // The dialog for product 50 lists only that product's row.
            assertEquals(List.of(50), table.getData().stream().map(ProductRow::getProductId).toList());
            table.getData().getFirst().setTariffNumber("3333.33");
            JobFixture.press(dialog, "Save");
        });
        JobFixture.click(plugin, PluginBase.MODULE_PRODUCT, 50, "ShipExpress Settings");
        JobFixture.await(edited);

        // The edited row ends up after the other product's row.
        assertEquals(List.of("2222.22", "3333.33"), settingsManager.getPluginData().getMainSettings().getProductSettings()
                .getRows().stream().map(ProductRow::getTariffNumber).toList());
        SettingsModule module = (SettingsModule) plugin.getModulePanel();
        module.load();
        assertEquals("3333.33", products(module).getData().get(1).getTariffNumber());
    }

    @Test
    void customerViewWithNoRowsRemovesThatCustomersRows() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData data = settingsManager.getPluginData();
        data.getMainSettings().setCustomerSettings(customerSettings(billing(1, true, "Acme"), billing(2, true, "Maple")));
        settingsManager.savePluginData(data);
        CompletableFuture<PluginDialog> cleared = JobFixture.whenShown(PluginDialog.class, dialog -> {
            // Empty customer settings clear customer 2's rows in the dialog.
            JobFixture.components(dialog, CustomerPanel.class).getFirst().setSettings(customerSettings());
            JobFixture.press(dialog, "Save");
        });
        JobFixture.click(plugin, PluginBase.MODULE_CUSTOMER, 2, "ShipExpress Settings");
        JobFixture.await(cleared);

        CustomerSettings saved = settingsManager.getPluginData().getMainSettings().getCustomerSettings();
        // Only customer 1's rows and reference row remain, and no message was shown, so an empty
        // list is not held to the one-default rule.
        assertEquals(List.of("Acme"), saved.getCustomerRows().stream().map(CustomerRow::getBillingName).toList());
        assertEquals(List.of(1), saved.getReferenceFieldRows().stream().map(r -> r.getCustomer().getId()).toList());
        assertEquals(List.of(), UtilGui.MESSAGES);
    }

    @Test
    void csvImportFillsEachKnownHeadersField() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // A temporary CSV with four known headers and one quoted data row.
        Path csv = Files.createTempFile("products", ".csv");
        Files.writeString(csv, "\"SKU\",\"Fishbowl Product\",\"Tariff #\",\"Country of Origin\"\n\"WB-001\",\"WIDGET-1\",\"8471.30\",\"US\"\n");
        CompletableFuture<PluginDialog> imported = JobFixture.whenShown(PluginDialog.class, dialog -> {
            // Registered before the menu item is clicked, so the file dialog is answered with the
            // CSV as soon as it opens.
            CompletableFuture<JDialog> chosen = JobFixture.whenShown(JDialog.class, chooserDialog -> {
                JFileChooser chooser = JobFixture.components(chooserDialog, JFileChooser.class).getFirst();
                chooser.setSelectedFile(csv.toFile());
                chooser.approveSelection();
            });
            JobFixture.components(dialog, PluginDropDownButton.class).getFirst().doClick();
            // The drop-down's menu may open in a window of its own, so every open window is
            // searched for the Update Table item.
            Arrays.stream(Window.getWindows()).flatMap(w -> JobFixture.components(w, JMenuItem.class).stream())
                    .filter(item -> "Update Table".equals(item.getText())).findFirst().orElseThrow().doClick();
            // The chooser callback must have finished without error before Save.
            assertTrue(chosen.isDone() && !chosen.isCompletedExceptionally());
            JobFixture.press(dialog, "Save");
        });
        JobFixture.click(plugin, PluginBase.MODULE_PRODUCT, 50, "ShipExpress Settings");
        JobFixture.await(imported);

        ProductRow row = new SettingsManager(plugin).getPluginData().getMainSettings().getProductSettings().getRows().getFirst();
        // Each header fills its field: SKU, product number, tariff and country, while the product
        // id comes from the record the dialog was opened for.
        assertEquals(List.of(50, "WIDGET-1", "8471.30", "US", "WB-001"),
                List.of(row.getProductId(), row.getProductNum(), row.getTariffNumber(), row.getCountryCode(), row.getSku()));
        // The file has no description column, so the description stays null.
        assertEquals(null, row.getDescription());
    }

    @SuppressWarnings("unchecked")
    private static CsvTablePanel<ProductRow> products(SettingsModule module) {
        // the customer panel's table comes first
        return JobFixture.components(module, CsvTablePanel.class).get(1);
    }

    /**
     * Returns the count aliased n from the first row as text.
     */
    private static String count(String sql) throws Exception {
        return ClientDatabase.query(sql).getFirst().getString("n");
    }

    /**
     * Builds settings with a reference row for every default row; billing(1, true, ...) and
     * billing(1, false, ...) give two customer rows and one reference row.
     */
    private static CustomerSettings customerSettings(CustomerRow... rows) {
        List<ReferenceFieldRow> references = new ArrayList<>();
        for (CustomerRow row : rows) {
            if (row.isDefault()) {
                references.add(ReferenceFieldRow.ReferenceFieldRowBuilder.aReferenceFieldRow().withCustomer(row.getCustomer())
                        .withToRefField1(TransferOrderFields.NUMBER).build());
            }
        }
        return CustomerSettings.newBuilder().withCustomerRows(new ArrayList<>(List.of(rows))).withReferenceFieldRows(references).build();
    }

    /**
     * Customer id 1 and any other id get different names; each row bills the recipient on account
     * FX- followed by the id.
     */
    private static CustomerRow billing(int customerId, boolean isDefault, String billingName) {
        Customer customer = new Customer();
        customer.setId(customerId);
        customer.setName(customerId == 1 ? "Acme Supply" : "Maple Leaf Traders");
        return CustomerRow.newBuilder().withCustomer(customer).withCarrier(CarrierEnum.FEDEX)
                .withAccountNumber("FX-" + customerId).withDefaultShipmentBillingMethods(DefaultShipmentBillingMethods.RECIPIENT)
                .withIsDefault(isDefault).withBillingName(billingName).build();
    }

    /**
     * Product 50 is numbered WIDGET-1 and any other id GADGET-2; country and description are the
     * same for both.
     */
    private static ProductRow product(int productId, String tariff) {
        return ProductRow.newBuilder().withProductId(productId).withProductNum(productId == 50 ? "WIDGET-1" : "GADGET-2")
                .withCountryCode("US").withTariffNumber(tariff).withDescription("Widgets").build();
    }
}
