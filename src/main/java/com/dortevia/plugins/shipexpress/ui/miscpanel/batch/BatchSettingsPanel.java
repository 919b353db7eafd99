package com.dortevia.plugins.shipexpress.ui.miscpanel.batch;

import com.dortevia.plugins.shipexpress.settings.BatchShippingSettings;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Chooses how a batch is shipped: with each shipment's mapped carrier and service, or with the
 * cheapest quoted service.
 */
public class BatchSettingsPanel extends JPanel {
    private final JRadioButton rdoShipmentService = new JRadioButton("Use the carrier and service of each shipment");
    private final JRadioButton rdoCheapestService = new JRadioButton("Use the cheapest carrier and service");

    public BatchSettingsPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The ButtonGroup makes the two choices exclusive, so exactly one is selected once the
        // default below is set.
        ButtonGroup group = new ButtonGroup();
        group.add(rdoShipmentService);
        group.add(rdoCheapestService);
        add(rdoShipmentService);
        add(rdoCheapestService);
        // Default so getSettings reports the per-shipment mode before setSettings is ever called.
        rdoShipmentService.setSelected(true);
    }

    /**
     * Null (nothing stored yet) keeps the shipment's own carrier and service.
     */
    public void setSettings(BatchShippingSettings settings) {
        boolean cheapest = settings != null && settings.isUseCheapestCarrierService();
        // In a ButtonGroup only the call passing true changes the selection, so both calls are
        // needed for either value of cheapest.
        rdoCheapestService.setSelected(cheapest);
        rdoShipmentService.setSelected(!cheapest);
    }

    public BatchShippingSettings getSettings() {
        return BatchShippingSettings.newBuilder()
                .withUseShipmentCarrierService(rdoShipmentService.isSelected())
                .withUseCheapestCarrierService(rdoCheapestService.isSelected())
                .build();
    }
}
