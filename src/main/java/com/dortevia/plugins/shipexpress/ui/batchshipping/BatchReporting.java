/*
 * After a batch purchase, acts on the result: labels of successful shipments are saved and then
 * printed as the given config asks, and failed shipments are shown in an error dialog and written
 * to the log. Saving and printing each catch their own exceptions, so a failed save still lets
 * printing run, and neither stops the failure report. The dialog lists at most the first ten
 * failures, while the log gets every one.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.evnt.util.Util;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.CombineOption;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.label.LabelPrinterHandler;
import com.dortevia.plugins.shipexpress.logic.label.LabelSaveHandler;
import com.dortevia.plugins.shipexpress.model.BatchResult;
import com.dortevia.plugins.shipexpress.model.BatchShipmentInfo;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.model.ShipmentErrorResult;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;
import java.util.List;

public class BatchReporting {

    /**
     * Cap on failures listed in the dialog; with 25 failures, entries 0 to 9 are shown plus a note
     * that the rest are in the log.
     */
    private static final int TOTAL_ERRORS_TO_DISPLAY = 10;

    private final DataAccess dataAccess;

    public BatchReporting(DataAccess dataAccess) {
        this.dataAccess = dataAccess;
    }

    /**
     * Labels are handled before failures are reported, so any save or print error dialog is raised
     * ahead of the purchase failure dialog.
     */
    public void handleBatchInfo(BatchResult result, LabelHandlingConfig config) {
        handleLabels(result.getSuccessfulShipments(), config);
        reportFailedShipments(result.getFailedShipments());
    }

    private void reportFailedShipments(List<ShipmentErrorResult> failedShipments) {
        // With no failures, neither a dialog nor a log entry is made.
        if (Util.isEmpty(failedShipments)) {
            return;
        }

        UtilGui.showErrorMessageDialog(getDisplayErrorMessage(failedShipments), "Failed to Purchase");
        FBLogger.error(getErrorLogMessage(failedShipments));
    }

    private String getDisplayErrorMessage(List<ShipmentErrorResult> failedShipments) {
        StringBuilder message = new StringBuilder();
        message.append("Failed to purchase labels for shipments/cartons: \n");

        // Math.min keeps the loop inside the list when there are fewer failures than the cap, e.g.
        // 3 failures give 3 lines.
        for (int i = 0; i < Math.min(failedShipments.size(), TOTAL_ERRORS_TO_DISPLAY); i++) {
            ShipmentErrorResult info = failedShipments.get(i);
            message.append(toErrorMessage(info)).append("\n");
        }

        // The note appears only when failures exceed the cap; exactly ten failures show all ten
        // without it.
        if (failedShipments.size() > TOTAL_ERRORS_TO_DISPLAY) {
            message.append(
                    MessageFormat.format("Errors for shipments beyond these {0} are in the log files.", TOTAL_ERRORS_TO_DISPLAY)
            );
        }

        return message.toString();
    }

    private String getErrorLogMessage(List<ShipmentErrorResult> failedShipments) {
        StringBuilder message = new StringBuilder();
        message.append("Failed to purchase labels for shipments in batch. See below for details.\n");
        for (ShipmentErrorResult info : failedShipments) {
            message.append("Shipment/Carton: ").append(toErrorMessage(info)).append("\n");
        }
        return message.toString();
    }

    /**
     * Gives the shipment number, then "/" and the carton number when one is present, then ": " and
     * the error, e.g. "S100/2: bad address" or "S100: bad address".
     */
    private String toErrorMessage(ShipmentErrorResult result) {
        StringBuilder message = new StringBuilder();
        message.append(result.getShipmentNum());

        if (!Util.isEmpty(result.getCartonNum())) {
            message.append("/").append(result.getCartonNum());
        }
        message.append(": ").append(result.getErrorMessage());
        return message.toString();
    }

    private void handleLabels(List<BatchShipmentInfo> successfulShipments, LabelHandlingConfig config) {
        // isEmpty is called directly here, so this list must not be null.
        if (successfulShipments.isEmpty()) {
            return;
        }

        // Save runs before print; both get the same list and config.
        saveLabels(successfulShipments, config);
        printLabels(successfulShipments, config);
    }

    private void printLabels(List<BatchShipmentInfo> successfulShipments, LabelHandlingConfig config) {
        try {
            if (config.isShouldPrint()) {
                LabelPrinterHandler labelPrinterHandler = new LabelPrinterHandler();
                // init must be called with the combine flag, label type and printer before
                // handleLabels.
                labelPrinterHandler.init(config.isShouldCombine(),
                        config.getLabelTypeEnum(), config.getPrintService());
                labelPrinterHandler.handleLabels(successfulShipments);
            }
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog(
                    "Could not print the labels, see log files for details.", "Error");
            FBLogger.error("Failed to print labels", e);
        }
    }

    private void saveLabels(List<BatchShipmentInfo> successfulShipments, LabelHandlingConfig config) {
        try {
            if (config.isShouldSave()) {
                LabelSaveHandler saveHandler = new LabelSaveHandler();
                // Same setup order as printing, with a save destination instead of a printer, plus
                // whether to open the saved output afterwards.
                saveHandler.init(config.isShouldCombine(), config.getLabelTypeEnum(), config.getSaveDestination());
                saveHandler.setOpenUponCompletion(config.isOpenUponCompletion());
                saveHandler.handleLabels(successfulShipments);
            }
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog(
                    "Could not save the labels, see log files for details.", "Error");
            FBLogger.error("Failed to save labels", e);
        }
    }

    /**
     * Reads the stored combine setting through a new PropertyManager over dataAccess. For CHOOSE,
     * a CombineOptionDialog is shown and the choice is read from it after setVisible returns,
     * giving true only if it equals COMBINE; for any other setting, true only when the setting is
     * COMBINE.
     */
    private boolean getCombineOption() {
        PropertyManager propertyManager = new PropertyManager(dataAccess);
        CombineOption defaultOption = propertyManager.getLabelCombineOption();
        if (defaultOption == CombineOption.CHOOSE) {
            CombineOptionDialog dialog = new CombineOptionDialog(propertyManager);
            dialog.setVisible(true);
            return dialog.getSaveOption() == CombineOptionDialog.COMBINE;
        }
        return defaultOption == CombineOption.COMBINE;
    }
}
