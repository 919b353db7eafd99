package com.dortevia.plugins.shipexpress.ui.base.menuitem;

import com.evnt.util.Util;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class ViewLabelButton extends PluginMenuItem {

    public ViewLabelButton(String text, String icon) {
        super(text, icon);
    }

    /**
     * Each tracking info contributes its label URL in array order, so the list length always
     * equals the array length.
     */
    public static void displayLabels(TrackingInfo[] trackingInfos) {
        displayLabels(Arrays.stream(trackingInfos).map(TrackingInfo::getLabelUrl).collect(Collectors.toList()));
    }

    public static void displayLabels(List<String> labelUrlList) {
        // An empty or missing list only shows a notice; no dialog or thread is started.
        if (Util.isEmpty(labelUrlList)) {
            UtilGui.showMessageDialog("No labels are available to view.");
            return;
        }

        // Each URL gets its own dialog, loaded on a thread of one cached pool and shown on the
        // event thread, so several labels can be open at once and this call returns without
        // waiting for any of them. The pool is shut down so that its threads end after the loads.
        ExecutorService executorService = Executors.newCachedThreadPool();
        for (String url : labelUrlList) {
            executorService.submit(() -> {
                LabelDisplayDialog labelDisplayDialog = new LabelDisplayDialog(url);
                SwingUtilities.invokeLater(() -> labelDisplayDialog.setVisible(true));
                return null;
            });
        }
        executorService.shutdown();
    }
}
