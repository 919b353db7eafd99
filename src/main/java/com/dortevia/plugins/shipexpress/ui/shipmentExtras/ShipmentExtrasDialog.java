/*
 * Turns the given ShipmentExtras into settings for pnlShipmentExtras, lets the user edit them, and
 * on Save turns them back into a new ShipmentExtras. Per-carton insurance lives in a separate map;
 * the InsuranceButton callback replaces that map and records one insured flag, which
 * getShipmentExtras applies to every carton. The dialog accepts only when the panel's data is
 * valid and, if insurance is on, the default-amount option is also on.
 */
package com.dortevia.plugins.shipexpress.ui.shipmentExtras;

import com.evnt.util.Money;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;
import com.dortevia.plugins.shipexpress.ui.insurance.InsuranceButton;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Edits the extras of one shipment with the shipment-extras panel. Its insurance part is the
 * shipment-wide insurance (a flat amount); when the shipment has per-carton insurance, an
 * InsuranceButton edits that too. Save closes with 100; COD and the return flag are kept.
 */
public class ShipmentExtrasDialog extends TableDialog {
    private final ShipmentExtras current;
    private final pnlShipmentExtras pnlExtras;
    /**
     * This starts as a new HashMap holding current's carton entries, or an empty one. The
     * InsuranceInfo values are the same objects as in current.
     */
    private Map<String, InsuranceInfo> cartonInsurance;
    /** Set once the insurance button is used: whether the cartons are insured. */
    private Boolean cartonsInsured;

    public ShipmentExtrasDialog(ShipmentExtras current) {
        // The components are created before the super call so that the call, which must run first,
        // can already place them in the content and hand them to the validator.
        this(current, new pnlShipmentExtras(), new InsuranceButton());
    }

    private ShipmentExtrasDialog(ShipmentExtras current, pnlShipmentExtras pnlExtras, InsuranceButton btnInsurance) {
        // The validator is a lambda over pnlExtras rather than the field, because instance fields
        // cannot be used until super returns.
        super("Shipment Extras", content(pnlExtras, btnInsurance), () -> isValid(pnlExtras), ACCEPT, "Save", false);
        this.current = current;
        this.pnlExtras = pnlExtras;
        // The panel is initialised before its settings are set.
        pnlExtras.init();
        pnlExtras.setSettings(toSettings(current, getWideInsurance(current)));
        ShipmentInsuranceInfo info = current.getInsuranceInfo();
        cartonInsurance = info == null || info.getCartonInsuranceInfo() == null
                ? new HashMap<>() : new HashMap<>(info.getCartonInsuranceInfo());
        btnInsurance.setText("Insure Cartons");
        // The button is hidden when the shipment has no carton entries.
        btnInsurance.setVisible(!cartonInsurance.isEmpty());
        // The callback replaces the map and stores the flag. The button starts insured when at
        // least one carton entry is insured.
        btnInsurance.init((map, insured) -> {
            cartonInsurance = map;
            cartonsInsured = insured;
        }, cartonInsurance, cartonInsurance.values().stream().anyMatch(i -> i != null && i.isInsured()));
        // The flag is cleared after init so that getShipmentExtras leaves each carton's own
        // insured flag alone unless the callback sets the flag later.
        cartonsInsured = null;
        pack();
        setLocationRelativeTo(getOwner());
    }

    private static JPanel content(pnlShipmentExtras pnlExtras, InsuranceButton btnInsurance) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(pnlExtras, BorderLayout.CENTER);
        panel.add(btnInsurance, BorderLayout.SOUTH);
        return panel;
    }

    private static boolean isValid(pnlShipmentExtras pnlExtras) {
        if (!pnlExtras.isDataValid()) {
            return false;
        }
        ShipmentExtrasSettings settings = pnlExtras.getSettings();
        // For example, turning insurance on with the default-amount option off is rejected with
        // this message.
        if (settings.isUseInsurance() && !settings.isUseDefaultInsuranceAmount()) {
            UtilGui.showErrorMessageDialog("Only a flat insurance amount can be set for one shipment.", "Error");
            return false;
        }
        return true;
    }

    private static InsuranceInfo getWideInsurance(ShipmentExtras extras) {
        return extras.getInsuranceInfo() == null ? null : extras.getInsuranceInfo().getShipmentWideInsurance();
    }

    /**
     * The default amount is always switched on and the threshold is always zero, so the panel
     * opens on a flat amount. A null wide insurance gives uninsured, an amount of 0 and a null
     * currency.
     */
    private static ShipmentExtrasSettings toSettings(ShipmentExtras extras, InsuranceInfo wide) {
        return ShipmentExtrasSettings.newBuilder()
                .withUseRetailRates(extras.isUseRetailRates())
                .withSaturdayDelivery(extras.isSaturdayDelivery())
                .withIsSignatureConfirmation(extras.isSignatureConfirmation())
                .withSignatureConfirmationEnum(extras.getSignatureConfirmationEnum())
                .withContainsAlcohol(extras.isContainsAlcohol())
                .withAlcoholRecipientEnum(extras.getAlcoholRecipientEnum())
                .withContainsDryIce(extras.isContainsDryIce())
                .withDryIceWeight(extras.getDryIceWeight())
                .withDryIceWeightUom(extras.getDryIceWeightUom())
                .withContainsHazmat(extras.isContainsHazmat())
                .withContainsLithiumBatteries(extras.isContainsLithiumBatteries())
                .withContainsBiologicalMaterial(extras.isContainsBiologicalMaterial())
                .withUseInsurance(wide != null && wide.isInsured())
                .withUseDefaultInsuranceAmount(true)
                .withDefaultInsuranceAmount(wide == null || wide.getAmount() == null ? 0D : wide.getAmount().doubleValue())
                .withCurrency(wide == null ? null : wide.getCurrency())
                .withInsureWhenGreaterThan(Money.ZERO)
                .build();
    }

    /**
     * The edited extras; call after Save.
     */
    public ShipmentExtras getShipmentExtras() {
        ShipmentExtrasSettings settings = pnlExtras.getSettings();
        ShipmentExtras extras = new ShipmentExtras();
        extras.setUseRetailRates(settings.isUseRetailRates());
        extras.setSaturdayDelivery(settings.isSaturdayDelivery());
        extras.setSignatureConfirmation(settings.isSignatureConfirmation());
        extras.setSignatureConfirmationEnum(settings.getSignatureConfirmationEnum());
        extras.setContainsAlcohol(settings.isContainsAlcohol());
        extras.setAlcoholRecipientEnum(settings.getAlcoholRecipientEnum());
        extras.setContainsDryIce(settings.isContainsDryIce());
        extras.setDryIceWeight(settings.getDryIceWeight());
        extras.setDryIceWeightUom(settings.getDryIceWeightUom());
        extras.setContainsHazmat(settings.isContainsHazmat());
        extras.setContainsLithiumBatteries(settings.isContainsLithiumBatteries());
        extras.setContainsBiologicalMaterial(settings.isContainsBiologicalMaterial());
        // COD and the return flag are copied from current because the panel does not edit them.
        extras.setCod(current.isCod());
        extras.setCodAmount(current.getCodAmount());
        extras.setCodCurrency(current.getCodCurrency());
        extras.setCodPaymentMethod(current.getCodPaymentMethod());
        extras.setReturn(current.isReturn());

        InsuranceInfo oldWide = getWideInsurance(current);
        InsuranceInfo wide = new InsuranceInfo();
        wide.setInsured(settings.isUseInsurance());
        // The amount comes from the flat amount even when insurance is off.
        wide.setAmount(new Money(settings.getDefaultInsuranceAmount()));
        // With insurance off, the old currency is kept; for example, an old USD value stays USD.
        // With insurance on, or with no old value, the panel's currency is used.
        wide.setCurrency(settings.isUseInsurance() || oldWide == null ? settings.getCurrency() : oldWide.getCurrency());
        // The old provider is kept when there is one; otherwise the COVER_GENIUS token is used.
        wide.setProvider(oldWide == null || oldWide.getProvider() == null
                ? ShippingInsuranceProviderEnum.COVER_GENIUS.getToken() : oldWide.getProvider());
        wide.setContents(oldWide == null ? null : oldWide.getContents());
        // A null flag leaves every carton unchanged, while true or false sets it on each carton in
        // the map.
        if (cartonsInsured != null) {
            cartonInsurance.values().forEach(insurance -> insurance.setInsured(cartonsInsured));
        }
        extras.setInsuranceInfo(ShipmentInsuranceInfo.newBuilder()
                .withShipmentWideInsurance(wide)
                .withCartonInsuranceInfo(cartonInsurance)
                .build());
        return extras;
    }
}
