package com.dortevia.plugins.shipexpress.logic.label.file;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Base for merging several label files of one type into a single output; pick an implementation
 * with createFromFileType rather than constructing subclasses directly.
 */
public abstract class FileCombiner {
    protected FileCombiner() {
    }

    /**
     * Retrieves a concrete implementation of {@link FileCombiner} based on the specified
     * type of labels that will be handled.
     *
     * @param labelTypeEnum the {@link LabelTypeEnum} of the labels that will be worked with.
     * @return a {@link FileCombiner} capable of combining the specified file types.
     * @throws Exception if a suitable {@link FileCombiner} could not be identified.
     */
    public static FileCombiner createFromFileType(LabelTypeEnum labelTypeEnum) throws Exception {
        // A null labelTypeEnum throws NullPointerException here rather than reaching the default
        // branch.
        switch (labelTypeEnum) {
            case ZPLII:
                throw new Exception("ZPL II file type is not supported for combining.");
            case PNG:
                return new PngCombiner();
            // PDF and PDF_4x6 share one combiner because both are merged as plain PDF documents.
            case PDF:
            case PDF_4x6:
                return new PdfCombiner();
            default:
                throw new Exception("Unrecognized file type");
        }
    }

    public abstract void combineToStream(List<InputStream> files, OutputStream output) throws Exception;
}
