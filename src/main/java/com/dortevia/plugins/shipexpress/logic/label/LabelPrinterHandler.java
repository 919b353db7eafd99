/*
 * Prints labels on a chosen print service, sending each stream to PrinterManager by label type.
 * PDF types go through printPDF, while ZPLII and PNG go through printDoc. init must run before
 * handling, since it sets the label type and the print service.
 */
package com.dortevia.plugins.shipexpress.logic.label;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.label.print.PrinterManager;

import java.io.InputStream;

import javax.print.PrintService;

public class LabelPrinterHandler extends LabelHandler {
    private final PrinterManager printerManager = new PrinterManager();
    private LabelTypeEnum labelTypeEnum;

    @Override
    protected void receiveCombinedStream(final InputStream inputStream) throws Exception {
        try (inputStream) {
            // Any other label type is closed without printing.
            switch (labelTypeEnum) {
                case PDF_4x6:
                case PDF:
                    printerManager.printPDF(inputStream);
                    break;
                case ZPLII:
                case PNG:
                    printerManager.printDoc(inputStream);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void receiveStream(final String url, final InputStream inputStream) throws Exception{
        // Single labels take the same printing path as a combined stream.
        this.receiveCombinedStream(inputStream);
    }

    public void init(final boolean shouldCombine, final LabelTypeEnum labelTypeEnum, final PrintService printService) throws Exception {

        super.init(shouldCombine, labelTypeEnum);
        this.labelTypeEnum = labelTypeEnum;
        printerManager.setPrintService(printService);

    }
}
