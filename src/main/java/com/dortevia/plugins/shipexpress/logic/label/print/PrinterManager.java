/*
 * Sends label data to one selected printer, either as a raw stream whose format the printer
 * detects or as a PDF printed page by page through AWT printing. setPrintService must be called
 * with a non-null service before either print method, and hasPrinterSelected reports whether that
 * has happened.
 */
package com.dortevia.plugins.shipexpress.logic.label.print;

import java.awt.print.PrinterJob;
import java.io.InputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

public class PrinterManager {
    private PrintService printService;
    /**
     * Raw label data (PNG, ZPL) is sent for the printer to recognise, as printers are looked up.
     */
    private DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;

    /**
     * Requests a single copy; only printDoc passes these attributes, and printPDF does not.
     */
    private final PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();

    public PrinterManager() {
        attributeSet.add(new Copies(1));
    }

    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    /**
     * Checks to see if the manager has a printer selected.
     *
     * @return true if a printer has been selected, false if not.
     */
    public boolean hasPrinterSelected() {
        return printService != null;
    }

    public void printDoc(InputStream inputStream) throws Exception {
        DocPrintJob job = printService.createPrintJob();
        // The listener only forwards each job event to the base adapter, so no outcome is reported
        // back to the caller.
        job.addPrintJobListener(new PrinterListenerAdapter());

        SimpleDoc document = new SimpleDoc(inputStream, flavor, null);
        job.print(document, attributeSet);
    }

    public void printPDF(InputStream inputStream) throws Exception {
        // PDFBox parses the whole document, and try-with-resources closes it after printing or on
        // failure.
        try (PDDocument document = PDDocument.load(inputStream)) {
            PrinterJob job = PrinterJob.getPrinterJob();
            // PDFPageable supplies the pages here, so neither the flavor field nor the attribute
            // set is used on this path.
            job.setPageable(new PDFPageable(document));
            job.setPrintService(printService);
            job.print();
        }
    }

    private static final class PrinterListenerAdapter extends PrintJobAdapter {
        @Override
        public void printDataTransferCompleted(PrintJobEvent event) {
            super.printDataTransferCompleted(event);
        }

        @Override
        public void printJobNoMoreEvents(PrintJobEvent event) {
            super.printJobNoMoreEvents(event);
        }

        @Override
        public void printJobFailed(PrintJobEvent pje) {
            super.printJobFailed(pje);
        }

        @Override
        public void printJobCanceled(PrintJobEvent pje) {
            super.printJobCanceled(pje);
        }
    }
}
