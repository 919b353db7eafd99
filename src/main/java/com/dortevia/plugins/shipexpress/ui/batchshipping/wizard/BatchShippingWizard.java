/*
 * Runs a batch label purchase as a wizard with these steps in order: shipment selection, extras,
 * address validation, an optional carrier options step, and label handling. The wizard's finish
 * action is swapped as the user moves. While the address validation step can still be reached,
 * finish only ends validation and advances. Once that step is left, the action FBWizard supplied
 * is restored. When finishStep runs, runPurchase runs under a loading dialog and then saveData
 * runs on a background thread. The two share addressValidationLogic, rebuilt each time the
 * validation step is entered, and batchPurchaseResult.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard;

import com.evnt.util.Util;
import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.plugins.shipexpress.logic.BatchShippingLogic;
import com.dortevia.plugins.shipexpress.logic.PluginMetrics;
import com.dortevia.plugins.shipexpress.logic.addressvalidation.BatchAddressValidationLogic;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.BatchTrackingInfoManager;
import com.dortevia.plugins.shipexpress.model.BatchResult;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchReporting;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps.AddressValidationStep;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps.BatchShippingOptionsStep;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps.LabelHandlingConfigStep;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps.ShipmentExtrasStep;
import com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.steps.ShipmentSelectionStep;
import com.dortevia.util.logging.FBLogger;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

public class BatchShippingWizard extends FBWizard {

    private final SettingsManager settingsManager;
    private final BatchShippingLogic logic;
    private final ShipmentSelectionStep shipmentSelectionStep;
    private final ShipmentExtrasStep shipmentExtrasStep;
    private final AddressValidationStep addressValidationStep;
    private final LabelHandlingConfigStep labelHandlingConfigStep;
    private final BatchShippingOptionsStep batchShippingOptionsStep;
    /**
     * The finish action FBWizard had before the constructor replaced it; finishIsWizard puts it
     * back once the address validation step has been passed.
     */
    private final AbstractAction oldFinishAction;
    /**
     * Installed at construction and again whenever validation is renewed or the user steps back
     * onto that step, so finish closes validation and moves on instead of ending the wizard.
     */
    private final AbstractAction finishAddressValidationAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            finishAddressValidation();
        }
    };

    private final PropertyManager propertyManager;
    /**
     * Replaced on every entry to the validation step and read later by getRowsToProcess and
     * saveData, so those paths rely on the step having been entered at least once.
     */
    private BatchAddressValidationLogic addressValidationLogic;
    /**
     * Assigned only when logic.purchaseBatch returns; saveData reads it afterwards.
     */
    private BatchResult batchPurchaseResult;

    public BatchShippingWizard(BatchShippingLogic logic) {
        super(UtilGui.getParentFrame(), "Batch Shipping Wizard");
        this.logic = logic;
        // Captured before setFinishAction swaps it out; after that call getFinishAction would
        // return the replacement.
        oldFinishAction = getFinishAction();
        setFinishAction(finishAddressValidationAction);
        settingsManager = new SettingsManager(logic.getDataAccess());
        shipmentSelectionStep = new ShipmentSelectionStep(logic);
        shipmentSelectionStep.init();
        append(shipmentSelectionStep);
        shipmentExtrasStep = new ShipmentExtrasStep();
        append(shipmentExtrasStep);
        addressValidationStep = new AddressValidationStep();
        append(addressValidationStep);
        batchShippingOptionsStep = new BatchShippingOptionsStep();
        // Initialised from stored batch settings even when it is not appended, because runPurchase
        // reads its checkbox and settings in every case.
        batchShippingOptionsStep.init(logic.getMiscellaneousSettings().getBatchShippingSettings());
        propertyManager = new PropertyManager(logic.getDataAccess());
        // Once a purchase has saved the skip property, later wizards leave this step out of the
        // sequence.
        if (!propertyManager.isSkipBatchShippingOptions()) {
            append(batchShippingOptionsStep);
        }
        labelHandlingConfigStep = new LabelHandlingConfigStep();
        labelHandlingConfigStep.setLabelHandlingConfig(loadLabelHandlingConfig());
        append(labelHandlingConfigStep);
    }

    /**
     * Returns the stored label handling config, or when none is stored a new one built with only
     * the label type from the miscellaneous settings.
     */
    private LabelHandlingConfig loadLabelHandlingConfig() {
        LabelHandlingConfig labelHandlingConfig = settingsManager.getLabelHandlingConfig();
        if (labelHandlingConfig == null) {
            labelHandlingConfig = LabelHandlingConfig.newBuilder()
                    .withLabelTypeEnum(logic.getMiscellaneousSettings().getLabelTypeEnum())
                    .build();
        }
        return labelHandlingConfig;
    }

    private void finishAddressValidation() {
        // Validation is ended first so that the next action, fired with a null event, leaves a
        // completed step; nextStep then restores the real finish action.
        addressValidationStep.finishNow();
        getNextAction().actionPerformed(null);
    }

    private void finishIsWizard() {
        setFinishAction(oldFinishAction);
    }

    private void finishIsAddressValidation() {
        setFinishAction(finishAddressValidationAction);
    }

    /**
     * A new validation logic is built for the current selection, so going back and changing the
     * selection validates the new rows. If init fails, an error is shown and logged but loading
     * still runs. Addresses load and the first result is awaited inside a loading dialog before
     * the step is given the logic.
     */
    private void renewAddressValidation() {
        finishIsAddressValidation();
        addressValidationLogic = new BatchAddressValidationLogic(logic.getDataAccess(), shipmentSelectionStep.getSelectedShipments());
        try {
            addressValidationLogic.init();
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog("Failed to initialize address validation panel.", "Error");
            FBLogger.error("Failed to initialize address validation panel.", e);
        }
        GenericBouncyDialog bouncyDialog = new GenericBouncyDialog("Loading", "Loading validated addresses.", null, () -> {
            addressValidationLogic.loadAddresses();
            addressValidationLogic.awaitNext();
        });
        bouncyDialog.displayErrorException();
        addressValidationStep.init(addressValidationLogic);
    }

    protected void finishStep() {
        // saveData reads batchPurchaseResult, so it is scheduled only after displayErrorException
        // returns from the purchase dialog.
        GenericBouncyDialog dialog = new GenericBouncyDialog("Loading", "Purchasing Labels", null, this::runPurchase);
        dialog.displayErrorException();
        runInBackground(this::saveData);
    }

    /**
     * Each call creates a new single-thread scheduler with zero delay, shut down so that its
     * thread ends after the job; exceptions are logged rather than propagated to the caller.
     */
    public static void runInBackground(Runnable runnable) {
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.schedule(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                FBLogger.error("Failed to run job.", e);
            }
        }, 0, TimeUnit.SECONDS);
        executor.shutdown();
    }

    /**
     * Each of the four saves has its own try block, so one failure does not stop the others.
     * Failures are only logged because this runs off the UI thread.
     */
    private void saveData() {
        try {
            addressValidationLogic.save();
        } catch (Exception e) {
            FBLogger.error("Failed to save address validation results", e);
        }
        LabelHandlingConfig config = labelHandlingConfigStep.getLabelHandlingConfig();
        // Defaults are written only when the user ticked the save-defaults box on the label
        // handling step.
        if (config.isSaveDefaults()) {
            try {
                settingsManager.saveLabelHandlingConfig(config);
            } catch (Exception e) {
                FBLogger.error("Failed to save default label handling config", e);
            }

        }
        try {
            BatchTrackingInfoManager batchTrackingInfoManager = new BatchTrackingInfoManager(logic.getPluginData(), new PluginMetrics(), logic.getDataAccess());
            batchTrackingInfoManager.saveTrackingInfo(batchPurchaseResult.getSuccessfulShipments());
        } catch (Exception e) {
            FBLogger.error("Failed to save batch tracking info", e);
        }
        try {
            BatchReporting batchReporting = new BatchReporting(logic.getDataAccess());
            batchReporting.handleBatchInfo(batchPurchaseResult, labelHandlingConfigStep.getLabelHandlingConfig());
        } catch (Exception e) {
            FBLogger.error("Failed to handle batch reporting", e);
        }
    }

    /**
     * Called on each forward move. An empty shipment list after selection shows a message and
     * disposes the wizard. Entering validation rebuilds it, and leaving validation hands finish
     * back to the wizard.
     */
    protected void nextStep(FBWizardStep current, FBWizardStep next) {
        if (current == shipmentSelectionStep && Util.isEmpty(logic.getShipmentList())) {
            UtilGui.showMessageDialog("No shipments selected.");
            dispose();
        }
        if (next == addressValidationStep) {
            renewAddressValidation();
        }
        if (current == addressValidationStep) {
            finishIsWizard();
        }
    }

    /**
     * Stepping back onto the validation step means finish must again complete validation rather
     * than the wizard.
     */
    protected void backStep(FBWizardStep previous, FBWizardStep current) {
        if (previous == addressValidationStep) {
            finishIsAddressValidation();
        }
    }

    /**
     * Order numbers are matched against shipment numbers. If an order number repeats, the last
     * address in the list wins the map entry. For example, rows S1 and S2 with a validated address
     * only for S1 give S1 the new address, while S2 keeps its own. A match with a null address
     * also leaves the row unchanged.
     */
    private void addValidAddresses(List<ShipmentRow> shipmentList, List<OrderAddress> addressesToAdd) {
        Map<String, OrderAddress> map = new HashMap<>();
        for (OrderAddress address : addressesToAdd) {
            map.put(address.getOrderNumber(), address);
        }
        for (ShipmentRow row : shipmentList) {
            OrderAddress orderAddress = map.get(row.getShipmentNum());
            if (orderAddress != null && orderAddress.getAddress() != null) {
                row.setToAddress(orderAddress.getAddress());
            }
        }
    }

    /**
     * An empty list shows a message and returns before any settings are touched. Ticking skip
     * stores the property that the constructor reads next time. The carrier mode is set on the
     * logic before purchaseBatch uses it, and any exception is shown to the user and logged.
     */
    private void runPurchase() {
        List<ShipmentRow> toProcess = getRowsToProcess();
        if (Util.isEmpty(toProcess)) {
            UtilGui.showMessageDialog("No shipments remaining in batch for purchase.");
            return;
        }
        try {
            if (batchShippingOptionsStep.getSkipStepCheckBox().isSelected()) {
                propertyManager.setIsSkipBatchOptionsStep(true);
            }
            if (batchShippingOptionsStep.getSettings().isUseCheapestCarrierService()) {
                logic.setUseCheapestCarrierService();
            } else {
                logic.setUseShipmentCarrierService();
            }
            ShipmentExtras extras = shipmentExtrasStep.getShipmentExtras();
            batchPurchaseResult = logic.purchaseBatch(toProcess, extras, labelHandlingConfigStep.getLabelHandlingConfig().getLabelTypeEnum());
        } catch (Exception ex) {
            UtilGui.showErrorMessageDialog(ex.getMessage(), "Error");
            FBLogger.error("Failed to purchase shipment", ex);
        }
    }

    /**
     * Selected rows are changed in place to carry their validated addresses, then rows whose
     * orders were rejected are left out of the returned list.
     */
    private List<ShipmentRow> getRowsToProcess() {
        List<ShipmentRow> shipmentList = shipmentSelectionStep.getSelectedShipments();
        List<OrderAddress> orderAddresses = addressValidationLogic.getSucceededValidations();
        addValidAddresses(shipmentList, orderAddresses);
        return filterRejectedAddresses(shipmentList, addressValidationLogic.getRejected());
    }

    /**
     * Only the order numbers of rejected addresses are used. With rejected order B and rows A, B,
     * C, the result is A and C in their original order.
     */
    private List<ShipmentRow> filterRejectedAddresses(List<ShipmentRow> shipmentList, List<OrderAddress> rejected) {
        List<String> rejectedNums = rejected.stream()
                .map(OrderAddress::getOrderNumber)
                .collect(Collectors.toList());
        List<ShipmentRow> accepted = new ArrayList<>();
        for (ShipmentRow row : shipmentList) {
            if (!rejectedNums.contains(row.getShipmentNum())) {
                accepted.add(row);
            }
        }
        return accepted;
    }
}
