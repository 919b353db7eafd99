/*
 * Merges the PDF streams, in list order, into one PDF on the output stream, then closes the inputs
 * but leaves the output open for the caller.
 */
package com.dortevia.plugins.shipexpress.logic.label.file;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

class PdfCombiner extends FileCombiner {
    private static final int MAX_MEMORY = 100_000_000;

    @Override
    public void combineToStream(List<InputStream> files, OutputStream output) throws Exception {
        PDFMergerUtility mergerUtility = new PDFMergerUtility();
        mergerUtility.addSources(files);
        mergerUtility.setDestinationStream(output);
        // Keeps up to MAX_MEMORY bytes (about 100 MB) of merge data in main memory, then spills
        // the rest to temporary files.
        MemoryUsageSetting memoryUsageSetting = MemoryUsageSetting.setupMixed(MAX_MEMORY);
        mergerUtility.mergeDocuments(memoryUsageSetting);
        for (InputStream file : files) {
            file.close();
        }
    }
}
