package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import javax.print.DocFlavor;

/**
 * Label file types: the token asks Calvelix for the file type, the suffix (without a dot) names
 * saved files and the flavor picks printers. ZPL labels are raw printer commands and cannot be
 * combined into one file.
 */
public enum LabelTypeEnum implements FBConst {
    PDF(1, "PDF", "PDF", "pdf", DocFlavor.INPUT_STREAM.PDF, true),
    /**
     * This shares the pdf suffix and the PDF flavor with PDF. Only the token differs, so saved
     * files of both types look alike.
     */
    PDF_4x6(2, "PDF 4x6", "PDF_4x6", "pdf", DocFlavor.INPUT_STREAM.PDF, true),
    PNG(3, "PNG", "PNG", "png", DocFlavor.INPUT_STREAM.PNG, true),
    /**
     * DocFlavor has no ZPL flavor, so AUTOSENSE leaves the raw bytes to the printer service. The
     * false keeps ZPL out of combining.
     */
    ZPLII(4, "ZPL II", "ZPLII", "zpl", DocFlavor.INPUT_STREAM.AUTOSENSE, false);

    private final int id;
    private final String name;
    private final String token;
    private final String fileSuffix;
    private final DocFlavor docFlavor;
    private final boolean supportsCombining;

    LabelTypeEnum(int id, String name, String token, String fileSuffix, DocFlavor docFlavor, boolean supportsCombining) {
        this.id = id;
        this.name = name;
        this.token = token;
        this.fileSuffix = fileSuffix;
        this.docFlavor = docFlavor;
        this.supportsCombining = supportsCombining;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public DocFlavor getDocFlavor() {
        return docFlavor;
    }

    public boolean isSupportsCombining() {
        return supportsCombining;
    }
}
