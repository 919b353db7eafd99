package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.logic.ShipmentLogic;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.shipmentExtras.pnlShipmentExtras;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * Extras applied to every shipment of a batch, edited with the shipment-extras settings panel.
 * A batch knows no item values, so insurance can only be a flat amount, sent shipment-wide.
 */
public class BatchShipmentExtrasPanel extends PluginPanel {
    private final pnlShipmentExtras extrasPanel = new pnlShipmentExtras();

    public BatchShipmentExtrasPanel() {
        setLayout(new BorderLayout());
        extrasPanel.init();
        // Blank settings fill the amount and weight fields that getSettings reads.
        extrasPanel.setSettings(ShipmentExtrasSettings.newBuilder().build());
        add(extrasPanel, BorderLayout.CENTER);
    }

    @Override
    public boolean isDataValid() {
        if (!extrasPanel.isDataValid()) {
            return false;
        }
        ShipmentExtrasSettings settings = extrasPanel.getSettings();
        // A per-item insurance amount needs item values, which a batch does not have. So only the
        // default flat amount passes.
        if (settings.isUseInsurance() && !settings.isUseDefaultInsuranceAmount()) {
            showErrorDialog("Only a flat insurance amount can be used for a batch.");
            return false;
        }
        return true;
    }

    /**
     * Call isDataValid first, as the settings panel requires.
     */
    public ShipmentExtras getShipmentExtras() {
        ShipmentExtrasSettings settings = extrasPanel.getSettings();
        InsuranceInfo insurance = null;
        if (settings.isUseInsurance()) {
            insurance = new InsuranceInfo();
            // The flat default amount is insured for each shipment of the batch, in the currency
            // of the settings.
            insurance.setAmount(new Money(settings.getDefaultInsuranceAmount()));
            insurance.setCurrency(settings.getCurrency());
            // The provider is fixed here; the settings do not choose it for a batch.
            insurance.setProvider(ShippingInsuranceProviderEnum.COVER_GENIUS.getToken());
            insurance.setInsured(true);
        }
        // Insurance stays null when unused. The empty map means no carton is insured on its own.
        return ShipmentLogic.toShipmentExtras(settings, ShipmentInsuranceInfo.newBuilder()
                .withShipmentWideInsurance(insurance)
                .withCartonInsuranceInfo(new HashMap<>())
                .build());
    }
}
