/*
 * Saves labels to disk. Combined output goes to one file from a FileChooser, whose default name is
 * shipment_labels plus the type's suffix. Separate labels go into a DirectoryChooser location,
 * each named after its shipment and carton. handleLabels first builds the URL-to-shipment map that
 * naming relies on, then runs the base flow. init creates only the chooser that matches
 * shouldCombine.
 */
package com.dortevia.plugins.shipexpress.logic.label;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.label.save.DirectoryChooser;
import com.dortevia.plugins.shipexpress.logic.label.save.FileChooser;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class LabelSaveHandler extends LabelHandler {
    /**
     * Keyed by label URL; if two shipments share a URL, the later one wins.
     */
    private Map<String, BatchShipmentInfo> map;
    private FileChooser fileChooser;
    private DirectoryChooser directoryChooser;
    private String fileSuffix;
    private boolean openUponCompletion;

    @Override
    protected void receiveCombinedStream(final InputStream in) throws Exception {

        try {
            try (in; OutputStream out = fileChooser.openWriteStream()) {
                IOUtils.copy(in, out);
            }
            // Opens the file only after the try block has closed both streams, so it is fully
            // written.
            if (openUponCompletion) {
                fileChooser.openFile();
            }
        } catch (Exception e) {
            // Save failures are logged here rather than passed to the caller.
            FBLogger.error("Failed to save combined file.", e);
        }
    }

    public void setOpenUponCompletion(final boolean openUponCompletion) {
        this.openUponCompletion = openUponCompletion;
    }

    @Override
    protected void receiveStream(final String url, final InputStream in) throws Exception  {
        final String fileName = getFileName(url);
        try (in; OutputStream out = directoryChooser.openForWriting(fileName)) {
            IOUtils.copy(in, out);
        }
        if (openUponCompletion) {
            directoryChooser.openFile(fileName);
        }
    }

    private String getFileName(String url) {
        final BatchShipmentInfo info = map.get(url);
        // Example: shipment "S100", carton "2" and suffix "pdf" give "S100_2.pdf"; the URL must be
        // in the map built by handleLabels.
        return info.getShipmentNum() + "_" + info.getCartonNum() + "." + fileSuffix;
    }

    public void init(final boolean shouldCombine, final LabelTypeEnum labelTypeEnum, final File destination) throws Exception {
        super.init(shouldCombine, labelTypeEnum);
        fileSuffix = labelTypeEnum.getFileSuffix();
        final String title = "Choose a Location";
        final String buttonText = "Select";
        if (shouldCombine) {
            fileChooser = new FileChooser(title, buttonText, "shipment_labels." + labelTypeEnum.getFileSuffix());
            fileChooser.setSelected(destination);
        } else {
            directoryChooser = new DirectoryChooser(title, buttonText);
            directoryChooser.setSelected(destination);
        }
    }

    @Override
    public void handleLabels(final List<BatchShipmentInfo> infoList) {
        // The map is built before the downloads start, since receiveStream looks names up in it.
        this.map = this.createMap(infoList);
        super.handleLabels(infoList);
    }

    private Map<String, BatchShipmentInfo> createMap(List<BatchShipmentInfo> infoList) {
        Map<String, BatchShipmentInfo> map = new HashMap<>();
        for (BatchShipmentInfo info : infoList) {
            map.put(info.getTrackingInfo().getLabelUrl(), info);
        }
        return map;
    }
}
