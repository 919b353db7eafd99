/*
 * Shows tracking labels in LabelDisplayDialog windows and then runs the callback. A single label
 * is opened straight from its URL on a pool thread, and the callback runs when its window closes.
 * Several labels are first combined into a temporary file by TrackingInfoCombineLabelHandler and
 * shown from that file. A latch of one connects the combining thread with the display thread that
 * waits for it.
 */
package com.dortevia.plugins.shipexpress.logic.label.display;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.label.TrackingInfoCombineLabelHandler;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LabelDisplay {
    private final LabelTypeEnum fileType;
    private final Runnable callback;

    public LabelDisplay(final LabelTypeEnum fileType, final Runnable callback) {
        this.fileType = fileType;
        this.callback = callback;
    }

    public void displayLabels(final List<TrackingInfo> infoList, final String title) throws Exception {

        // An empty list submits no task, so the callback does not run.
        if (infoList.size() > 1) {
            combineAndDisplayLabels(infoList, title);
        } else {
            final ExecutorService executorService = Executors.newCachedThreadPool();
            for (TrackingInfo info : infoList) {
                executorService.submit(() -> {
                    final LabelDisplayDialog labelDisplayDialog = new LabelDisplayDialog(info.getLabelUrl());
                    labelDisplayDialog.addWindowListener(createWindowAdapterForLabelDialog());
                    labelDisplayDialog.setTitle(title);
                    labelDisplayDialog.setVisible(true);
                });
            }
            // Lets submitted tasks finish while accepting no new ones.
            executorService.shutdown();
        }

    }

    private void combineAndDisplayLabels(List<TrackingInfo> infoList, String title) {
        final ExecutorService executorService = Executors.newCachedThreadPool();
        final CountDownLatch latch = new CountDownLatch(1);

        final TrackingInfoCombineLabelHandler handler = new TrackingInfoCombineLabelHandler();
        Runnable combineLabels = () -> {

            try {
                handler.init(infoList, fileType, latch);
            } catch (Exception e) {
                FBLogger.error(e);
                // releases the waiting display thread, which finds no file
                latch.countDown();
                Thread.currentThread().interrupt();
                executorService.shutdown();
            }
        };
        // The display task submits the combine task to the same cached pool, which starts a new
        // thread for it, so the combine work is not stuck behind the waiting display.
        executorService.submit(() -> displayInBackground(executorService, combineLabels, latch, handler, title));
    }

    private WindowAdapter createWindowAdapterForLabelDialog() {
        return new WindowAdapter() {
            // Both windowClosing and windowClosed can fire for one dialog; this flag lets the
            // callback run only once.
            boolean hasClosed;

            @Override
            public void windowClosing(WindowEvent e) {
                if (hasClosed) {
                    return;
                }
                hasClosed = true;
                callback.run();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                windowClosing(e);
            }
        };
    }

    private void displayInBackground(
        final ExecutorService executorService,
        final Runnable combineLabels,
        final CountDownLatch latch,
        final TrackingInfoCombineLabelHandler handler,
        final String title
    ) {
        executorService.submit(combineLabels);

        try {
            // Waits with no timeout; the latch is counted down once combining ends or init throws.
            latch.await();
            // A null file means combining failed or init threw.
            if (handler.getFile() == null) {
                FBLogger.error(new Exception("Failed to combine labels"));
                // the labels were bought all the same, so the record is still reloaded
                callback.run();
                executorService.shutdown();
                return;
            }
            final LabelDisplayDialog labelDisplayDialog = new LabelDisplayDialog(handler.getFile().getAbsolutePath());
            labelDisplayDialog.setTitle(title);
            labelDisplayDialog.setVisible(true);
            // Here the callback runs after setVisible returns rather than from a window listener.
            callback.run();
            executorService.shutdown();
        } catch (InterruptedException e) {
            FBLogger.error(new Exception("Thread Interrupted"));
            Thread.currentThread().interrupt();
            executorService.shutdown();
        }
    }
}
