/*
 * Drives the purchase-label dialog, its customs declaration and return label, and Quick Ship by
 * clicking toolbar items on shipping records 20, 21 and 22. Every dialog is answered by a handler
 * registered before the click that opens it; purchase chains the label dialog with the purchase
 * confirmation. Labels and database writes arrive in the background, so closeLabels waits for
 * label windows and rows polls a query until enough rows exist. Results are read back as tracking
 * numbers, freight amounts, plugininfo label records and custom field values through
 * ClientDatabase, and as shown messages through UtilGui.MESSAGES.
 */
package com.dortevia.plugins.shipexpress.ui.purchaseLabel;

import static org.junit.jupiter.api.Assertions.*;

import com.dortevia.client.ClientDatabase;
import com.dortevia.client.PluginBase;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.QuickShipSettings;
import com.dortevia.plugins.shipexpress.ui.customsDeclaration.CustomsDeclarationDialog;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;
import com.dortevia.plugins.shipexpress.ui.returnLabel.shipTimeReturnLabel.ReturnLabelDialog;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The purchase-label job (with its customs declaration and return label) and Quick Ship, started from the shipment's
 * toolbar as a user does.
 */
class PurchaseLabelJobTest {
    /**
     * Takes a ship id; only cartons that received a tracking number are returned, in carton order,
     * so index 0 is the first carton.
     */
    private static final String CARTONS = "SELECT trackingNum, freightAmount FROM shipcarton WHERE shipId = %d AND trackingNum IS NOT NULL ORDER BY cartonNum";
    /**
     * Takes a ship id and returns its plugin label records, one row per stored label.
     */
    private static final String LABELS = "SELECT info FROM plugininfo WHERE tableName = 'Ship' AND recordId = %d";

    /**
     * Two cartons get two tracking numbers (the cost on the first), two label records, the status of the settings
     * and one combined label on screen.
     */
    @Test
    void purchasesLabelsForTwoCartons() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        purchase(plugin, 20, d -> { });
        assertEquals(List.of("Shipping Label"), closeLabels(1));
        // Waits for both cartons to be tracked; on failure the shown messages are printed to
        // explain why the purchase stopped.
        List<QueryRow> cartons = rows(CARTONS.formatted(20), 2);
        assertEquals(2, cartons.size(), UtilGui.MESSAGES.toString());
        // The freight cost is put on the first carton only; the second carries zero.
        assertTrue(cartons.get(0).getDouble("freightAmount") > 0);
        assertEquals(0, cartons.get(1).getDouble("freightAmount"));
        assertEquals(2, rows(LABELS.formatted(20), 2).size());
        // Status 20 on ship 20 is what the test treats as packed after purchase.
        assertEquals(1, rows("SELECT id FROM ship WHERE id = 20 AND statusId = 20", 1).size(), "packed after purchase");
    }

    /** A purchase in ZPL II, which the label window cannot combine for two cartons: the shipment is reloaded all the same. */
    @Test
    void zplLabelsForTwoCartonsReloadTheShipment() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CountDownLatch reloaded = new CountDownLatch(1);
        // The listener is set before the purchase starts, so a reload that happens during it still
        // counts the latch down.
        plugin.setReloadListener(reloaded::countDown);
        // The label file type is chosen by its id before Purchase Label is pressed inside
        // purchase.
        purchase(plugin, 20, d -> d.cboLabelFileType.setSelectedID(LabelTypeEnum.ZPLII.getId()));
        // Returns false if no reload came within 30 s, failing the test.
        assertTrue(reloaded.await(30, TimeUnit.SECONDS));
        assertEquals(2, rows(CARTONS.formatted(20), 2).size());
    }

    /**
     * A purchase abroad: the customs declaration asks for the items' country of origin and a weight; the label comes with a
     * commercial invoice.
     */
    @Test
    void internationalShipmentGoesThroughCustoms() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Gives ship 21 carrier 1, service 2, which the carrier map row added below maps to the
        // international priority service.
        ClientDatabase.update("UPDATE ship SET carrierId = 1, carrierServiceId = 2 WHERE id = 21");
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData pluginData = settingsManager.getPluginData();
        pluginData.getMainSettings().getCarrierMapSettings().getCarrierMapRowList().add(JobFixture.mapRow("USPS",
                "First-Class Package", ServiceLevelEnum.getByToken("usps_priority_mail_international")));
        // Saved before the purchase so the dialog reads the new mapping.
        settingsManager.savePluginData(pluginData);
        // Registered before purchase, which waits only for the label and confirmation dialogs;
        // customs is awaited separately afterwards.
        CompletableFuture<CustomsDeclarationDialog> customs = JobFixture.whenShown(CustomsDeclarationDialog.class, d -> {
            JobFixture.press(d, "OK");
            // The first OK with no country of origin is refused with a message and the dialog
            // stays open.
            assertTrue(UtilGui.MESSAGES.getLast().contains("country of origin"), UtilGui.MESSAGES.toString());
            assertTrue(d.isShowing());
            JTable table = JobFixture.components(d, JTable.class).getFirst();
            // Column 6 receives the country and column 3 the weight; a weight of 0 is refused in
            // turn, and 1 is accepted.
            table.setValueAt("US", 0, 6);
            table.setValueAt("0", 0, 3);
            JobFixture.press(d, "OK");
            assertTrue(UtilGui.MESSAGES.getLast().contains("weights cannot be 0"), UtilGui.MESSAGES.toString());
            assertTrue(d.isShowing());
            table.setValueAt("1", 0, 3);
            JobFixture.press(d, "OK");
        });
        purchase(plugin, 21, d -> { });
        JobFixture.await(customs);
        closeLabels(1);
        List<QueryRow> labels = rows(LABELS.formatted(21), 1);
        // The stored label info contains a commercialInvoiceUrl entry for the invoice.
        assertTrue(labels.getFirst().getString("info").contains("commercialInvoiceUrl"), labels.toString());
    }

    /** The return label picked in the dialog is bought after the label; its tracking text lands in the custom field. */
    @Test
    void returnLabelTrackingGoesToCustomField() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CompletableFuture<ReturnLabelDialog> picked = JobFixture.whenShown(ReturnLabelDialog.class,
                d -> button(d, "Add to Shipment").doClick());
        // Ticking the first checkbox in the purchase dialog asks for a return label, which opens
        // the dialog answered above.
        purchase(plugin, 22, d -> JobFixture.components(d, JCheckBox.class).getFirst().doClick());
        JobFixture.await(picked);
        // Two windows open, one per label; the titles come back sorted, so their opening order
        // does not matter.
        assertEquals(List.of("Return Label", "Shipping Label"), closeLabels(2));
        List<QueryRow> text = rows("SELECT v.info FROM customvalue v JOIN customfield f ON f.id = v.customFieldId"
                + " WHERE f.name = 'ShipExpress Shipment Return Tracking' AND v.recordId = 22", 1);
        assertTrue(text.getFirst().getString("info").contains("FedEx Ground"), text.getFirst().getString("info"));
        // The return label adds no second plugin label record for ship 22.
        assertEquals(1, rows(LABELS.formatted(22), 1).size());
    }

    /** A return label chosen and unticked again leaves the total at the label's own price. */
    @Test
    void untickedReturnLabelLeavesTheTotal() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CompletableFuture<ReturnLabelDialog> picked = JobFixture.whenShown(ReturnLabelDialog.class,
                d -> button(d, "Add to Shipment").doClick());
        CompletableFuture<PurchaseLabelDialog> dialog = JobFixture.whenShown(PurchaseLabelDialog.class, d -> {
            // The button's text carries the total, so the text before ticking is the label's own
            // price.
            String alone = button(d, "Purchase Label").getText();
            JCheckBox returnLabel = JobFixture.components(d, JCheckBox.class).getFirst();
            returnLabel.doClick();
            // Ticking the return label changes the total; unticking must bring the text back to
            // its first value.
            assertNotEquals(alone, button(d, "Purchase Label").getText());
            returnLabel.doClick();
            d.dispose();
            assertEquals(alone, button(d, "Purchase Label").getText());
        });
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 22, "Purchase Label");
        JobFixture.await(dialog);
        // The return dialog is answered while the box is ticked, so its future is awaited too.
        JobFixture.await(picked);
    }

    /** A carrier tab chosen with the keyboard becomes the dialog's carrier. */
    @Test
    void carrierFollowsTabChosenWithKeyboard() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CompletableFuture<PurchaseLabelDialog> dialog = JobFixture.whenShown(PurchaseLabelDialog.class, d -> {
            // Wraps round: with 3 tabs and index 2 selected, the next index is (2 + 1) % 3 = 0.
            int next = (d.pnlCarrierTabs.getSelectedIndex() + 1) % d.pnlCarrierTabs.getTabCount();
            // A press and a release of the right arrow are dispatched straight to the tab pane, as
            // a keyboard user would send them.
            for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                d.pnlCarrierTabs.dispatchEvent(new KeyEvent(d.pnlCarrierTabs, id, System.currentTimeMillis(), 0,
                        KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            }
            d.dispose();
            assertEquals(next, d.pnlCarrierTabs.getSelectedIndex());
            // The carrier box must hold the carrier named by the selected tab's provider.
            assertEquals(CarrierEnum.getCarrierByName(d.pnlCarrierTabs.getSelectedProvider().getName()), d.cboCarrier.getSelectedConst());
        });
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 22, "Purchase Label");
        JobFixture.await(dialog);
    }

    /** Quick Ship buys the shipment's mapped service without a dialog; unconfigured, it says so and buys nothing. */
    @Test
    void quickShipBuysTheMappedService() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Quick Ship");
        // With no Quick Ship option set, the click only shows this message and opens no label.
        assertEquals("Quick Ship settings are not configured. One option must be selected.", UtilGui.MESSAGES.getLast());
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData pluginData = settingsManager.getPluginData();
        // Quick Ship is set to buy the service already on the shipment, which is then given
        // carrier 2, service 3.
        pluginData.getMainSettings().getMiscellaneousSettings().setQuickShipSettings(
                QuickShipSettings.newBuilder().withIsShipmentCarrierService(true).build());
        settingsManager.savePluginData(pluginData);
        ClientDatabase.update("UPDATE ship SET carrierId = 2, carrierServiceId = 3 WHERE id = 20");
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Quick Ship");
        assertEquals(List.of("Shipping Label"), closeLabels(1));
        List<QueryRow> cartons = rows(CARTONS.formatted(20), 2);
        assertEquals(2, cartons.size());
        assertTrue(cartons.getFirst().getString("trackingNum").startsWith("1Z"), cartons.getFirst().getString("trackingNum"));
    }

    /** Quick Ship for a customer whose FedEx row bills the recipient: like every row that is not UPS, it has no billing country (-1). */
    @Test
    void quickShipBillsTheCustomersRowWithoutCountry() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData pluginData = settingsManager.getPluginData();
        pluginData.getMainSettings().getMiscellaneousSettings().setQuickShipSettings(
                QuickShipSettings.newBuilder().withIsShipmentCarrierService(true).build());
        Customer customer = new Customer();
        customer.setId(1);
        // Replaces the customer rows with a single mutable list holding customer 1's default FedEx
        // row billed to the recipient.
        pluginData.getMainSettings().getCustomerSettings().setCustomerRows(new ArrayList<>(List.of(CustomerRow.newBuilder()
                .withCustomer(customer).withCarrier(CarrierEnum.FEDEX).withAccountNumber("FX-1").withBillingCountryId(-1)
                .withDefaultShipmentBillingMethods(DefaultShipmentBillingMethods.RECIPIENT).withIsDefault(true).build())));
        settingsManager.savePluginData(pluginData);
        // Carrier 3, service 5 on ship 20 is the service Quick Ship buys against that customer
        // row.
        ClientDatabase.update("UPDATE ship SET carrierId = 3, carrierServiceId = 5 WHERE id = 20");
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Quick Ship");
        assertEquals(List.of("Shipping Label"), closeLabels(1), UtilGui.MESSAGES.toString());
        assertEquals(2, rows(CARTONS.formatted(20), 2).size());
    }

    /** Harmless mistakes: Calvelix out of reach, a carton without weight, no label file type, a return label for two cartons. */
    @Test
    void mistakesShowTheirMessageAndBuyNothing() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // The click runs with Calvelix out of reach; the message names the unreachable endpoint
        // used for that.
        JobFixture.offline(() -> JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Purchase Label"));
        assertTrue(UtilGui.MESSAGES.getLast().contains("127.0.0.1:1"), UtilGui.MESSAGES.toString());
        // A carton with zero weight stops the purchase before the dialog opens; the weight is
        // restored to 12 next so the dialog can open.
        ClientDatabase.update("UPDATE shipcarton SET weight = 0 WHERE id = 201");
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Purchase Label");
        assertEquals("Cartons must have weight.", UtilGui.MESSAGES.getLast());
        ClientDatabase.update("UPDATE shipcarton SET weight = 12 WHERE id = 201");
        CompletableFuture<PurchaseLabelDialog> dialog = JobFixture.whenShown(PurchaseLabelDialog.class, d -> {
            // Shipment 20 has two cartons, so ticking the return label is refused with a message.
            JobFixture.components(d, JCheckBox.class).getFirst().doClick();
            assertEquals("Return labels for multi-carton shipments is not currently supported", UtilGui.MESSAGES.getLast());
            // An id of -1 clears the label file type, so Purchase Label is refused.
            d.cboLabelFileType.setSelectedID(-1);
            button(d, "Purchase Label").doClick();
            assertEquals("You must select a label file type.", UtilGui.MESSAGES.getLast());
            d.dispose();
        });
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Purchase Label");
        JobFixture.await(dialog);
        // Queried once, not through rows, since nothing is expected: ship 20 must end with no
        // tracked carton and no label record.
        assertEquals(List.of(), ClientDatabase.query(CARTONS.formatted(20)));
        assertEquals(List.of(), ClientDatabase.query(LABELS.formatted(20)));
    }

    /**
     * Both handlers are registered before the click; the label dialog applies the caller's choices
     * and presses Purchase Label, and the confirmation that follows is accepted with Purchase.
     */
    private static void purchase(ShipExpressPlugin plugin, int shipmentId, Consumer<PurchaseLabelDialog> choices)
            throws Exception {
        CompletableFuture<PurchaseConfirmationDialog> confirmed = JobFixture.whenShown(PurchaseConfirmationDialog.class,
                d -> JobFixture.press(d, "Purchase"));
        CompletableFuture<PurchaseLabelDialog> dialog = JobFixture.whenShown(PurchaseLabelDialog.class, d -> {
            choices.accept(d);
            button(d, "Purchase Label").doClick();
        });
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, shipmentId, "Purchase Label");
        // The label dialog is awaited before the confirmation, the order in which they appear.
        JobFixture.await(dialog);
        JobFixture.await(confirmed);
    }

    private static AbstractButton button(Container container, String textStart) {
        // Matches by text prefix, because buttons such as Purchase Label carry a price after their
        // name; buttons with no text are skipped, and the first match wins.
        return JobFixture.components(container, AbstractButton.class).stream()
                .filter(b -> b.getText() != null && b.getText().startsWith(textStart)).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + textStart));
    }

    /** Waits for this many label windows (they open in the background), closes them and returns their titles. */
    private static List<String> closeLabels(int count) throws Exception {
        // Waits for this many windows that are LabelDisplayDialog instances.
        List<Window> shown = JobFixture.shown(count, LabelDisplayDialog.class::isInstance);
        // Windows are disposed on the Swing event thread, and invokeAndWait returns only once they
        // are closed.
        SwingUtilities.invokeAndWait(() -> shown.forEach(Window::dispose));
        return shown.stream().map(w -> ((LabelDisplayDialog) w).getTitle()).sorted().toList();
    }

    /** The rows of a query once there are this many (saving runs in the background), or what there is after 20 s. */
    private static List<QueryRow> rows(String sql, int count) throws Exception {
        // The first query runs before any sleep, so a result that is already complete returns at
        // once.
        List<QueryRow> rows = ClientDatabase.query(sql);
        // At most 100 rounds of 200 ms, about 20 s; on timeout the short list is returned so the
        // caller's size assertion fails with what was found.
        for (int i = 0; i < 100 && rows.size() < count; i++) {
            Thread.sleep(200);
            rows = ClientDatabase.query(sql);
        }
        return rows;
    }
}
