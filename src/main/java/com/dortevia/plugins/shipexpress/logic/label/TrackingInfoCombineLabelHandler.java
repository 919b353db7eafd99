/*
 * Combines the labels of tracking entries into one temporary file and counts down a
 * caller-supplied latch when finished. init stores the latch, sets up combining and starts the
 * downloads at once. Afterwards getFile returns the file, or null if saving failed.
 */
package com.dortevia.plugins.shipexpress.logic.label;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.io.IOUtils;

public class TrackingInfoCombineLabelHandler extends LabelHandler {
    private File file;
    private CountDownLatch latch;

   @Override
    protected void receiveCombinedStream(final InputStream in) throws Exception {
        try {
            // The temporary file is deleted when the JVM exits.
            final File tempFile = File.createTempFile("calvelixLabels", null);
            tempFile.deleteOnExit();
            try (OutputStream output = new FileOutputStream(tempFile)) {
                IOUtils.copy(in, output);
                in.close();
                // Set only after the copy completes, so a null file tells the waiting caller that
                // saving failed.
                file = tempFile;
            }
        } finally {
            // release the waiting display even when saving fails
            latch.countDown();
        }
    }

    @Override
    protected void receiveStream(final String url, final InputStream stream) throws Exception {
        this.receiveCombinedStream(stream);
    }

    public void init(
        final List<TrackingInfo> infoList,
        final LabelTypeEnum labelTypeEnum,
        final CountDownLatch latch
    ) throws Exception {
        this.latch = latch;
        // Always combines, since this handler's result is a single file.
        super.init(true, labelTypeEnum);
        super.handleTrackingLabels(infoList);
    }

    public File getFile() {
        return file;
    }
}
