/*
 * Collects the choices needed to buy shipping labels: billing account, reference fields, recipient
 * phone and email, carrier, packaging, label file type and shipment extras. It fetches rate quotes
 * through purchaseLabelLogic and lists them in the carrier tab pane, and it can also buy a return
 * label through returnLabelLogic. One button does two jobs, governed by the needsUpdate flag.
 * While any input has changed since the last quote, the button re-quotes. Otherwise it confirms
 * the total price and buys the selected service's rate. The carrier combo and the tab pane update
 * each other through callbacks, and every edit to a quote input calls setNeedsUpdate so a stale
 * rate cannot be bought.
 */
package com.dortevia.plugins.shipexpress.ui.purchaseLabel;

import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.textfield.FBTextFieldPhone;
import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.model.ParcelError;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.logic.PurchaseLabelLogic;
import com.dortevia.plugins.shipexpress.logic.ReturnLabelLogic;
import com.dortevia.plugins.shipexpress.logic.label.display.LabelDisplay;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PurchaseLabelDialogConfig;
import com.dortevia.plugins.shipexpress.ui.billing.BillingInfoSelector;
import com.dortevia.plugins.shipexpress.ui.carrier.CarrierTabbedPane;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.returnLabel.shipTimeReturnLabel.ReturnLabelButton;
import com.dortevia.plugins.shipexpress.ui.shipmentExtras.ShipmentExtrasDialog;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;
import com.calvelix.exception.InvalidRequestException;
import com.google.gson.JsonParseException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

public class PurchaseLabelDialog extends PluginDialog {

    /**
     * Button text for when the rates are current but no service is chosen. setUpdated and
     * setServiceIsSelected(false) show it, with the button disabled in setUpdated and in
     * setServiceIsSelected(false).
     */
    private static final String SELECT_RATE = "Please select a rate";
    private PurchaseLabelLogic purchaseLabelLogic;
    /**
     * Only set by the public constructor through initReturns, so it stays null for instances built
     * with the protected constructor alone. performPurchase reads it only when the return-label
     * button is selected.
     */
    private ReturnLabelLogic returnLabelLogic;

    /**
     * Taken from the config. It fills the billing selector and is searched by initCustomerInfo to
     * pick the starting billing row.
     */
    private List<CustomerRow> customerRows;
    // Configuration
    protected PurchaseLabelDialogConfig config;

    /**
     * True once any quote input has changed since the last successful quote. While it is set, the
     * button re-quotes instead of buying, setServiceIsSelected and updatePurchasePrice leave the
     * button alone, and isDataValid skips the service checks.
     */
    protected boolean needsUpdate;
    /**
     * Tracks whether the tab pane currently reports a selected service. updatePurchasePrice shows
     * a price only when this is true and needsUpdate is false.
     */
    protected boolean hasServiceSelected;

    /**
     * Runs the full setup through the protected constructor first, so rates are already quoted
     * before the return-label controls are initialised against the resulting state.
     */
    public PurchaseLabelDialog(PurchaseLabelLogic purchaseLabelLogic, ReturnLabelLogic returnLabelLogic, PurchaseLabelDialogConfig config)
        throws Exception {
        this(purchaseLabelLogic, config);
        initReturns(returnLabelLogic);
    }

    /**
     * The order matters: widgets must exist before anything touches them, config and customerRows
     * must be set before initComponentValues reads them, and a billing row must be chosen before
     * the first quote reads it. Any quoting failure escapes the constructor as an Exception
     * carrying a readable message.
     */
    protected PurchaseLabelDialog(PurchaseLabelLogic purchaseLabelLogic, PurchaseLabelDialogConfig config) throws Exception {
        // Creates every widget field, so it must run before any line below that uses
        // cboBillingSelector, cboCarrier, pnlCarrierTabs and the rest.
        initComponents();
        setIcon("/images/shipExpress24.png");
        this.config = config;
        this.customerRows = config.getCustomerRows();
        this.purchaseLabelLogic = purchaseLabelLogic;

        initComponentValues(config);

        // Registered after the selector was filled in initComponentValues. From now on, any
        // billing change clears the chosen service and switches the button to re-quote mode.
        cboBillingSelector.setUpdateFunction(this::setNeedsUpdate);
        // Runs before setInitialRates because getRates builds its BillingInfo from whichever row
        // the selector holds.
        initCustomerInfo();
        setInitialRates();
        // The multi-carton notice stays only when there are two or more cartons. For example, 1
        // carton hides it and 3 cartons keep it visible.
        if (purchaseLabelLogic.getCartonManager().getCartonList().size() < 2) {
            lblUspsCartonLimit.setVisible(false);
        }
        // These callbacks are attached after the initial quote, so preselectService calls
        // serviceChangedEvent itself to sync the button for the first selection.
        pnlCarrierTabs.setCarrierChangedCallback(this::carrierChangedEvent);
        pnlCarrierTabs.setServiceChangedCallback(this::serviceChangedEvent);
    }

    /**
     * Clearing the selected service means the stale rate cannot be purchased. The button is
     * enabled even though no service is chosen, because its job is now to fetch fresh rates.
     */
    private void setNeedsUpdate() {
        needsUpdate = true;
        this.btnPurchaseLabel.setText("Update Rates");
        this.btnPurchaseLabel.setEnabled(true);
        this.pnlCarrierTabs.setSelectedService(null);
    }

    /**
     * Called after a quote returns at least one provider. The button stays disabled until
     * serviceChangedEvent reports a selection.
     */
    private void setUpdated() {
        needsUpdate = false;
        this.btnPurchaseLabel.setText(SELECT_RATE);
        this.btnPurchaseLabel.setEnabled(false);
    }

    /**
     * Ignored entirely while needsUpdate is set, so selecting a tab cannot turn the "Update Rates"
     * button back into a purchase button before a re-quote.
     */
    private void setServiceIsSelected(boolean val) {
        if (!needsUpdate) {
            this.hasServiceSelected = val;
            this.btnPurchaseLabel.setEnabled(val);
            if (val) {
                updatePurchasePrice();
            } else {
                this.btnPurchaseLabel.setText(SELECT_RATE);
            }
        }
    }

    /**
     * Picks the tab or service first, then aligns the carrier combo and billing row with the
     * customer row's carrier.
     */
    private void configureCustomerInfo(CustomerRow customerRow) {
        selectMappedRate(customerRow);
        cboCarrier.setSelectedID(customerRow.getCarrier().getId());
        cboBillingSelector.setSelectedCustomerRow(customerRow);
    }

    /**
     * If the row's carrier is the shipment's own carrier, the configured service is selected
     * directly. Otherwise only that carrier's tab is shown, because the configured service belongs
     * to a different carrier.
     */
    private void selectMappedRate(CustomerRow customerRow) {
        if (this.config.getShipmentCarrier() == customerRow.getCarrier()) {
            selectRate(this.config.getShipmentService());
        } else {
            selectCarrier(customerRow.getCarrier());
        }
    }

    private void selectCarrier(CarrierEnum carrier) {
        pnlCarrierTabs.setSelectedProvider(carrier);

    }

    private void selectRate(ServiceLevelEnum service) {
        pnlCarrierTabs.setSelectedService(service);
    }

    /**
     * International shipments hide the return-label controls, so chkReturnlabel is never
     * initialised for them. Its price is then whatever the uninitialised button reports. Domestic
     * shipments pass updatePurchasePrice as a callback, so toggling the return label refreshes the
     * total on the purchase button.
     */
    private void initReturns(ReturnLabelLogic returnLabelLogic) throws Exception {
        this.returnLabelLogic = returnLabelLogic;

        if (purchaseLabelLogic.isInternational()) {
            chkReturnlabel.setVisible(false);
            lblReturn.setVisible(false);
        } else {
            chkReturnlabel.init(returnLabelLogic, this::updatePurchasePrice, config);
        }

        setTitle("Purchase Label");
    }

    /**
     * Fills the widgets from config and the ship-to address before any quote. The phone is reduced
     * to digits only; for example, "(555) 123-4567" becomes "5551234567".
     */
    protected void initComponentValues(PurchaseLabelDialogConfig config) {

        cboBillingSelector.setData(this.customerRows);

        cboCarrierPackaging.init(CarrierPackagingEnum.values());

        this.txtReference1.setText(config.getReferenceField1());
        this.txtReference2.setText(config.getReferenceField2());

        txtRecipientEmail.setText(purchaseLabelLogic.getToAddress().getEmail());
        txtRecipientPhone.setText(purchaseLabelLogic.getToAddress().getPhone().replaceAll("[^\\d]", ""));

        cboLabelFileType.init(LabelTypeEnum.values());
        cboLabelFileType
            .setSelectedID(config.getMainSettings().getMiscellaneousSettings().getLabelTypeEnum().getId());

        cboCarrier.init(CarrierEnum.values());
        // Uses -1 when the config has no shipment carrier, which leaves no carrier selected until
        // configureCarrierServiceCbos rebuilds the list from the quotes.
        cboCarrier.setSelectedID(config.getShipmentCarrier() != null ? config.getShipmentCarrier().getId() : -1);
    }

    /**
     * Rebuilds the carrier combo from the providers that actually returned rates, in list order.
     * It keeps the shipment carrier selected if that carrier is among them and otherwise falls
     * back to the first entry. It then resyncs the tabs and packaging. An empty list leaves the
     * combo with no carriers.
     */
    private void configureCarrierServiceCbos(List<Provider> providerList) {

        List<CarrierEnum> carrierEnums = new ArrayList<>();
        boolean hasShipmentCarrier = false;


        for (Provider provider : providerList) {
            carrierEnums.add(CarrierEnum.getCarrierByName(provider.getName()));
            // The match is by exact name against the provider's name, while the combo entries come
            // from CarrierEnum.getCarrierByName on the same names.
            if (this.config.getShipmentCarrier() != null && provider.getName().equals(this.config.getShipmentCarrier().getName())) {
                hasShipmentCarrier = true;
            }
        }
        cboCarrier.init(carrierEnums.toArray(new CarrierEnum[0]));

        if (hasShipmentCarrier && this.config.getShipmentCarrier() != null) {
            cboCarrier.setSelectedID(this.config.getShipmentCarrier().getId());
        } else {
            cboCarrier.setSelectedFirstItem();
        }


        // Called explicitly so the tab pane and packaging list follow the rebuilt combo even if no
        // change event fires.
        cboCarrierChanged();
    }

    /**
     * Used only at construction. Any failure from getRates or preselectService is rethrown with
     * the message produced by getErrorMessageForRates, keeping the original as the cause.
     */
    protected void setInitialRates() throws Exception {
        try {
            getRates();
            preselectService();
        } catch (Exception e) {
            throw new Exception(getErrorMessageForRates(e), e);
        }
    }

    /**
     * If the message parses as a ParcelError, only the first parcel's errors are used, joined one
     * per line. Otherwise, such as for a network error's plain text, the raw message is returned
     * unchanged.
     */
    protected String getErrorMessageForRates(Exception e) {
        String message = e.getMessage();
        try {
            ParcelError error = PluginUtil.gson().fromJson(message, ParcelError.class);
            // Gson's fromJson returns null for a null message, so this null check also covers
            // exceptions that have no message at all.
            if (error != null && error.getParcelErrors() != null) {
                message = String.join("\n", error.getParcelErrors().getFirst().getErrors());
            }
        } catch (JsonParseException ex) {
            // not a JSON parcel error
        }
        return message;
    }

    /**
     * The pane is asked for the service after setting it. If the quotes did not include the
     * configured service, whatever the pane reports, possibly null, decides whether the button
     * shows a price or the select-rate text.
     */
    protected void preselectService() {
        if (this.config.getShipmentService() != null) {
            this.pnlCarrierTabs.setSelectedService(this.config.getShipmentService());
            serviceChangedEvent(pnlCarrierTabs.getSelectedService());
        }
    }

    /**
     * Chooses the starting billing row in three tiers: first a row whose carrier equals the
     * shipment carrier, then the first row marked default, and finally sender billing. Only the
     * first match in each tier is used.
     */
    private void initCustomerInfo() {
        //First, lets try to find someone matching the shipment carrier
        for (CustomerRow row : this.customerRows) {
            // When the config has no shipment carrier, equals(null) is false for every row, so the
            // search goes straight to the default-row tier.
            if (row.getCarrier().equals(this.config.getShipmentCarrier())) {
                configureCustomerInfo(row);
                return;
            }
        }
        //If not, we use the default row
        for (CustomerRow row : this.customerRows) {
            if (row.isDefault()) {
                configureCustomerInfo(row);
                return;
            }
        }
        //If there is no carrier match and no default, bill the sender
        cboBillingSelector.selectSenderBilling();
    }

    /**
     * Runs inside the loading dialog after a re-quote request. Unlike setInitialRates, it shows
     * and logs failures instead of throwing, so the dialog stays open for another try.
     */
    protected void regenerateRates() {
        try {
            getRates();

            CarrierEnum carrier = cboCarrier.getSelectedConst();
            // Reselects the tab for the combo's carrier, because updateProviders in getRates has
            // just replaced the tab contents.
            pnlCarrierTabs.setSelectedProvider(carrier);
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog(e.getMessage(), "Could not get rates from Calvelix");
            FBLogger.error("Could not get rates from Calvelix", e);
        }
    }

    /**
     * Flow: build billing info, push the current phone and email to the ship-to address, and fetch
     * quotes. For non-sender billing, filter the quotes and zero their prices. Then set the button
     * state and refresh the tabs, the carrier combo and the rates warning. Only
     * InvalidRequestException is handled here; any other exception propagates before the tabs and
     * combo are refreshed.
     */
    protected void getRates() throws Exception {
        List<Provider> providerList = new ArrayList<>();
        try {
            BillingInfo billingInfo = getBillingInfo();
            // Must run before retrieveQuotes so the quote request carries the recipient contact
            // details as edited in the dialog.
            purchaseLabelLogic.updateShipToAddress(txtRecipientPhone.getText(), txtRecipientEmail.getText());
            providerList =
                purchaseLabelLogic.retrieveQuotes(billingInfo, txtReference1.getText(), txtReference2.getText());

            // This carrier comes from the selected billing row, not from the carrier combo. It
            // drives both the provider filter and the choice of message when no rates come back.
            CarrierEnum carrier = billingInfo.getCarrierEnum();

            // For recipient or third-party billing, only the billing carrier's own accounts can
            // bill that account, so Calvelix-owned accounts and other carriers are dropped.
            if (billingInfo.getBillingMethod() != DefaultShipmentBillingMethods.SENDER) {
                //keep only the billing carrier's own (non-Calvelix) accounts
                providerList = providerList.stream()
                    .filter(provider -> !provider.isCalvelixAccount() && provider.getName().equalsIgnoreCase(carrier.getName()))
                    .collect(Collectors.toList());
            }

            // For recipient or third-party billing, the prices are zeroed so the user is not shown
            // sender-side costs. updatePurchasePrice then shows just the button label without an
            // amount when the total is zero.
            if (billingInfo.getBillingMethod() != DefaultShipmentBillingMethods.SENDER) {
                //hide user costs
                hideCosts(providerList);
            }

            // An empty result puts the dialog back into re-quote mode after one explanatory
            // message, chosen from three cases: domestic hazmat, billing-row carrier UPS, or the
            // generic text.
            if (Util.isEmpty(providerList)) {
                String message = "No rates provided by Calvelix.";

                // The hazmat advice depends on carton count. More than one carton gets the advice
                // to ship each carton separately; exactly one carton gets the advice to check the
                // account connection.
                if (purchaseLabelLogic.getShipmentExtras().isContainsHazmat() && !purchaseLabelLogic.isInternational()) {
                    // For domestic HAZMAT shipments, only USPS Ground Advantage is available
                    // Provide specific guidance based on carton count
                    if (purchaseLabelLogic.getCartonManager().getCartonList().size() > 1) {
                        // Multi-carton scenario: Guide user to ship cartons individually
                        message += " Domestic HAZMAT shipments require USPS Ground Advantage, which is unavailable for multi-carton orders. Please ship each carton as a separate HAZMAT shipment.";
                    } else {
                        // Single-carton scenario: Guide user to verify account setup
                        message += " Domestic HAZMAT shipments are restricted to USPS Ground Advantage. Please ensure USPS is connected in your Calvelix account.";
                    }
                    UtilGui.showMessageDialog(message);
                } else if (carrier == CarrierEnum.UPS) {
                    // UPS-specific guidance about third-party billing limitations
                    message +=
                        " Calvelix UPS Master Account does not support recipient or 3rd party billing.";

                    String url =
                        "https://support.goshippo.com/hc/en-us/articles/360049250351-Adding-Calvelix-s-UPS-Master-Account-to-your-Account";

                    String linkText = "See Calvelix for details.";

                    // Unlike the other branches, this one opens a help dialog with a clickable
                    // link under the given link text.
                    showHelpDialog(message, "Error", url, linkText);
                } else {
                    // Generic fallback message
                    UtilGui.showMessageDialog(message);
                }

                // Leaves the button in re-quote mode so the user can change billing or extras and
                // try again.
                setNeedsUpdate();
            } else {
                setUpdated();
            }

        } catch (InvalidRequestException e) {
            // A rejected request is shown and logged, and the dialog is left in re-quote mode.
            // providerList is still the empty list from the top, so the tabs and carrier combo
            // below are cleared.
            UtilGui.showErrorMessageDialog(e.getMessage(), "Error");
            FBLogger.error("Failed to get rates", e);
            setNeedsUpdate();
        }
        // Order matters: the tabs must hold the new providers before configureCarrierServiceCbos
        // selects a carrier on them.
        pnlCarrierTabs.updateProviders(providerList);
        configureCarrierServiceCbos(providerList);
        updateRatesWarning();
    }

    /**
     * Mutates the Service objects in place. The same objects are handed to the tab pane
     * afterwards, so the pane and getPurchasePrice see zero prices for these services.
     */
    private void hideCosts(List<Provider> providers) {
        for (Provider provider : providers) {
            for (Service service : provider.getServices()) {
                service.setPrice(Money.ZERO);
            }
        }
    }

    /**
     * In re-quote mode, only the basic inputs must be complete, because no service exists yet. In
     * purchase mode, a valid mapped service is also required.
     */
    protected boolean isDataValid() {
        if (!isDataComplete()) {
            return false;
        }
        if (needsUpdate) {
            return true;
        }
        return isServiceValid();
    }

    /**
     * Both checks show their own error dialog, so callers only need the boolean.
     */
    protected boolean isServiceValid() {
        Service service = pnlCarrierTabs.getSelectedService();
        if (service == null) {
            UtilGui.showErrorMessageDialog("You must select a service to purchase.", "Error");
            return false;
        }

        // The mapping function from the config decides whether the service level, looked up by the
        // service's token, is mapped; a false answer blocks the purchase.
        if (!config.getCheckMappingFunction().apply(ServiceLevelEnum.getByToken(service.getToken()))) {
            UtilGui.showErrorMessageDialog("The mapping for the selected carrier/service does not exist.", "Error");
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing the offending field
     * where there is one: label type, phone presence, phone format, per-carton insurance,
     * shipment-wide insurance, then billing. The phone format rules are checked only when
     * purchasing, not when re-quoting.
     */
    private boolean isDataComplete() {
        if (cboLabelFileType.getSelectedID() == -1) {
            UtilGui.showErrorMessageDialog("You must select a label file type.", "Error");
            cboLabelFileType.requestFocusInWindow();
            return false;
        }
        if (Util.isEmpty(txtRecipientPhone.getText())) {
            UtilGui.showErrorMessageDialog("Recipient phone number is required", "Error");
            txtRecipientPhone.requestFocusInWindow();
            return false;
        }
        if (!needsUpdate) {
            // The length rule counts digits only. For example, "+44 (0) 1234 567 890 12" has 17
            // digits and triggers the prompt. Only an explicit No stops; any other answer
            // continues.
            String phone = txtRecipientPhone.getText().replaceAll("[^\\d]", "");
            if (phone.length() > 15) {

                int result = UtilGui.showConfirmDialog(
                    "Phone numbers in excess of 15 digits will be truncated. Do you wish to continue?",
                    "Phone Number Length Error", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.NO_OPTION) {
                    txtRecipientPhone.requestFocusInWindow();
                    return false;
                }
            }
            // Catches inputs like "000-000", which reduce to "000000". A string with no digits
            // left reduces to "", which does not match "0+" and passes this check.
            if (phone.matches("0+")) {
                UtilGui.showErrorMessageDialog("Phone number cannot be all 0s.", "Invalid Phone Number");
                txtRecipientPhone.requestFocusInWindow();
                return false;
            }
        }


        // Every insured carton's provider is checked; null entries and uninsured cartons are
        // skipped, and the first mismatch ends validation.
        Map<String, InsuranceInfo> insuranceInfoMap = purchaseLabelLogic.getShipmentExtras()
            .getInsuranceInfo().getCartonInsuranceInfo();
        for (InsuranceInfo insuranceInfo : insuranceInfoMap.values()) {
            //check the insurance provider of every insured carton
            if (insuranceInfo != null && insuranceInfo.isInsured() && !verifyInsuranceInfo(insuranceInfo)) {
                return false;
            }
        }
        InsuranceInfo shipmentWideInsurance = purchaseLabelLogic.getShipmentExtras()
            .getInsuranceInfo().getShipmentWideInsurance();
        if (shipmentWideInsurance != null && shipmentWideInsurance.isInsured() && !verifyInsuranceInfo(
            shipmentWideInsurance)) {
            return false;
        }

        return cboBillingSelector.isDataValid();
    }

    /**
     * Passes when there is nothing to compare: in re-quote mode, with no service selected, or with
     * no insurance provider. Otherwise the provider must be the COVER_GENIUS token or match the
     * selected service's provider name ignoring case; for example, "abc" against "ABC" passes.
     */
    private boolean verifyInsuranceInfo(InsuranceInfo insuranceInfo) {

        if (!needsUpdate
            && pnlCarrierTabs.getSelectedService() != null && insuranceInfo != null
            && !Util.isEmpty(insuranceInfo.getProvider())
            && (!insuranceInfo.getProvider()
            .equals(ShippingInsuranceProviderEnum.COVER_GENIUS.getToken())
            && !insuranceInfo.getProvider()
            .equalsIgnoreCase(pnlCarrierTabs.getSelectedService().getProviderName()))) {
            //Coverage Insurance Provider must match Selected Service Provider
            UtilGui.showErrorMessageDialog(
                "Insurance provider must match selected carrier or be set to Shipsurance.", "Error");
            return false;
        }
        return true;
    }

    //Purchase
    protected void btnPurchaseLabelActionPerformed() {
        // Validation runs first in both modes. A re-quote defaults packaging to own packaging and
        // saves the carton type before fetching. A purchase needs the confirmation dialog to
        // return ACCEPT before labels are created.
        if (!isDataValid()) {
            return;
        }
        // Re-quote mode: make sure a packaging is chosen, store it on the cartons, and then fetch
        // rates behind a loading dialog.
        if (needsUpdate) {
            // An id of -1 means nothing is selected. Own packaging is the fallback so
            // updateCartonType always receives a value.
            if (cboCarrierPackaging.getSelectedID() == -1) {
                cboCarrierPackaging.setSelectedID(CarrierPackagingEnum.Own_Packaging.getId());
            }
            purchaseLabelLogic.updateCartonType(cboCarrierPackaging.getSelectedConst());

            new GenericBouncyDialog("Loading", "Loading", null, this::regenerateRates);
        } else {
            // Shows the combined main and return price. The purchase runs only when the user
            // confirms with ACCEPT; any other choice leaves the dialog open and unchanged.
            PurchaseConfirmationDialog purchaseConfirmationDialog =
                new PurchaseConfirmationDialog(getPurchasePrice());
            purchaseConfirmationDialog.setVisible(true);
            if (purchaseConfirmationDialog.getSaveOption() == ACCEPT) {
                new GenericBouncyDialog("Loading", "Loading", null, this::performPurchase);
            }
        }
    }

    /**
     * The notice is shown whenever the selected billing row has a carrier, and hidden when it has
     * none.
     */
    private void updateRatesWarning() {
        lblRatesWarning.setVisible(cboBillingSelector.getData().getCarrier() != null);
    }

    /**
     * Runs inside the loading dialog. The return label is created only after the main label
     * succeeds, and the dialog closes with ACCEPT only when both are done. On failure the error is
     * logged, shown, and rethrown as ExceptionMainFree.
     */
    private void performPurchase() {

        // One display object is shared by the main and return labels, using the chosen file type
        // and the config's purchase callback.
        LabelDisplay labelDisplay =
            new LabelDisplay(cboLabelFileType.getSelectedConst(), config.getPurchaseCallback());
        try {
            // The empty lambda means no extra step runs after label creation. The purchase info
            // reads the selected service, which isServiceValid confirmed before this runs.
            List<TrackingInfo> infoList = purchaseLabelLogic.createLabelsForRate(getPurchaseInfo(), () -> {
            });
            labelDisplay.displayLabels(infoList, "Shipping Label");
            // The return label is attempted only after the main label has been created and
            // displayed. A failure here still throws after the main label exists.
            if (this.chkReturnlabel.isSelected()) {

                List<TrackingInfo> returnInfoList =
                    returnLabelLogic.createLabelsForRate(this.chkReturnlabel.getReturnInfo(), () -> {
                    });

                labelDisplay.displayLabels(returnInfoList, "Return Label");
            }
            closeDialog(ACCEPT);
        } catch (Exception e) {
            FBLogger.error(e.getMessage(), e);
            this.showErrorDialog(e.getMessage(), "Error");
            throw new ExceptionMainFree(e.getMessage());
        }
    }

    /**
     * Assumes a selected service; getSelectedService returning null would fail here. The purchase
     * path reaches this only after isServiceValid has passed.
     */
    protected PurchaseLabelInfo getPurchaseInfo() {
        Service selectedService = pnlCarrierTabs.getSelectedService();
        return PurchaseLabelInfo.newBuilder().withLabelTypeEnum(cboLabelFileType.getSelectedConst())
            .withRateId(selectedService.getRateId())
            .withServiceLevelEnum(ServiceLevelEnum.getByToken(selectedService.getToken()))
            .withRatePrice(selectedService.getPrice()).build();
    }


    /**
     * Copies the selected billing row's account number, method, zip, country and carrier into the
     * request object that getRates sends with the quote request.
     */
    private BillingInfo getBillingInfo() {
        CustomerRow selectedRow = cboBillingSelector.getData();
        return BillingInfo.newBuilder().withBillingAccountNumber(selectedRow.getAccountNumber())
            .withBillingMethod(selectedRow.getDefaultShipmentBillingMethods())
            .withBillingZip(selectedRow.getBillingZip()).withBillingCountry(selectedRow.getBillingCountryCode())
            .withCarrierEnum(selectedRow.getCarrier()).build();
    }

    /**
     * Keeps the tabs on the combo's carrier and limits the packaging choices to that carrier, plus
     * own packaging.
     */
    protected void cboCarrierChanged() {
        pnlCarrierTabs.setSelectedProvider(cboCarrier.getSelectedConst());
        updateCarrierPackaging();
    }

    /**
     * Shows the total only in purchase mode with a service chosen. For example, a total of zero
     * (as with hidden non-sender costs) shows only the description, while a non-zero total appends
     * ": " and the Money text.
     */
    private void updatePurchasePrice() {
        if (hasServiceSelected && !needsUpdate) {
            if (getPurchasePrice().equals(Money.ZERO)) {
                btnPurchaseLabel.setText(getPurchasePriceDescriptionString());
            } else {
                btnPurchaseLabel.setText(getPurchasePriceDescriptionString() + ": " + getPurchasePrice());
            }
        }
    }

    /**
     * Overridable so a subclass can change the button wording while keeping the price suffix.
     */
    protected String getPurchasePriceDescriptionString() {
        return "Purchase Label";
    }

    /**
     * The return-label price plus the selected service's price. It needs a selected service, and
     * it is called only from code paths where one exists.
     */
    private Money getPurchasePrice() {
        return chkReturnlabel.getPrice().add(pnlCarrierTabs.getSelectedService().getPrice());
    }

    /**
     * The tab-to-combo half of the sync: the combo is matched by provider name, then
     * cboCarrierChanged sets the tab back and refreshes the packaging list.
     */
    protected void carrierChangedEvent(Provider provider) {
        cboCarrier.setSelectedByText(provider.getName());
        cboCarrierChanged();
    }

    protected void serviceChangedEvent(Service service) {
        setServiceIsSelected(service != null);

    }

    /**
     * Rebuilds the packaging options for the combo's carrier. If the option that ends up selected
     * is not in the new list, for example when no option is selected, own packaging is chosen.
     */
    protected void updateCarrierPackaging() {
        List<CarrierPackagingEnum> packagingForCarrier =
            CarrierPackagingEnum.byCarrierEnumWithOwnPackaging(cboCarrier.getSelectedConst());
        cboCarrierPackaging.init(packagingForCarrier.toArray(new CarrierPackagingEnum[0]));
        CarrierPackagingEnum selectedPackaging = cboCarrierPackaging.getSelectedConst();
        if (!packagingForCarrier.contains(selectedPackaging)) {
            cboCarrierPackaging.setSelectedID(CarrierPackagingEnum.Own_Packaging.getId());
        }
    }

    /**
     * Any packaging change, including one made by updateCarrierPackaging itself, invalidates the
     * current rates.
     */
    private void carrierPackagingChanged(ChangeEvent e) {
        setNeedsUpdate();
    }

    /**
     * Reference fields are sent with the quote request, so each typed key marks the rates stale.
     */
    private void txtReferenceKeyTyped(KeyEvent e) {
        setNeedsUpdate();
    }

    /**
     * The phone is pushed into the ship-to address on the next quote, so editing it forces a
     * re-quote.
     */
    private void txtRecipientPhoneKeyTyped() {
        setNeedsUpdate();
    }

    /**
     * The email is pushed into the ship-to address on the next quote, so editing it forces a
     * re-quote.
     */
    private void txtRecipientEmailKeyTyped() {
        setNeedsUpdate();
    }

    /**
     * Extras are saved only on confirm (ACCEPT). Toggling hazmat re-quotes at once, because it
     * changes which services are available. Any other change only marks the rates for update.
     */
    private void btnShipmentExtrasActionPerformed(ActionEvent e) {
        // Captured before the dialog edits anything, so the hazmat flag can be compared once the
        // new extras are accepted.
        boolean wasHazmat = purchaseLabelLogic.getShipmentExtras().isContainsHazmat();
        ShipmentExtrasDialog shipmentExtrasDialog = new ShipmentExtrasDialog(purchaseLabelLogic.getShipmentExtras());
        shipmentExtrasDialog.setVisible(true);
        if (shipmentExtrasDialog.getSaveOption() == ACCEPT) {
            ShipmentExtras newExtras = shipmentExtrasDialog.getShipmentExtras();
            purchaseLabelLogic.setShipmentExtras(newExtras);
            // A changed hazmat flag re-quotes straight away using the same packaging defaulting as
            // the purchase button's re-quote path.
            if (wasHazmat != newExtras.isContainsHazmat()) {
                //force update rates.
                if (cboCarrierPackaging.getSelectedID() == -1) {
                    cboCarrierPackaging.setSelectedID(CarrierPackagingEnum.Own_Packaging.getId());
                }
                purchaseLabelLogic.updateCartonType(cboCarrierPackaging.getSelectedConst());

                new GenericBouncyDialog("Loading", "Loading", null, this::regenerateRates);
            } else {
                setNeedsUpdate();
            }
        }
    }

    /**
     * Builds the widget tree: a scroll pane of labelled inputs above the carrier tab pane, and a
     * bottom panel with two notices and the main button. It also wires each input's listener to
     * the change handlers above.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        this.dialogPane = new JPanel();
        this.pnlButtons = new JPanel();
        this.lblUspsCartonLimit = new FBLabel();
        this.lblRatesWarning = new FBLabel();
        this.btnPurchaseLabel = new JButton();
        this.pnlContent = new JPanel();
        this.panel2 = new JScrollPane();
        this.panel1 = new JPanel();
        this.vSpacer2 = new JPanel(null);
        this.hSpacer1 = new JPanel(null);
        this.lblReturn = new FBLabel();
        this.chkReturnlabel = new ReturnLabelButton();
        var lblBillingInfo = new FBLabel();
        this.cboBillingSelector = new BillingInfoSelector();
        this.lblReference1 = new FBLabel();
        this.txtReference1 = new FBTextField();
        this.lblReference2 = new FBLabel();
        this.txtReference2 = new FBTextField();
        this.lblCarrierPackaging = new FBLabel();
        this.cboCarrier = new FBConstComboBox();
        this.cboCarrierPackaging = new FBConstComboBox();
        this.lblLabelFiletype = new FBLabel();
        this.cboLabelFileType = new FBConstComboBox();
        var lblRecipientPhone = new FBLabel();
        this.txtRecipientPhone = new FBTextFieldPhone();
        var lblRecipientEmail = new FBLabel();
        this.txtRecipientEmail = new FBTextField();
        this.btnShipmentExtras = new JButton();
        this.vSpacer1 = new JPanel(null);
        this.pnlCarrierTabs = new CarrierTabbedPane();

        //======== this ========
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setName("this");
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== dialogPane ========
        {
            this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            this.dialogPane.setName("dialogPane");
            this.dialogPane.setLayout(new BorderLayout());

            //======== pnlButtons ========
            {
                this.pnlButtons.setBorder(new EmptyBorder(12, 0, 0, 0));
                this.pnlButtons.setName("pnlButtons");
                this.pnlButtons.setLayout(new GridBagLayout());
                ((GridBagLayout) this.pnlButtons.getLayout()).columnWidths = new int[] {423, 359, 0};
                ((GridBagLayout) this.pnlButtons.getLayout()).rowHeights = new int[] {0, 0, 60};
                ((GridBagLayout) this.pnlButtons.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0};

                //---- lblUspsCartonLimit ----
                this.lblUspsCartonLimit.setText("* USPS rates unavailable for multi-carton shipments.");
                // ORing BOLD into the current style keeps any existing italic while making the
                // notice bold.
                this.lblUspsCartonLimit.setFont(this.lblUspsCartonLimit.getFont().deriveFont(this.lblUspsCartonLimit.getFont().getStyle() | Font.BOLD));
                this.lblUspsCartonLimit.setName("lblUspsCartonLimit");
                this.pnlButtons.add(this.lblUspsCartonLimit, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- lblRatesWarning ----
                this.lblRatesWarning.setText("* Rates not available with service levels when Third Party or Recipient billing are selected.");
                this.lblRatesWarning.setFont(this.lblRatesWarning.getFont().deriveFont(this.lblRatesWarning.getFont().getStyle() | Font.BOLD));
                this.lblRatesWarning.setName("lblRatesWarning");
                this.pnlButtons.add(this.lblRatesWarning, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- btnPurchaseLabel ----
                this.btnPurchaseLabel.setText("Purchase Label");
                this.btnPurchaseLabel.setName("btnPurchaseLabel");
                // The single button handler serves both re-quote and purchase, depending on
                // needsUpdate at click time.
                this.btnPurchaseLabel.addActionListener(e -> btnPurchaseLabelActionPerformed());
                this.pnlButtons.add(this.btnPurchaseLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            this.dialogPane.add(this.pnlButtons, BorderLayout.SOUTH);

            //======== pnlContent ========
            {
                this.pnlContent.setName("pnlContent");
                this.pnlContent.setLayout(new GridBagLayout());
                ((GridBagLayout) this.pnlContent.getLayout()).columnWidths = new int[] {0, 0};
                ((GridBagLayout) this.pnlContent.getLayout()).rowHeights = new int[] {205, 338, 25, 0};
                ((GridBagLayout) this.pnlContent.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
                ((GridBagLayout) this.pnlContent.getLayout()).rowWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};

                //======== panel2 ========
                {
                    this.panel2.setName("panel2");

                    //======== panel1 ========
                    {
                        this.panel1.setName("panel1");
                        this.panel1.setLayout(new GridBagLayout());
                        ((GridBagLayout) this.panel1.getLayout()).columnWidths = new int[] {0, 150, 190, 258, 0, 0};
                        ((GridBagLayout) this.panel1.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        ((GridBagLayout) this.panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout) this.panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                        //======== vSpacer2 ========
                        {
                            this.vSpacer2.setName("vSpacer2");
                        }
                        this.panel1.add(this.vSpacer2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //======== hSpacer1 ========
                        {
                            this.hSpacer1.setName("hSpacer1");
                        }
                        this.panel1.add(this.hSpacer1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblReturn ----
                        this.lblReturn.setText("Return Label");
                        this.lblReturn.setName("lblReturn");
                        this.panel1.add(this.lblReturn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- chkReturnlabel ----
                        this.chkReturnlabel.setName("chkReturnlabel");
                        this.panel1.add(this.chkReturnlabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblBillingInfo ----
                        lblBillingInfo.setText("Billing Info");
                        lblBillingInfo.setName("fBLabel1");
                        this.panel1.add(lblBillingInfo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- cboBillingSelector ----
                        this.cboBillingSelector.setName("cboBillingSelector");
                        this.panel1.add(this.cboBillingSelector, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblReference1 ----
                        this.lblReference1.setText("Reference Field 1");
                        this.lblReference1.setHorizontalAlignment(SwingConstants.LEFT);
                        this.lblReference1.setName("lblReference1");
                        this.panel1.add(this.lblReference1, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- txtReference1 ----
                        this.txtReference1.setToolTipText("50 character limit");
                        // Caps each reference field at 50 characters, matching its tooltip.
                        this.txtReference1.setMaxCharacters(50);
                        this.txtReference1.setName("txtReference1");
                        // keyTyped fires per typed character, so each keystroke marks the rates
                        // stale.
                        this.txtReference1.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyTyped(KeyEvent e) {
                                txtReferenceKeyTyped(e);
                            }
                        });
                        this.panel1.add(this.txtReference1, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblReference2 ----
                        this.lblReference2.setText("Reference Field 2");
                        this.lblReference2.setHorizontalAlignment(SwingConstants.LEFT);
                        this.lblReference2.setName("lblReference2");
                        this.panel1.add(this.lblReference2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- txtReference2 ----
                        this.txtReference2.setToolTipText("50 character limit");
                        this.txtReference2.setMaxCharacters(50);
                        this.txtReference2.setName("txtReference2");
                        this.txtReference2.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyTyped(KeyEvent e) {
                                txtReferenceKeyTyped(e);
                            }
                        });
                        this.panel1.add(this.txtReference2, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblCarrierPackaging ----
                        this.lblCarrierPackaging.setText("Carrier/Packaging");
                        this.lblCarrierPackaging.setHorizontalAlignment(SwingConstants.LEFT);
                        this.lblCarrierPackaging.setName("lblCarrierPackaging");
                        this.panel1.add(this.lblCarrierPackaging, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- cboCarrier ----
                        this.cboCarrier.setName("cboCarrier");
                        // Carrier combo changes flow into the tabs and packaging list but do not
                        // by themselves mark the rates stale.
                        this.cboCarrier.addChangeListener(e -> cboCarrierChanged());
                        this.panel1.add(this.cboCarrier, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- cboCarrierPackaging ----
                        this.cboCarrierPackaging.setName("cboCarrierPackaging");
                        // The packaging combo's change listener triggers setNeedsUpdate.
                        this.cboCarrierPackaging.addChangeListener(this::carrierPackagingChanged);
                        this.panel1.add(this.cboCarrierPackaging, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblLabelFiletype ----
                        this.lblLabelFiletype.setText("Label File Type");
                        this.lblLabelFiletype.setHorizontalAlignment(SwingConstants.LEFT);
                        this.lblLabelFiletype.setName("lblLabelFiletype");
                        this.panel1.add(this.lblLabelFiletype, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- cboLabelFileType ----
                        this.cboLabelFileType.setName("cboLabelFileType");
                        this.panel1.add(this.cboLabelFileType, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblRecipientPhone ----
                        lblRecipientPhone.setText("Recipient Phone:");
                        lblRecipientPhone.setName("fBLabel2");
                        this.panel1.add(lblRecipientPhone, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- txtRecipientPhone ----
                        this.txtRecipientPhone.setName("txtRecipientPhone");
                        // Each typed character in the phone field marks the rates stale.
                        this.txtRecipientPhone.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyTyped(KeyEvent e) {
                                txtRecipientPhoneKeyTyped();
                            }
                        });
                        this.panel1.add(this.txtRecipientPhone, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- lblRecipientEmail ----
                        lblRecipientEmail.setText("Recipient Email:");
                        lblRecipientEmail.setName("fBLabel3");
                        this.panel1.add(lblRecipientEmail, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- txtRecipientEmail ----
                        this.txtRecipientEmail.setName("txtRecipientEmail");
                        // Each typed character in the email field marks the rates stale.
                        this.txtRecipientEmail.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyTyped(KeyEvent e) {
                                txtRecipientEmailKeyTyped();
                            }
                        });
                        this.panel1.add(this.txtRecipientEmail, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //---- btnShipmentExtras ----
                        this.btnShipmentExtras.setText("Shipment Extras");
                        this.btnShipmentExtras.setName("btnShipmentExtras");
                        // Opens the extras editor; see btnShipmentExtrasActionPerformed for how
                        // accepted changes affect the rates.
                        this.btnShipmentExtras.addActionListener(this::btnShipmentExtrasActionPerformed);
                        this.panel1.add(this.btnShipmentExtras, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                        //======== vSpacer1 ========
                        {
                            this.vSpacer1.setName("vSpacer1");
                        }
                        this.panel1.add(this.vSpacer1, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));
                    }
                    // The inputs panel scrolls inside the top row of the content area, whose
                    // height is set by rowHeights.
                    this.panel2.setViewportView(this.panel1);
                }
                this.pnlContent.add(this.panel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- pnlCarrierTabs ----
                this.pnlCarrierTabs.setPreferredSize(new Dimension(188, 120));
                this.pnlCarrierTabs.setName("pnlCarrierTabs");
                this.pnlContent.add(this.pnlCarrierTabs, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));
            }
            this.dialogPane.add(this.pnlContent, BorderLayout.CENTER);
        }
        contentPane.add(this.dialogPane, BorderLayout.CENTER);
        // Sizes the dialog to its preferred layout before centring it on its owner window.
        pack();
        setLocationRelativeTo(getOwner());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    private JPanel pnlButtons;
    private FBLabel lblUspsCartonLimit;
    private FBLabel lblRatesWarning;
    /**
     * Protected so subclasses can adjust it. Its text cycles among "Update Rates", SELECT_RATE and
     * the priced purchase text as the state changes.
     */
    protected JButton btnPurchaseLabel;
    private JPanel pnlContent;
    private JScrollPane panel2;
    private JPanel panel1;
    private JPanel vSpacer2;
    private JPanel hSpacer1;
    protected FBLabel lblReturn;
    /**
     * Beyond its checkbox role, it supplies the return price for getPurchasePrice and the request
     * data for the return label.
     */
    protected ReturnLabelButton chkReturnlabel;
    private BillingInfoSelector cboBillingSelector;
    protected FBLabel lblReference1;
    protected FBTextField txtReference1;
    protected FBLabel lblReference2;
    protected FBTextField txtReference2;
    protected FBLabel lblCarrierPackaging;
    /**
     * Its options are replaced after every quote with only the carriers that returned rates.
     */
    protected FBConstComboBox<CarrierEnum> cboCarrier;
    protected FBConstComboBox<CarrierPackagingEnum> cboCarrierPackaging;
    protected FBLabel lblLabelFiletype;
    protected FBConstComboBox<LabelTypeEnum> cboLabelFileType;
    private FBTextFieldPhone txtRecipientPhone;
    private FBTextField txtRecipientEmail;
    private JButton btnShipmentExtras;
    private JPanel vSpacer1;
    /**
     * The selected service here is what gets validated, priced and purchased, and setNeedsUpdate
     * clears it.
     */
    protected CarrierTabbedPane pnlCarrierTabs;
    // JFormDesigner - End of variables declaration  //GEN-END:variables


}
