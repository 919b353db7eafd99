/*
 * Runs the Sales Order module's plugin actions the way a user would and checks what they leave in
 * the database and in UtilGui.MESSAGES. Each test takes a connected plugin from JobFixture and
 * registers whenShown callbacks for the dialogs it expects before it clicks the toolbar action.
 * Those callbacks press buttons and pick rates, and the test then awaits their futures before
 * querying soitem, so, plugininfo and the custom fields. pickRate picks a rate by dispatching a
 * real mouse press on its row. validate answers the address review from a second thread while the
 * click runs, and waitEnabled polls a button until it is usable or its dialog has closed.
 */
package com.dortevia.plugins.shipexpress.ui.shipquote;

import static org.junit.jupiter.api.Assertions.*;

import com.dortevia.client.ClientDatabase;
import com.dortevia.client.PluginBase;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.QuoteAddressValidationLogic;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.ui.carrier.CarrierTabbedPane;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;
import com.dortevia.plugins.shipexpress.ui.purchaseLabel.PurchaseConfirmationDialog;
import com.dortevia.plugins.shipexpress.ui.returnLabel.postShipReturnLabel.PostShipReturnLabelDialog;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The Sales Order module's jobs: ship quote, return label after shipping, view labels, address validation. */
class SalesOrderJobsTest {

    @Test
    void quoteAddsUnmappedRateAndMapsIt() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the service that was picked in the dialog.
        Service[] chosen = new Service[1];
        // Registered before the click because, as the test name says, adding a rate that has no
        // carrier mapping opens this mapping dialog; the first combo box takes the carrier and the
        // second the service.
        CompletableFuture<CarrierMapDialog> mapped = JobFixture.whenShown(CarrierMapDialog.class, d -> {
            List<FBComboBox> combos = JobFixture.components(d, FBComboBox.class);
            combos.get(0).setSelectedByText("UPS");
            combos.get(1).setSelectedByText("Next Day Air");
            JobFixture.press(d, "Save");
        });
        CompletableFuture<ShipQuoteDialog> quoted = JobFixture.whenShown(ShipQuoteDialog.class, d -> {
            JobFixture.press(d, "Get Rates");
            pickRate(d, "ups_next_day_air");
            // The service is captured before Add to Sales Order so that its price can be compared
            // with the added order line afterwards.
            chosen[0] = d.getSelectedService();
            JobFixture.press(d, "Add to Sales Order");
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Ship Quote");
        JobFixture.await(quoted);
        JobFixture.await(mapped);
        // getFirst throws on an empty result, so a missing freight line fails here rather than at
        // the field checks.
        QueryRow line = ClientDatabase.query("SELECT description, unitPrice FROM soitem WHERE soId = 10 AND typeId = 60").getFirst();
        assertEquals("UPS Next Day Air", line.getString("description"));
        // The 0.001 delta absorbs floating-point rounding between the service price and the stored
        // unit price.
        assertEquals(chosen[0].getPrice().doubleValue(), line.getDouble("unitPrice"), 0.001);
        QueryRow so = ClientDatabase.query("SELECT carrierId, carrierServiceId FROM so WHERE id = 10").getFirst();
        // Comparing both ids as one list checks them in one assertion and shows both values when
        // it fails.
        assertEquals(List.of(2, 4), List.of(so.getInt("carrierId"), so.getInt("carrierServiceId")));
        // A fresh SettingsManager reads the mapping rows back from the plugin settings, which
        // proves the mapping saved in the dialog was stored and did not stay only in the dialog.
        assertEquals(4, new SettingsManager(plugin).getPluginData().getMainSettings().getCarrierMapSettings().getCarrierMapRowList().size());
    }

    @Test
    void quoteWithCartonWithoutWeightAddsNothing() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        CompletableFuture<ShipQuoteDialog> quoted = JobFixture.whenShown(ShipQuoteDialog.class, d -> {
            // The button has no text and is found by its tooltip. Clicking it adds a carton, which
            // by the test name has no weight, so Get Rates must refuse with the message asserted
            // below.
            JobFixture.components(d, AbstractButton.class).stream().filter(b -> "Add new field mapping".equals(b.getToolTipText()))
                    .findFirst().orElseThrow().doClick();
            JobFixture.press(d, "Get Rates");
            // Cancel leaves without adding a line, so the soitem query below must come back empty.
            JobFixture.press(d, "Cancel");
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Ship Quote");
        JobFixture.await(quoted);
        // The whole message list is passed as the failure text, so any other message that was
        // shown appears in the report.
        assertTrue(UtilGui.MESSAGES.toString().contains("All cartons need to have weight."), UtilGui.MESSAGES.toString());
        assertTrue(ClientDatabase.query("SELECT id FROM soitem WHERE soId = 10 AND typeId = 60").isEmpty());
    }

    @Test
    void quoteWithCalvelixOutOfReachSaysWhy() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // The whole dialog flow runs inside offline so that Get Rates is sent while Calvelix is
        // out of reach.
        JobFixture.offline(() -> {
            CompletableFuture<ShipQuoteDialog> quoted = JobFixture.whenShown(ShipQuoteDialog.class, d -> {
                JobFixture.press(d, "Get Rates");
                JobFixture.press(d, "Cancel");
            });
            JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Ship Quote");
            JobFixture.await(quoted);
        });
        // Only the last message is checked. It must contain the connection target text, which
        // shows that the connection error itself was reported.
        assertTrue(UtilGui.MESSAGES.getLast().contains("127.0.0.1:1"), UtilGui.MESSAGES.toString());
    }

    @Test
    void returnLabelIsBoughtSavedOnTheOrderAndViewed() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Before anything is bought, View Labels shows exactly this one message; comparing the
        // whole list also proves that nothing else was shown.
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 12, "View Labels");
        assertEquals(List.of("No labels are available to view."), UtilGui.MESSAGES);
        // Three callbacks wait for one Return Label click: the rate dialog, the purchase
        // confirmation and the label display. Each dialog is answered or disposed so that the flow
        // can run to its end.
        CompletableFuture<PurchaseConfirmationDialog> confirmed = JobFixture.whenShown(PurchaseConfirmationDialog.class,
                d -> JobFixture.press(d, "Purchase"));
        CompletableFuture<PostShipReturnLabelDialog> bought = JobFixture.whenShown(PostShipReturnLabelDialog.class, d -> {
            pickRate(d, "usps_priority");
            // String.valueOf turns a null button text into "null" so startsWith cannot throw; the
            // prefix match allows more text after "Purchase Label".
            JobFixture.components(d, AbstractButton.class).stream().filter(b -> String.valueOf(b.getText()).startsWith("Purchase Label"))
                    .findFirst().orElseThrow().doClick();
        });
        CompletableFuture<LabelDisplayDialog> shown = JobFixture.whenShown(LabelDisplayDialog.class, LabelDisplayDialog::dispose);
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 12, "Return Label");
        JobFixture.await(bought);
        JobFixture.await(confirmed);
        JobFixture.await(shown);
        // Exactly one plugininfo row on order 12 means that one label was stored.
        List<QueryRow> labels = ClientDatabase.query("SELECT info FROM plugininfo WHERE tableName = 'SO' AND recordId = 12");
        assertEquals(1, labels.size(), UtilGui.MESSAGES.toString());
        // The return tracking custom field holds the service name on its first line and the
        // tracking number on its second, as in "USPS Priority Mail\n<number>". The stored label
        // record must contain that second line.
        String tracking = ClientDatabase.query("SELECT v.info FROM customvalue v JOIN customfield f ON f.id = v.customFieldId "
                + "WHERE f.name LIKE '%SO Return Tracking' AND v.recordId = 12").getFirst().getString("info");
        assertTrue(labels.getFirst().getString("info").contains(tracking.split("\n")[1]), tracking);
        assertTrue(tracking.startsWith("USPS Priority Mail\n"), tracking);

        // After the purchase, View Labels opens the label display, and every JLabel in it must
        // carry an icon, meaning that each label was rendered as an image.
        CompletableFuture<LabelDisplayDialog> viewed = JobFixture.whenShown(LabelDisplayDialog.class, d -> {
            assertTrue(JobFixture.components(d, JLabel.class).stream().allMatch(l -> l.getIcon() != null));
            d.dispose();
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 12, "View Labels");
        JobFixture.await(viewed);
    }

    /** Items too heavy for every carrier get no rates; the dialog then offers to quote again. */
    @Test
    void returnLabelWithoutRatesCanQuoteAgain() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        ClientDatabase.update("UPDATE product SET weight = 2000 WHERE id = 51");
        CompletableFuture<PostShipReturnLabelDialog> shown = JobFixture.whenShown(PostShipReturnLabelDialog.class, d -> {
            JobFixture.press(d, "Update Rates");
            d.dispose();
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 12, "Return Label");
        JobFixture.await(shown);
        // The same message appears twice, once when the dialog first loads rates and once after
        // Update Rates, because neither load returns a rate.
        assertEquals(List.of("No rates provided by Calvelix.", "No rates provided by Calvelix."), UtilGui.MESSAGES);
    }

    /** Without a connection to Calvelix the return label shows the connection error. */
    @Test
    void returnLabelWithoutConnectionShowsTheError() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Only the click runs offline, and no dialog callback is registered because the error must
        // come before any dialog opens.
        JobFixture.offline(() -> JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 12, "Return Label"));
        assertTrue(UtilGui.MESSAGES.getLast().contains("127.0.0.1:1"), UtilGui.MESSAGES.toString());
    }

    @Test
    void returnLabelNeedsCreditReturnLines() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Order 10 has no credit-return lines, so Return Label stops at this single message.
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Return Label");
        assertEquals(List.of("SO must contain credit-return items to generate a return label"), UtilGui.MESSAGES);
    }

    @Test
    void validationCorrectsOneOrderAndFlagsAnother() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Order 10 gets a nine-digit zip with a space that validation can correct. Order 12 gets a
        // four-digit zip with no valid suggestion and status 25, which puts it among the orders
        // offered: the last test finds 2 offered at status 25 and 1 at status 20.
        ClientDatabase.update("UPDATE so SET shipToZip = '94103 1234' WHERE id = 10");
        ClientDatabase.update("UPDATE so SET statusId = 25, shipToZip = '9410' WHERE id = 12");
        // Sorting makes the check independent of the order in which the dialog offers the two
        // orders.
        assertEquals(List.of("corrected", "flagged"), validate(plugin).stream().sorted().toList());
        assertEquals(List.of("94103-1234", "9410"), ClientDatabase.query("SELECT shipToZip FROM so WHERE id IN (10, 12) ORDER BY id")
                .stream().map(r -> r.getString("shipToZip")).toList());
        // A plugininfo row with channelId '-1' is recorded for the corrected order 10, and the
        // next test shows that a second run then offers only the flagged order.
        assertEquals(1, ClientDatabase.query("SELECT id FROM plugininfo WHERE tableName = 'SO' AND channelId = '-1' AND recordId = 10").size());
        // Only an accepted suggestion counts as a validated address, so one of the two offered
        // orders is counted.
        assertTrue(UtilGui.MESSAGES.getLast().startsWith("Successfully validated 1 addresses."), UtilGui.MESSAGES.toString());
    }

    @Test
    void secondValidationOffersOnlyTheOrderNotYetValidated() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        ClientDatabase.update("UPDATE so SET statusId = 25, shipToZip = '9410' WHERE id = 12");
        assertEquals(List.of("corrected", "flagged"), validate(plugin).stream().sorted().toList());
        assertEquals(List.of("flagged"), validate(plugin));
    }

    @Test
    void secondLoadOfTheSameValidationOffersItsOwnOrders() throws Exception {
        // The logic is driven without its dialog, and the Runnable passed in does nothing.
        QuoteAddressValidationLogic logic = new QuoteAddressValidationLogic(JobFixture.connectedPlugin(), () -> { });
        // init runs once, and loadAddresses then runs again for each load in the loop.
        logic.init();
        List<Integer> offered = new ArrayList<>();
        for (int status : new int[] {25, 20}) {
            ClientDatabase.update("UPDATE so SET statusId = ? WHERE id = 12", status);
            logic.loadAddresses();
            // assertTimeoutPreemptively runs the draining loop on another thread and fails after
            // 10 seconds if awaitNext never returns.
            offered.add(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
                int taken = 0;
                // awaitNext is called before each hasNextNonBlocking check, so the check sees what
                // the load has produced so far; each next() call takes one offered order and is
                // counted.
                for (logic.awaitNext(); logic.hasNextNonBlocking(); logic.awaitNext(), taken++) {
                    logic.next();
                }
                return taken;
            }));
        }
        // Two orders are offered at status 25 and one at status 20, which shows that the second
        // load counts its own offers and not leftovers of the first.
        assertEquals(List.of(2, 1), offered);
    }

    /**
     * Runs Validate Addresses and answers each order it offers as a user does: accepts Calvelix's suggestion, keeps
     * an address it found no valid one for. Returns "corrected" or "flagged" for each offered order.
     */
    private static List<String> validate(ShipExpressPlugin plugin) throws Exception {
        // seen is filled on the review thread and read only after reviewed.get(), which makes
        // those writes visible here.
        List<String> seen = new ArrayList<>();
        // The callback does nothing because only the dialog reference is needed, and the review
        // thread gets it from this future.
        CompletableFuture<PluginDialog> shown = JobFixture.whenShown(PluginDialog.class, d -> { });
        // The review runs on its own thread so that the dialog can be answered while the click
        // below runs on this thread.
        CompletableFuture<Void> reviewed = CompletableFuture.runAsync(() -> {
            PluginDialog dialog = null;
            try {
                dialog = JobFixture.await(shown);
                // Keep Original becomes enabled for each offered order. The loop ends when
                // waitEnabled returns null once the dialog is no longer showing.
                for (AbstractButton keep; (keep = waitEnabled(dialog, "Keep Original")) != null; ) {
                    AbstractButton accept = JobFixture.components(dialog, AbstractButton.class).stream()
                            .filter(b -> "Accept Suggested".equals(b.getText())).findFirst().orElseThrow();
                    // An enabled Accept Suggested means a suggestion exists and the order is
                    // recorded as corrected; a disabled one means it is flagged and the original
                    // is kept.
                    seen.add(accept.isEnabled() ? "corrected" : "flagged");
                    // invokeAndWait clicks on the Swing event thread and returns only when the
                    // click has been handled, so the next poll sees the dialog's new state.
                    SwingUtilities.invokeAndWait((accept.isEnabled() ? accept : keep)::doClick);
                }
            } catch (Throwable e) {
                // On any failure the dialog is disposed so that the click on the test thread can
                // return; the error is then rethrown and surfaces from reviewed.get().
                if (dialog != null) {
                    dialog.dispose();
                }
                throw new RuntimeException(e);
            }
        });
        JobFixture.click(plugin, PluginBase.MODULE_SALES_ORDER, 10, "Validate Addresses");
        // get blocks until the review ends and rethrows its failure wrapped in an
        // ExecutionException.
        reviewed.get();
        return seen;
    }

    /** Selects a rate in the dialog's carrier tabs as a user clicks its row. */
    private static void pickRate(Container dialog, String token) {
        // setSelectedService selects the tab and row for the service, and a synthetic mouse press
        // on that row then triggers the listeners that a user's click would.
        CarrierTabbedPane tabs = JobFixture.components(dialog, CarrierTabbedPane.class).getFirst();
        tabs.setSelectedService(ServiceLevelEnum.getByToken(token));
        JTable table = JobFixture.components((Container) tabs.getSelectedComponent(), JTable.class).getFirst();
        // includeSpacing true gives the cell's full rectangle. For a cell at x=0, y=32 the press
        // lands at (2, 34), inside the first column of the selected row.
        Rectangle cell = table.getCellRect(table.getSelectedRow(), 0, true);
        // The arguments are: no modifiers, a click count of 1, not a popup trigger, and the left
        // button.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Polls up to 300 times at 100 ms, about 30 seconds. It returns the button once it is enabled,
     * returns null once the container stops showing, and otherwise throws AssertionError. The
     * button must exist, or orElseThrow fails at once, and enablement is checked first, so an
     * enabled button in a closing dialog is still returned.
     */
    private static AbstractButton waitEnabled(Container container, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            AbstractButton button = JobFixture.components(container, AbstractButton.class).stream()
                    .filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
            if (button.isEnabled()) {
                return button;
            }
            if (!container.isShowing()) {
                return null;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(text + " never enabled");
    }
}
