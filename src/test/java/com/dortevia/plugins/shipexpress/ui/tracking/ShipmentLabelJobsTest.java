/*
 * Runs the Shipping module's label actions on shipment 20 and checks what they leave behind;
 * shipment 21, which has no labels, checks the messages shown for an empty shipment. buyLabels
 * buys labels directly through PurchaseLabelLogic and waits until they are saved. The tests then
 * click toolbar actions through JobFixture and check the messages, the shipment's plugin records
 * and its cartons. Dialogs are answered in one of two ways: through whenShown callbacks registered
 * before the click, or by running the click with CompletableFuture.runAsync and answering from the
 * test thread with answer or validate. lastMessage fails when no message was recorded.
 */
package com.dortevia.plugins.shipexpress.ui.tracking;

import static com.dortevia.client.PluginBase.MODULE_SHIPPING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.client.ClientDatabase;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.PurchaseLabelLogic;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;
import com.dortevia.plugins.shipexpress.ui.pickup.PickupConfirmationDialog;
import com.dortevia.plugins.shipexpress.ui.pickup.PickupDialog;
import com.dortevia.plugins.shipexpress.ui.refundLabel.RefundLabelConfirmationDialog;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.awt.Window;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The Shipping toolbar's jobs on labels bought through the Calvelix stand-in: refund, tracking, view, pickup, manifest, address. */
class ShipmentLabelJobsTest {

    @Test
    void refundClearsCartonsAndRecords() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        buyLabels(plugin, 20);
        refund(plugin);
        // Exactly this message must come last after a refund of all of shipment 20's labels.
        assertEquals("All labels of this shipment were refunded.", lastMessage());
        assertCleared(plugin);
        // harmless mistake: nothing left to refund
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "Refund Labels");
        assertEquals("No labels have been created for this shipment.", lastMessage());
    }

    @Test
    void labelRefundedElsewhereIsStillCleared() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        List<TrackingInfo> bought = buyLabels(plugin, 20);
        // The first label is refunded directly through CalvelixChannel, so the plugin's refund
        // then meets an already refunded transaction; even so, the records must be cleared.
        new CalvelixChannel(new SettingsManager(plugin).getPluginData(), 30).refundLabel(bought.getFirst().getTransactionId());
        refund(plugin);
        assertTrue(lastMessage().contains("Refund with this Transaction already exists."), lastMessage());
        assertCleared(plugin);
    }

    @Test
    void trackingListsBoughtLabels() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        List<TrackingInfo> bought = buyLabels(plugin, 20);
        AtomicReference<List<String>> shown = new AtomicReference<>();
        CompletableFuture<TrackingDialog> dialog = JobFixture.whenShown(TrackingDialog.class, d -> {
            JTable table = JobFixture.components(d, JTable.class).getFirst();
            // Column 0 holds TrackingInfo objects, and their tracking numbers are collected in row
            // order.
            shown.set(java.util.stream.IntStream.range(0, table.getRowCount())
                    .mapToObj(i -> ((TrackingInfo) table.getValueAt(i, 0)).getTrackingNumber()).toList());
            d.dispose();
        });
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "Tracking");
        JobFixture.await(dialog);
        // The dialog must list the tracking numbers in the same order as the labels were bought.
        assertEquals(bought.stream().map(TrackingInfo::getTrackingNumber).toList(), shown.get());
        assertTrue(bought.stream().allMatch(t -> t.getTrackingUrl() != null));
        // harmless mistake: a shipment without labels shows the message and no dialog
        JobFixture.click(plugin, MODULE_SHIPPING, 21, "Tracking");
        assertEquals("No tracking info available for this shipment", lastMessage());
    }

    @Test
    void viewLabelsShowsEachBoughtLabel() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        int labels = buyLabels(plugin, 20).size();
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "View Labels");
        // Waits for as many LabelDisplayDialog windows as labels were bought, one window for each
        // label.
        List<Window> windows = JobFixture.shown(labels, LabelDisplayDialog.class::isInstance);
        assertEquals(labels, windows.size());
        windows.forEach(ShipmentLabelJobsTest::assertDocumentShown);
        JobFixture.click(plugin, MODULE_SHIPPING, 21, "View Labels");
        assertEquals("No labels are available to view.", lastMessage());
    }

    @Test
    void pickupIsScheduledAndShownAgain() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        buyLabels(plugin, 20);
        AtomicReference<String> code = new AtomicReference<>();
        CompletableFuture<PickupDialog> form = JobFixture.whenShown(PickupDialog.class, d -> {
            JobFixture.press(d, "Schedule Pickup");
            // A first press with no row checked only shows this message and leaves the form open,
            // so the callback can go on.
            assertEquals("No shipments selected.", lastMessage());
            JTable table = JobFixture.components(d, JTable.class).getFirst();
            // Rows are checked through their ShipmentRow model, and only shipment 20 is ticked.
            for (int i = 0; i < table.getRowCount(); i++) {
                ShipmentRow row = (ShipmentRow) table.getValueAt(i, 0);
                row.setChecked(row.getShipmentId() == 20);
            }
            JobFixture.components(d, FBComboBox.class).getLast().setSelectedByText("Main Warehouse");
            JobFixture.press(d, "Schedule Pickup");
        });
        CompletableFuture<PickupConfirmationDialog> confirmation = JobFixture.whenShown(PickupConfirmationDialog.class, d -> {
            code.set(labelAfter(d, "Confirmation Code:"));
            JobFixture.press(d, "Close");
        });
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "USPS Pickup");
        JobFixture.await(form);
        JobFixture.await(confirmation);
        assertTrue(code.get().startsWith("WTC"), code.get());
        // No PickupDialog callback is registered this time because a second click on the shipment
        // opens the confirmation directly, with the stored code and shipment.
        CompletableFuture<PickupConfirmationDialog> again = JobFixture.whenShown(PickupConfirmationDialog.class, d -> {
            assertEquals(code.get(), labelAfter(d, "Confirmation Code:"));
            assertEquals("S-2001", labelAfter(d, "Shipments:"));
            JobFixture.press(d, "Close");
        });
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "USPS Pickup");
        JobFixture.await(again);
    }

    @Test
    void manifestOpensItsDocument() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        buyLabels(plugin, 20);
        // The click runs on another thread because it asks three option-pane questions in turn;
        // the answer calls below must follow the order of those questions.
        CompletableFuture<Void> clicked = CompletableFuture.runAsync(() -> JobFixture.click(plugin, MODULE_SHIPPING, 20, "Manifest"));
        answer("calvelix_usps");
        answer(LocalDate.now().toString());
        answer("Main Warehouse");
        // get waits for the click to finish and rethrows any failure it raised.
        clicked.get();
        // If no document window appears, the failure shows every message that was recorded.
        assertDocumentShown(JobFixture.shown(1, LabelDisplayDialog.class::isInstance).stream().findFirst()
                .orElseThrow(() -> new AssertionError(UtilGui.MESSAGES)));
        // harmless mistake: a day without labels
        clicked = CompletableFuture.runAsync(() -> JobFixture.click(plugin, MODULE_SHIPPING, 20, "Manifest"));
        answer("calvelix_usps");
        // A day three days back has no labels, so retrieving the manifest fails with the message
        // asserted below.
        answer(LocalDate.now().minusDays(3).toString());
        answer("Main Warehouse");
        clicked.get();
        assertTrue(lastMessage().startsWith("Failed to retrieve manifest:") && lastMessage().contains("No labels to manifest"), lastMessage());
    }

    @Test
    void validatedAddressIsSavedToTheShipment() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        ClientDatabase.update("UPDATE ship SET shipToZip = '941031234' WHERE id = 20");
        validate(plugin, "Accept Suggested");
        // The nine digits without a dash come back from the accepted suggestion as 94103-1234.
        assertEquals("94103-1234", zip());
        assertTrue(lastMessage().startsWith("Successfully validated 1 addresses."), lastMessage());
        // harmless mistake: an address Calvelix cannot validate is kept as it is
        ClientDatabase.update("UPDATE ship SET shipToZip = 'ABCDE' WHERE id = 20");
        validate(plugin, "Keep Original");
        assertEquals("ABCDE", zip());
        // Keeping the original counts as zero validated addresses.
        assertTrue(lastMessage().startsWith("Successfully validated 0 addresses."), lastMessage());
    }

    /** Buys USPS Priority labels for the shipment's cartons as the purchase dialog does. */
    static List<TrackingInfo> buyLabels(ShipExpressPlugin plugin, int shipmentId) throws Exception {
        // retrieveQuotes is called with sender billing and two empty strings; the first
        // usps_priority service across all the returned results is bought.
        PluginData pluginData = new SettingsManager(plugin).getPluginData();
        PurchaseLabelLogic logic = new PurchaseLabelLogic(plugin, shipmentId, pluginData, new DataManager(plugin).getShipmentOrderIds(shipmentId));
        Service service = logic.retrieveQuotes(BillingInfo.newBuilder().withBillingMethod(DefaultShipmentBillingMethods.SENDER).build(), "", "")
                .stream().flatMap(p -> p.getServices().stream()).filter(s -> "usps_priority".equals(s.getToken())).findFirst().orElseThrow();
        CompletableFuture<Void> saved = new CompletableFuture<>();
        // createLabelsForRate returns the bought TrackingInfo list, and its callback completes
        // saved only once the labels are stored, so the await below keeps callers from checking
        // too early.
        List<TrackingInfo> bought = logic.createLabelsForRate(PurchaseLabelInfo.newBuilder().withRateId(service.getRateId())
                .withLabelTypeEnum(LabelTypeEnum.PDF).withServiceLevelEnum(ServiceLevelEnum.getByToken(service.getToken()))
                .withRatePrice(service.getPrice()).build(), () -> saved.complete(null));
        JobFixture.await(saved);
        return bought;
    }

    /** Clicks Refund Labels on shipment 20 and answers Yes. */
    private static void refund(ShipExpressPlugin plugin) throws Exception {
        // The callback is registered before the click so that the confirmation is answered as soon
        // as it opens.
        CompletableFuture<RefundLabelConfirmationDialog> yes = JobFixture.whenShown(RefundLabelConfirmationDialog.class,
                d -> JobFixture.press(d, "Yes"));
        JobFixture.click(plugin, MODULE_SHIPPING, 20, "Refund Labels");
        JobFixture.await(yes);
    }

    /** Shipment 20 keeps no label record and no carton tracking number or cost. */
    private static void assertCleared(ShipExpressPlugin plugin) throws Exception {
        // No plugin record of type SHIP may remain for record 20.
        assertTrue(plugin.getPluginInfoAll(0, null, 20, RecordTypeConst.SHIP).isEmpty());
        // COUNT is read as a string, so it is compared with "0". A carton counts if it has any
        // tracking number or a freight amount other than zero.
        assertEquals("0", ClientDatabase.query("SELECT COUNT(*) AS n FROM shipcarton WHERE shipId = 20"
                + " AND (trackingNum <> '' OR freightAmount <> 0)").getFirst().getString("n"));
    }

    /** Clicks Validate Address on shipment 20 and presses the button once the suggestion is there. */
    private static void validate(ShipExpressPlugin plugin, String button) throws Exception {
        // The click runs on another thread because the address dialog must be answered from here
        // while it runs.
        CompletableFuture<Void> clicked = CompletableFuture.runAsync(() -> JobFixture.click(plugin, MODULE_SHIPPING, 20, "Validate Address"));
        Window dialog = JobFixture.shown(1, PluginDialog.class::isInstance).getFirst();
        AbstractButton keep = JobFixture.components(dialog, AbstractButton.class).stream().filter(b -> "Keep Original".equals(b.getText())).findFirst().orElseThrow();
        // Polls up to 100 times at 100 ms, about 10 seconds, for Keep Original to become enabled
        // once the suggestion is in. If it never does, the press still goes ahead.
        for (int i = 0; i < 100 && !keep.isEnabled(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> JobFixture.press(dialog, button));
        clicked.get();
    }

    /** Answers the next option-pane question: the list entry containing the text, or the text typed; then OK. */
    private static void answer(String text) throws Exception {
        // Picks the first shown JDialog that contains a JOptionPane and fails with the text if no
        // question appears.
        Window dialog = JobFixture.shown(1, w -> w instanceof JDialog && !JobFixture.components(w, JOptionPane.class).isEmpty())
                .stream().findFirst().orElseThrow(() -> new AssertionError("no question for " + text));
        SwingUtilities.invokeAndWait(() -> {
            for (JComboBox<?> box : JobFixture.components(dialog, JComboBox.class)) {
                // Scans from last to first, and each match selects its entry, so the lowest
                // matching index wins. With entries "a_x" and "b_x" and the text "x", index 1 is
                // set and then index 0.
                for (int i = box.getItemCount() - 1; i >= 0; i--) {
                    if (String.valueOf(box.getItemAt(i)).contains(text)) {
                        box.setSelectedIndex(i);
                    }
                }
            }
            // Every text field gets the text; in a list-only question there is none, and only the
            // combo choice counts.
            JobFixture.components(dialog, JTextField.class).forEach(t -> t.setText(text));
            JobFixture.press(dialog, "OK");
        });
    }

    /** Closes the window and checks that it showed its document, every label of it an image. */
    private static void assertDocumentShown(Window window) {
        // The labels are collected before dispose so they can be checked after the window closes.
        List<JLabel> labels = JobFixture.components(window, JLabel.class);
        window.dispose();
        assertFalse(labels.isEmpty());
        // On failure the first label's text is reported, which shows what was shown in place of an
        // image.
        assertTrue(labels.stream().allMatch(l -> l.getIcon() != null), labels.getFirst().getText());
    }

    private static String labelAfter(Window window, String caption) {
        List<JLabel> labels = JobFixture.components(window, JLabel.class);
        // The loop stops one short of the end so that i + 1 stays in range; the first caption that
        // matches wins, and a caption that is missing or is the last label fails.
        for (int i = 0; i < labels.size() - 1; i++) {
            if (caption.equals(labels.get(i).getText())) {
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError("no " + caption);
    }

    private static String zip() throws Exception {
        return ClientDatabase.query("SELECT shipToZip FROM ship WHERE id = 20").getFirst().getString("shipToZip");
    }

    private static String lastMessage() {
        // Failing here gives a clear message in place of the exception getLast would throw on an
        // empty list.
        assertFalse(UtilGui.MESSAGES.isEmpty(), "no message shown");
        return UtilGui.MESSAGES.getLast();
    }
}
