/*
 * Exercises batch shipping end to end against the connected plugin. runWizard registers a handler
 * for the wizard window, clicks the Shipping module's Batch Shipping item for record 20, then
 * waits on that handler. The first three tests drive the wizard's options step and check the saved
 * label files, the labelled shipments in the database and the messages gathered in
 * UtilGui.MESSAGES. The last test skips the wizard and calls BatchShippingLogic and BatchReporting
 * directly.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.dortevia.client.ClientDatabase;
import com.dortevia.client.PluginBase;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.BatchShippingLogic;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.BatchResult;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.BatchShippingWizard;
import org.junit.jupiter.api.Test;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Batch shipping: the wizard from the Shipping module's item, its label-handling check, and the batch's rejections. */
class BatchShippingTest {
    /**
     * Yields one row per carton that has a tracking number, on a ship with status 20 that also has
     * a plugininfo row, ordered by ship then carton number, so a two-carton shipment appears
     * twice.
     */
    private static final String LABELLED = "SELECT s.num FROM ship s JOIN shipcarton c ON c.shipId = s.id"
            + " WHERE c.trackingNum IS NOT NULL AND s.statusId = 20"
            + " AND EXISTS (SELECT 1 FROM plugininfo p WHERE p.tableName = 'Ship' AND p.recordId = s.id) ORDER BY s.num, c.cartonNum";

    /** Selects every listed shipment and ends address validation early; then the rest is done on the options step. */
    private static void runWizard(ShipExpressPlugin plugin, Consumer<BatchShippingWizard> onOptionsStep) throws Exception {
        // The handler is registered before the menu item is clicked below, so it is already
        // waiting when the wizard opens; onOptionsStep runs inside it, after the earlier steps are
        // passed.
        var answered = JobFixture.whenShown(BatchShippingWizard.class, w -> {
            JobFixture.press(w, "Select all");
            JobFixture.press(w, "Next >");
            JobFixture.press(w, "Next >");
            JobFixture.press(w, "Finish");
            onOptionsStep.accept(w);
        });
        // Record 20 is the shipment the item is clicked on; the await then waits on the future
        // returned for the handler.
        JobFixture.click(plugin, PluginBase.MODULE_SHIPPING, 20, "Batch Shipping");
        JobFixture.await(answered);
    }

    @Test
    void batchOfThreeShipmentsBuysAndSavesLabels() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        File dir = Files.createTempDirectory("batch").toFile();
        // Saved before the wizard opens, so the options step starts from this PDF, save-to-folder
        // configuration.
        new SettingsManager(plugin).saveLabelHandlingConfig(LabelHandlingConfig.newBuilder()
                .withLabelTypeEnum(LabelTypeEnum.PDF).withShouldSave(true).withSaveDestination(dir).build());
        // Finish on the options step buys with the saved label handling
        runWizard(plugin, w -> JobFixture.press(w, "Finish"));
        // S-2001 is listed twice because LABELLED returns one row per labelled carton, and it has
        // two.
        List<String> expected = List.of("S-2001", "S-2001", "S-2003", "S-2005");
        // Polls every 100 ms for at most 300 rounds, about 30 s, until there are four files and
        // four labelled rows; on timeout it falls through and the assertions show what exists.
        for (int i = 0; i < 300 && (dir.list().length < 4 || ClientDatabase.query(LABELLED).size() < 4); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, ClientDatabase.query(LABELLED).stream().map(r -> r.getString("num")).toList());
        String[] files = dir.list();
        // File listing order is not fixed, so the names are sorted before comparing; each name is
        // the shipment number, an underscore and the carton number.
        Arrays.sort(files);
        assertEquals(List.of("S-2001_1.pdf", "S-2001_2.pdf", "S-2003_1.pdf", "S-2005_1.pdf"), List.of(files));
        // After sorting, files[0] is S-2001_1.pdf, whose content must begin with the PDF header.
        assertTrue(new String(Files.readAllBytes(new File(dir, files[0]).toPath())).startsWith("%PDF"));
        assertEquals(List.of(), UtilGui.MESSAGES);
    }

    @Test
    void finishingWithNeitherPrintNorSaveShowsMessageAndBuysNothing() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        runWizard(plugin, w -> {
            // No label handling was saved, so neither print nor save is chosen when Finish is
            // pressed on the last step.
            JobFixture.press(w, "Next >");
            JobFixture.press(w, "Finish");
            // The rejected Finish leaves the wizard open, so it is disposed here to let the test
            // finish.
            assertTrue(w.isShowing());
            w.dispose();
        });
        assertEquals(List.of("You must choose either to print or save the label(s)"), UtilGui.MESSAGES);
        // A fixed one-second wait gives any background purchase time to write before checking that
        // no Ship label record exists.
        Thread.sleep(1000);
        assertEquals(0, ClientDatabase.query("SELECT 1 FROM plugininfo WHERE tableName = 'Ship'").size());
    }

    /**
     * The label type picked on the last step names the combined file offered; a type that cannot combine drops the
     * chosen file, so a folder has to be chosen for the separate labels.
     */
    @Test
    void labelTypeChangesTheSaveDestinationAsked() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        File dir = Files.createTempDirectory("batch").toFile();
        new SettingsManager(plugin).saveLabelHandlingConfig(LabelHandlingConfig.newBuilder().withLabelTypeEnum(LabelTypeEnum.PDF)
                .withShouldSave(true).withShouldCombine(true).withSaveDestination(new File(dir, "labels.pdf")).build());
        String[] offered = new String[1];
        runWizard(plugin, w -> {
            JobFixture.press(w, "Next >");
            FBConstComboBox<?> labelType = JobFixture.components(w, FBConstComboBox.class).stream()
                    .filter(c -> c.getItemAt(0) instanceof LabelTypeEnum).findFirst().orElseThrow();
            labelType.setSelectedItem(LabelTypeEnum.PNG);
            // Registered before pressing the button that opens the file chooser; it records the
            // suggested name, then picks labels.png.
            JobFixture.whenShown(JDialog.class, d -> {
                JFileChooser chooser = JobFixture.components(d, JFileChooser.class).getFirst();
                offered[0] = chooser.getSelectedFile().getName();
                chooser.setSelectedFile(new File(dir, "labels.png"));
                chooser.approveSelection();
            });
            JobFixture.press(w, "Choose Save Location");
            labelType.setSelectedItem(LabelTypeEnum.ZPLII);
            JobFixture.press(w, "Finish");
            assertTrue(w.isShowing());
            w.dispose();
        });
        // The suggested name follows the PNG type rather than the saved labels.pdf.
        assertEquals("shipping_labels.png", offered[0]);
        assertEquals(List.of("No destination specified to save files to."), UtilGui.MESSAGES);
        Thread.sleep(1000);
        assertEquals(0, ClientDatabase.query("SELECT 1 FROM plugininfo WHERE tableName = 'Ship'").size());
    }

    @Test
    void onlyDomesticMappedShipmentsAreListedAndRejectedOnesAreReported() throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Carton 200 is made heavy and carton 203 weightless, so the batch below has one carton
        // and one shipment to reject.
        ClientDatabase.update("UPDATE shipcarton SET weight = 80 WHERE id = 200");
        ClientDatabase.update("UPDATE shipcarton SET weight = 0 WHERE id = 203");
        BatchShippingLogic logic = new BatchShippingLogic(plugin);
        List<ShipmentRow> rows = logic.getShipmentList();
        assertEquals(List.of("S-2001", "S-2003", "S-2005"), rows.stream().map(ShipmentRow::getShipmentNum).toList());
        BatchResult result = logic.purchaseBatch(rows, new BatchShipmentExtrasPanel().getShipmentExtras(), LabelTypeEnum.PDF);
        // Of the listed shipments, only S-2001's second carton and S-2005's single carton are
        // bought.
        assertEquals(List.of("S-2001/2", "S-2005/1"), result.getSuccessfulShipments().stream()
                .map(s -> s.getShipmentNum() + "/" + s.getCartonNum()).toList());
        new BatchReporting(plugin).handleBatchInfo(result, LabelHandlingConfig.newBuilder().withLabelTypeEnum(LabelTypeEnum.PDF).build());
        String shown = UtilGui.MESSAGES.getLast();
        // The report puts each rejection on its own line: a carton-level failure as number/carton
        // followed by a bracketed list naming the service, a shipment-level one as the number
        // alone with its message.
        assertTrue(shown.contains("\nS-2001/1: [") && shown.contains("usps_priority") && shown.contains("\nS-2003: Cartons must have weight."), shown);
    }
}
