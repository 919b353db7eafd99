/*
 * Buys labels for shipment 20 through the connected plug-in fixture and feeds them to the label
 * handlers the batch job uses. The printer handler prints two PNG labels as one combined image or
 * sends PDFs one per label; the save handler writes one file per carton or a combined file; the
 * combine handler and the label window leave out labels whose URL is empty. Printed output is
 * collected as files in a folder named by a system property, so the file count there is the count
 * of print jobs.
 */
package com.dortevia.plugins.shipexpress.logic.label;

import static org.junit.jupiter.api.Assertions.*;

import com.dortevia.plugins.shipexpress.JobFixture;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.PurchaseLabelLogic;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.logic.label.display.LabelDisplay;
import com.dortevia.plugins.shipexpress.logic.label.print.PrintSelector;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.print.PrintService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The label handlers of the batch job on labels bought for shipment 20 (two cartons): printing combined and one by
 * one, saving one file a carton; and the label window's combine.
 */
class LabelHandlersTest {

    @Test
    void printsAndSavesLabels(@TempDir Path dir) throws Exception {
        ShipExpressPlugin plugin = JobFixture.connectedPlugin();
        // Print output is collected under the temporary folder, where the checks below count it.
        System.setProperty("dortevia.printer.dir", dir.resolve("printer").toString());
        PrintService printer = new PrintSelector().getServiceByName("label printer");

        List<BatchShipmentInfo> png = buy(plugin, LabelTypeEnum.PNG);
        LabelPrinterHandler printerHandler = new LabelPrinterHandler();
        // true asks for combined printing, so two labels give one printed file.
        printerHandler.init(true, LabelTypeEnum.PNG, printer);
        printerHandler.handleLabels(png);
        List<Path> printed = files(dir.resolve("printer"));
        assertEquals(1, printed.size(), printed.toString());
        BufferedImage combined = ImageIO.read(printed.getFirst().toFile());
        BufferedImage first = ImageIO.read(new java.net.URI(png.getFirst().getTrackingInfo().getLabelUrl()).toURL());
        // The combined image stacks the labels, so two labels of height h give a height of 2h.
        assertEquals(2 * first.getHeight(), combined.getHeight());

        LabelSaveHandler saveHandler = new LabelSaveHandler();
        // false with a folder writes one file per label, named shipment number, underscore, carton
        // number.
        saveHandler.init(false, LabelTypeEnum.PNG, dir.toFile());
        saveHandler.handleLabels(png);
        // The names S-2001_1 and S-2001_2 follow from the carton numbers that buy assigns.
        assertTrue(Files.exists(dir.resolve("S-2001_1.png")) && Files.exists(dir.resolve("S-2001_2.png")));

        // saved combined: a label without a file leaves the others to be combined
        BatchShipmentInfo missing = new BatchShipmentInfo();
        missing.setShipmentId(20);
        missing.setShipmentNum("S-2001");
        missing.setCartonNum("3");
        // An empty label URL gives a label with no file to download.
        missing.setTrackingInfo(TrackingInfo.newBuilder().withLabelUrl("").build());
        List<BatchShipmentInfo> withMissing = new ArrayList<>(png);
        withMissing.add(missing);
        LabelSaveHandler combinedSave = new LabelSaveHandler();
        combinedSave.init(true, LabelTypeEnum.PNG, dir.resolve("all.png").toFile());
        // A hard 60-second limit turns a stall on the empty URL into a failure instead of a hung
        // run.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> combinedSave.handleLabels(withMissing));
        // Only the two real labels make up the combined file, so its height is still two labels.
        assertEquals(2 * first.getHeight(), ImageIO.read(dir.resolve("all.png").toFile()).getHeight());

        // the label window's combine: a label without a file leaves the others to be combined
        TrackingInfoCombineLabelHandler display = new TrackingInfoCombineLabelHandler();
        // The handler counts this down once the combined file is written; the test waits on it for
        // up to 30 seconds.
        CountDownLatch written = new CountDownLatch(1);
        display.init(List.of(TrackingInfo.newBuilder().withLabelUrl("").build(), png.getFirst().getTrackingInfo()),
                LabelTypeEnum.PNG, written);
        assertTrue(written.await(30, TimeUnit.SECONDS));
        // One empty URL and one real label leave a file one label high.
        assertEquals(first.getHeight(), ImageIO.read(display.getFile()).getHeight());
        // and when no label could be downloaded, the label window still ends and reloads the record
        CountDownLatch reloaded = new CountDownLatch(1);
        // The callback given to the window counts the latch down, which shows it still runs when
        // every URL is empty.
        new LabelDisplay(LabelTypeEnum.PNG, reloaded::countDown).displayLabels(List.of(TrackingInfo.newBuilder()
                .withLabelUrl("").build(), TrackingInfo.newBuilder().withLabelUrl("").build()), "Shipping Label");
        assertTrue(reloaded.await(30, TimeUnit.SECONDS));

        printerHandler = new LabelPrinterHandler();
        printerHandler.init(false, LabelTypeEnum.PDF, printer);
        printerHandler.handleLabels(buy(plugin, LabelTypeEnum.PDF));
        // Uncombined PDF printing adds one file per label: the one combined PNG plus two PDFs
        // gives 3.
        assertEquals(3, files(dir.resolve("printer")).size());
    }

    /** Labels bought for shipment 20 with USPS Priority Mail, as the batch job lists them. */
    private static List<BatchShipmentInfo> buy(ShipExpressPlugin plugin, LabelTypeEnum type) throws Exception {
        // Plug-in data and order ids of shipment 20 are read anew for each purchase.
        PurchaseLabelLogic logic = new PurchaseLabelLogic(plugin, 20, new SettingsManager(plugin).getPluginData(),
                new DataManager(plugin).getShipmentOrderIds(20));
        logic.setBillingInfo(BillingInfo.newBuilder().withBillingMethod(DefaultShipmentBillingMethods.SENDER).build());
        // The first usps_priority service across all quoted providers is used; if none is quoted,
        // orElseThrow ends the test.
        Service service = logic.retrieveQuotes().stream().flatMap(p -> p.getServices().stream())
                .filter(s -> s.getToken().equals("usps_priority")).findFirst().orElseThrow();
        // The rate id, service level and price come from the chosen quote, and an empty runnable
        // fills the callback the purchase takes.
        List<TrackingInfo> labels = logic.createLabelsForRate(PurchaseLabelInfo.newBuilder().withLabelTypeEnum(type)
                .withRateId(service.getRateId()).withServiceLevelEnum(ServiceLevelEnum.getByToken("usps_priority"))
                .withRatePrice(service.getPrice()).build(), () -> { });
        List<BatchShipmentInfo> infos = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            BatchShipmentInfo info = new BatchShipmentInfo();
            info.setShipmentId(20);
            info.setShipmentNum("S-2001");
            // Carton numbers count down with the list: with two labels the first gets "2" and the
            // second "1".
            info.setCartonNum(String.valueOf(labels.size() - i));
            info.setTrackingInfo(labels.get(i));
            infos.add(info);
        }
        return infos;
    }

    private static List<Path> files(Path folder) throws Exception {
        // The listing stream holds an open directory handle, so try-with-resources closes it after
        // the list is taken.
        try (Stream<Path> files = Files.list(folder)) {
            return files.toList();
        }
    }
}
