// Stand-in for a label printer attached to the client's machine (javax.print finds none here): one print service that
// writes each job to a file in the folder of the system property dortevia.printer.dir (default: <tmp>/dortevia-printer).
package com.dortevia.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class LabelPrinterStandIn extends PrintServiceLookup {
    public static final String NAME = "Label Printer";
    private static final AtomicInteger JOBS = new AtomicInteger();
    private static final DocFlavor[] FLAVORS = {DocFlavor.INPUT_STREAM.AUTOSENSE, DocFlavor.INPUT_STREAM.PDF,
            DocFlavor.INPUT_STREAM.PNG, DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    private static final PrintService SERVICE = new Service();

    /** The folder printed jobs are written to. */
    public static Path folder() {
        return Path.of(System.getProperty("dortevia.printer.dir", System.getProperty("java.io.tmpdir") + "/dortevia-printer"));
    }

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        // The attribute set is ignored, so only the flavor decides, whereas a platform lookup also
        // drops services that cannot meet the requested attributes.
        return flavor == null || SERVICE.isDocFlavorSupported(flavor) ? new PrintService[]{SERVICE} : new PrintService[0];
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[]{SERVICE};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return SERVICE;
    }

    /** Writes raw data as it comes (.pdf, .png, else .txt) and renders a page set (a PrinterJob's) to one PNG a page. */
    static void print(Doc doc) throws Exception {
        Files.createDirectories(folder());
        String job = "job-" + JOBS.incrementAndGet();
        if (doc.getPrintData() instanceof InputStream in) {
            byte[] data = in.readAllBytes();
            String start = new String(data, 0, Math.min(4, data.length), "ISO-8859-1");
            Files.write(folder().resolve(job + (start.equals("%PDF") ? ".pdf" : start.equals("\u0089PNG") ? ".png" : ".txt")), data);
            return;
        }
        Pageable pages = (Pageable) doc.getPrintData();
        for (int i = 0; i < pages.getNumberOfPages(); i++) {
            PageFormat format = pages.getPageFormat(i);
            BufferedImage image = new BufferedImage((int) format.getWidth() * 2, (int) format.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.scale(2, 2);
            if (pages.getPrintable(i).print(g, format, i) != Printable.PAGE_EXISTS) {
                break;
            }
            g.dispose();
            ImageIO.write(image, "png", folder().resolve(job + "-page" + (i + 1) + ".png").toFile());
        }
    }

    private static final class Service implements PrintService {
        private final PrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet();

        Service() {
            attributes.add(new PrinterName(NAME, null));
            attributes.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public DocPrintJob createPrintJob() {
            return new Job(this);
        }

        /**
         * Listeners are dropped, so no attribute change events ever reach them.
         */
        @Override
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public PrintServiceAttributeSet getAttributes() {
            return new HashPrintServiceAttributeSet(attributes);
        }

        @Override
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return category.cast(attributes.get(category));
        }

        @Override
        public DocFlavor[] getSupportedDocFlavors() {
            return FLAVORS.clone();
        }

        @Override
        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return java.util.Arrays.asList(FLAVORS).contains(flavor);
        }

        @Override
        public Class<?>[] getSupportedAttributeCategories() {
            return new Class<?>[]{Copies.class};
        }

        @Override
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return category == Copies.class;
        }

        @Override
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return category == Copies.class ? new Copies(1) : null;
        }

        @Override
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
            return category == Copies.class ? new CopiesSupported(1, 99) : null;
        }

        @Override
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
            // Any Copies value passes here, even one outside the 1 to 99 range given above, where
            // a print service normally checks the value against its supported range.
            return attribute instanceof Copies;
        }

        @Override
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        @Override
        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }

    private record Job(PrintService printService) implements DocPrintJob {
        @Override
        public PrintService getPrintService() {
            return printService;
        }

        @Override
        public PrintJobAttributeSet getAttributes() {
            return new HashPrintJobAttributeSet();
        }

        /**
         * Job listeners are dropped, so no PrintJobEvent reaches them, where a platform print
         * service reports job progress to them.
         */
        @Override
        public void addPrintJobListener(PrintJobListener listener) {
        }

        @Override
        public void removePrintJobListener(PrintJobListener listener) {
        }

        @Override
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        @Override
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }

        @Override
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            try {
                LabelPrinterStandIn.print(doc);
            } catch (Exception e) {
                throw new PrintException(e);
            }
        }
    }
}
