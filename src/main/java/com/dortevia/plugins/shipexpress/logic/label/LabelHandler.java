/*
 * Downloads label files and hands them to a subclass, either one stream per label or as one
 * combined stream. handleLabels groups shipments by id in order of first appearance and sorts each
 * group by numeric carton number. It then either hands each stream to receiveStream in label
 * order, or collects the streams in that order and combines them. handleTrackingLabels skips
 * ordering and combines streams in the order their downloads report. Combining writes the
 * FileCombiner output into a pipe on a new thread while receiveCombinedStream reads it. init must
 * run before either handle method, because it sets shouldCombine and the combiner.
 */
package com.dortevia.plugins.shipexpress.logic.label;

import com.dortevia.plugins.shipexpress.channel.FileDownloader;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.label.file.FileCombiner;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.util.logging.FBLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public abstract class LabelHandler {
    private final FileDownloader fileDownloader = new FileDownloader();
    protected boolean shouldCombine;
    private FileCombiner fileCombiner;
    /**
     * Label URLs of the current run; on the unordered path each download callback removes its URL,
     * so the list empties once every download has reported.
     */
    private List<String> urls;
    /**
     * Streams handed to the combiner, in the order they are combined.
     */
    private List<InputStream> inputStreams;

    protected LabelHandler() {
    }

    /**
     * Sets the combiner for the label type; call before handling, since finishCombine reads
     * fileCombiner.
     */
    protected void init(boolean shouldCombine, LabelTypeEnum labelTypeEnum) throws Exception {
        this.shouldCombine = shouldCombine;
        fileCombiner = FileCombiner.createFromFileType(labelTypeEnum);
    }

    public void handleLabels(List<BatchShipmentInfo> infoList) {

        // Example: shipment ids 7, 3, 7 give the groups 7 (first and third entry) then 3, keeping
        // first-seen order.
        Map<Integer, List<BatchShipmentInfo>> batchShipmentsGroupedByShipmentId = infoList.stream()
                .collect(Collectors.groupingBy(BatchShipmentInfo::getShipmentId,
                        // Specify the suppler to keep the order
                        LinkedHashMap::new, Collectors.toList()));

        for (List<BatchShipmentInfo> batchShipmentInfo : batchShipmentsGroupedByShipmentId.values()) {
            // Sorts numerically, so carton "10" follows "2"; non-numeric cartons get MAX_VALUE and
            // go last, in their input order because List.sort is stable. Example: "2", "10", "A",
            // "1" becomes 1, 2, 10, A.
            batchShipmentInfo.sort(Comparator.comparingInt(info -> {
                try {
                    return Integer.parseInt(info.getCartonNum());
                } catch (NumberFormatException e) {
                    // Handle the exception if the string is not a valid integer
                    return Integer.MAX_VALUE;
                }
            }));

        }

        List<BatchShipmentInfo> sortedBatchShipments = batchShipmentsGroupedByShipmentId.values()
                .stream().flatMap(Collection::stream).collect(Collectors.toList());

        // Synchronized because the download callbacks of the unordered path remove entries from
        // other threads.
        urls = Collections.synchronizedList(sortedBatchShipments.stream().map(shipment -> shipment.getTrackingInfo().getLabelUrl()).collect(Collectors.toList()));
        if (shouldCombine) {
            combineOrdered();
        } else {
            downloadAndProcessOrdered(urls);
        }
    }

    /**
     * Always combines, whatever shouldCombine holds, and keeps download completion order rather
     * than sorting.
     */
    public void handleTrackingLabels(List<TrackingInfo> infoList) {
        urls    = Collections.synchronizedList(infoList.stream().map(TrackingInfo::getLabelUrl).collect(Collectors.toList()));

        combine();
    }

    private void combine() {
        inputStreams = new ArrayList<>();
        fileDownloader.downloadFiles(urls, this::receiveForCombine);
    }

    private void combineOrdered() {
        int n = urls.size();
        // One slot per URL, so each stream lands at its label's index whatever order the downloads
        // finish in: if three finish as 2, 0, 1 they still sit at 0, 1, 2.
        List<InputStream> orderedStreams = new ArrayList<>(Collections.nCopies(n, null));
        CountDownLatch latch = new CountDownLatch(n);

        for (int i = 0; i < n; i++) {
            final int idx = i;
            String url = urls.get(i);
            fileDownloader.downloadFiles(Collections.singletonList(url), (u, stream) -> {
                orderedStreams.set(idx, stream);
                latch.countDown();
            });
        }
        try {
            // max estimated file downld time
            final int timeout = urls.size()  + 30;
            // On timeout or interrupt the run goes on with whatever streams have arrived.
            boolean completed = latch.await(timeout, TimeUnit.SECONDS);
            if (!completed) {
                FBLogger.error("Timed out waiting for downloads");
            }
        } catch (InterruptedException e) {
            FBLogger.error(e);
            Thread.currentThread().interrupt();
        }

        // Assign the collected streams in order, leaving out the labels that were not downloaded;
        // the copy keeps a download that arrives after the timeout out of the combine.
        inputStreams = orderedStreams.stream().filter(Objects::nonNull).collect(Collectors.toList());
        finishCombine();
    }

    /**
     * Same download and wait scheme as combineOrdered, used when labels are kept separate.
     */
    private void downloadAndProcessOrdered(List<String> urls) {
        int n = urls.size();
        List<InputStream> orderedStreams = new ArrayList<>(Collections.nCopies(n, null));
        CountDownLatch latch = new CountDownLatch(n);

        for (int i = 0; i < n; i++) {
            final int idx = i;
            String url = urls.get(i);
            fileDownloader.downloadFiles(Collections.singletonList(url), (u, stream) -> {
                orderedStreams.set(idx, stream);
                latch.countDown();
            });
        }
        try {
            // max estimated file downld time
            final int timeout = urls.size()  + 30;
            boolean completed = latch.await(timeout, TimeUnit.SECONDS);
            if (!completed) {
                FBLogger.error("Timed out waiting for downloads");
            }
        } catch (InterruptedException e) {
            FBLogger.error(e);
            Thread.currentThread().interrupt();
        }
        // Process the downloaded streams in order
        for (int i = 0; i < n; i++) {
            InputStream stream = orderedStreams.get(i);
            if (stream != null) {
                try {
                    receiveStream(urls.get(i), stream);
                } catch (Exception e) {
                    FBLogger.error(e);
                }
            }
        }
    }

    private synchronized void receiveForCombine(final String url, final InputStream inputStream) {
        // Runs on the downloaders' callback threads, one at a time, so no stream is added after
        // another thread found the list empty and started combining.
        urls.remove(url);
        // A null stream drops that label from the combine, but its URL was already removed, so it
        // still counts toward completion.
        if (inputStream == null) {
            FBLogger.error("No file downloaded from url: " + url);
        } else {
            inputStreams.add(inputStream);
        }

        if (urls.isEmpty()) {
            finishCombine();
        }
    }

    /**
     * Piped streams need the writer and reader on different threads, so combining runs on a new
     * thread while this thread reads in receiveCombinedStream.
     */
    private void finishCombine() {
        try {
            final PipedOutputStream pipedOutputStream = new PipedOutputStream();
            final PipedInputStream pipedInputStream = new PipedInputStream();
            pipedOutputStream.connect(pipedInputStream);

            new Thread(() -> combineFiles(new BufferedOutputStream(pipedOutputStream))).start();
            receiveCombinedStream(new BufferedInputStream(pipedInputStream));
        } catch (Exception e) {
            FBLogger.error(e);
        }
    }

    private void combineFiles(final OutputStream outputStream) {
        // Closed also when combining fails, else the reading side waits for ever.
        try (outputStream) {
            fileCombiner.combineToStream(inputStreams, new BufferedOutputStream(outputStream));
        } catch (Exception e){
            FBLogger.error(e);
        }
    }

    public void reportErrors() {
        // subclasses should override if they have errors to report
    }

    /**
     * Runs on the thread that finished combining, which reads the pipe to its end; closing the
     * pipe's writer gives the end of stream.
     */
    protected abstract void receiveCombinedStream(final InputStream inputStream) throws Exception;

    /**
     * Called once per downloaded label, in sorted label order; exceptions are logged by the
     * caller.
     */
    protected abstract void receiveStream(final String url, final InputStream inputStream) throws Exception;
}
