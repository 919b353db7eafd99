/*
 * Builds and drives a dialog that quotes and buys a return shipping label. The constructor fills
 * the form from the logic object's from and to addresses and from the config, applies a customer
 * row, then fetches quotes through getRates. getRates pushes the providers into the carrier tabs
 * and rebuilds the carrier and packaging combos. The shared needsUpdate flag switches the single
 * action button between refetching rates and purchasing: edits to phone, email, references,
 * packaging, address or shipment extras set it, and a successful quote clears it. Purchasing
 * checks the inputs and the chosen service, asks for confirmation, creates labels through the
 * logic object and opens one viewer window per label.
 */
package com.dortevia.plugins.shipexpress.ui.returnLabel.postShipReturnLabel;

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
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.PostShipReturnLabelLogic;
import com.dortevia.plugins.shipexpress.model.AddressDetails;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PurchaseLabelDialogConfig;
import com.dortevia.plugins.shipexpress.ui.address.addressEditor.AddressPanel;
import com.dortevia.plugins.shipexpress.ui.carrier.CarrierTabbedPane;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.label.LabelDisplayDialog;
import com.dortevia.plugins.shipexpress.ui.purchaseLabel.PurchaseConfirmationDialog;
import com.dortevia.plugins.shipexpress.ui.shipmentExtras.ShipmentExtrasDialog;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.CountryConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;
import com.calvelix.exception.InvalidRequestException;
import com.google.gson.JsonSyntaxException;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

public class PostShipReturnLabelDialog extends PluginDialog {

    /**
     * Button text while rates are current but no service is chosen; setUpdated and
     * setServiceIsSelected(false) both use it.
     */
    private static final String SELECT_RATE = "Please select a rate";
    /**
     * When true, the rates on screen are stale: the action button reads "Update Rates" and
     * refetches instead of buying, and setServiceIsSelected ignores service selections.
     */
    protected boolean needsUpdate;
    /**
     * Last service state accepted while rates were current; updatePurchasePrice writes a price
     * only when it is true, and the constructor reads it to tell whether a preselected service
     * took.
     */
    protected boolean hasServiceSelected;

    private final PostShipReturnLabelLogic postShipReturnLabelLogic;
    private final PurchaseLabelDialogConfig config;
    /**
     * Taken from the config once at construction; initCustomerInfo scans these rows to choose a
     * starting carrier or rate.
     */
    private final List<CustomerRow> customerRows;
    private JPanel vSpacer3;
    private JPanel hSpacer1;
    private JPanel panel1;
    protected FBLabel lblReference1;
    protected FBTextField txtReference1;
    protected FBLabel lblReference2;
    protected FBTextField txtReference2;
    protected FBLabel lblCarrierPackaging;
    protected FBConstComboBox<CarrierEnum> cboCarrier;
    protected FBConstComboBox<CarrierPackagingEnum> cboCarrierPackaging;
    protected FBLabel lblLabelFiletype;
    protected FBConstComboBox<LabelTypeEnum> cboLabelFileType;
    private FBLabel lblReturnAddress;
    private AddressPanel pnlReturnAddress;
    private FBTextFieldPhone txtCustomerPhone;
    private FBTextField txtCustomerEmail;
    private JButton btnShipmentExtras;
    private JPanel vSpacer1;
    private JPanel hSpacer2;
    protected CarrierTabbedPane pnlCarrierTabs;
    private JPanel pnlButtons;
    protected JButton btnPurchaseReturnLabel;
    private JPanel vSpacer2;

    /**
     * Any exception that getRates does not handle itself, or one from preselectService, leaves the
     * constructor as the Exception built by setInitialRates, so no dialog is returned.
     */
    public PostShipReturnLabelDialog(PostShipReturnLabelLogic postShipReturnLabelLogic, PurchaseLabelDialogConfig config) throws Exception {
        // Must run first, since every component used below, and the listeners wired to them, are
        // created there.
        initComponents();
        setIcon("/images/returnShippingLabel16.png");
        this.postShipReturnLabelLogic = postShipReturnLabelLogic;
        this.config = config;
        this.customerRows = config.getCustomerRows();
        // pnlReturnAddress already has the pnlReturnAddressPropertyChange listener from
        // initComponents, so any property change fired while it loads the from address marks rates
        // stale; the first quote below settles the flag again.
        pnlReturnAddress.initComponent(AddressDetails.toAddressDetails(postShipReturnLabelLogic.getFromAddress()));
        txtCustomerEmail.setText(postShipReturnLabelLogic.getToAddress().getEmail());
        txtCustomerPhone.setText(postShipReturnLabelLogic.getToAddress().getPhone());
        // Order matters: the combos are filled before initCustomerInfo selects in them, and the
        // customer row's choices are made before the first quote rebuilds the carrier combo from
        // the quoted providers.
        initComponentValues(config);
        initCustomerInfo();
        setInitialRates();
        // Rebuilding the carrier combo after the first quote sets the packaging, which marks the
        // rates stale. That is undone here, unless the quote gave no rates or a service was
        // preselected.
        if (pnlCarrierTabs.getTabCount() > 0 && !hasServiceSelected) {
            setUpdated();
        }
        // The callbacks are registered only after the first quote, so tab changes made while
        // building reach neither carrierChangedEvent nor serviceChangedEvent; this is why
        // preselectService calls serviceChangedEvent itself.
        pnlCarrierTabs.setCarrierChangedCallback(this::carrierChangedEvent);
        pnlCarrierTabs.setServiceChangedCallback(this::serviceChangedEvent);
        // The old and new values differ, so firePropertyChange notifies the dialog's listeners on
        // every address panel change; the listener is added after the address was loaded, so the
        // initial load does not fire it.
        pnlReturnAddress.addPropertyChangeListener(evt -> firePropertyChange("needsUpdate", 0, 1));
    }

    /**
     * Each label gets its own pooled task that loads a viewer window, which is then shown on the
     * event thread. Calling shutdown only stops new submissions; tasks already queued still run.
     */
    public void displayLabels(List<TrackingInfo> infoList, String title) {

        ExecutorService executorService =
                Executors.newCachedThreadPool();

        for (TrackingInfo info : infoList) {
            // submit keeps any exception thrown inside the task in its Future, which nothing
            // reads, so a failing viewer does not reach this method's caller.
            executorService.submit(() -> {
                LabelDisplayDialog labelDisplayDialog = new LabelDisplayDialog(info.getLabelUrl());

                labelDisplayDialog.addWindowListener(new WindowAdapter() {
                    // windowClosed delegates to windowClosing, and a window can receive both
                    // events when the user closes it; this flag makes the purchase callback run
                    // once per viewer.
                    boolean hasClosed = false;

                    @Override
                    public void windowClosing(WindowEvent e) {
                        if (hasClosed) {
                            return;
                        }
                        hasClosed = true;
                        config.getPurchaseCallback().run();
                    }

                    @Override
                    public void windowClosed(WindowEvent e) {
                        windowClosing(e);
                    }
                });

                labelDisplayDialog.setTitle(title);
                // The viewer is built on the pool thread but made visible on the event dispatch
                // thread, as Swing's threading rule requires.
                SwingUtilities.invokeLater(() -> labelDisplayDialog.setVisible(true));
            });
        }

        executorService.shutdown();
    }

    protected void setInitialRates() throws Exception {
        try {
            getRates();
            preselectService();
        } catch (Exception e) {
            throw new Exception(getErrorMessageForRates(e), e);
        }
    }

    /**
     * The exception message is parsed as a JSON ParcelError. Only the first parcel's errors are
     * used, joined by newlines: two errors become a two-line message. If nothing parses into
     * parcel errors, or the message is not JSON (a connection error), the raw message is returned
     * unchanged.
     */
    protected String getErrorMessageForRates(Exception e) {
        String message = e.getMessage();
        try {
            ParcelError error = PluginUtil.gson().fromJson(message, ParcelError.class);
            // Both checks are needed: fromJson gives null for a null message, and JSON without a
            // parcel errors field leaves that field null.
            if (error != null && error.getParcelErrors() != null) {
                message = String.join("\n", error.getParcelErrors().getFirst().getErrors());
            }
        } catch (JsonSyntaxException notJson) {
            // A plain-text message is shown as it is.
        }
        return message;
    }

    /**
     * Passes the tabs' own selection back, not the config value, so the button reflects what the
     * tabs actually accepted from the quoted rates.
     */
    protected void preselectService() {
        if (config.getShipmentService() != null) {
            pnlCarrierTabs.setSelectedService(config.getShipmentService());
            serviceChangedEvent(pnlCarrierTabs.getSelectedService());
        }
    }

    /**
     * Receives the tabs' service changes once registered; null means no service, which disables
     * the purchase button unless rates are stale.
     */
    protected void serviceChangedEvent(Service service) {
        setServiceIsSelected(service != null);
    }

    protected void initComponentValues(PurchaseLabelDialogConfig config) {
        // Packaging starts with every value; updateCarrierPackaging narrows it once a carrier is
        // chosen.
        cboCarrierPackaging.init(CarrierPackagingEnum.values());
        txtReference1.setText(config.getReferenceField1());
        txtReference2.setText(config.getReferenceField2());
        cboLabelFileType.init(LabelTypeEnum.values());
        cboLabelFileType.setSelectedID(config.getMainSettings().getMiscellaneousSettings().getLabelTypeEnum().getId());
        cboCarrier.init(CarrierEnum.values());
        // With no shipment carrier, -1 is passed, the id this class treats as no selection when it
        // checks the label type and packaging combos.
        cboCarrier.setSelectedID(config.getShipmentCarrier() != null ? config.getShipmentCarrier().getId() : -1);
    }

    protected void getRates() throws Exception {
        // Starts empty so that after an InvalidRequestException the tabs and carrier combo are
        // still rebuilt, from no providers.
        List<Provider> providerList = new ArrayList<>();
        try {
            // Phone and email are pushed into the logic before quoting so the quote uses the
            // fields' current text; references and return address are likewise read at call time.
            postShipReturnLabelLogic.updateShipToAddress(txtCustomerPhone.getText(), txtCustomerEmail.getText());

            providerList = postShipReturnLabelLogic.retrieveQuotes(
                    txtReference1.getText(), txtReference2.getText(), pnlReturnAddress.getAddress());

            // An empty quote keeps the dialog in update mode, so the button offers another fetch
            // instead of a purchase.
            if (Util.isEmpty(providerList)) {
                UtilGui.showMessageDialog("No rates provided by Calvelix.");
                setNeedsUpdate();
            } else {
                setUpdated();
            }
        } catch (InvalidRequestException e) {
            UtilGui.showErrorMessageDialog(e.getMessage(), "Error");
            FBLogger.error("Failed to get rates", e);
            setNeedsUpdate();
        }

        // Any exception other than InvalidRequestException skips these two calls and goes to the
        // caller, setInitialRates or regenerateRates.
        pnlCarrierTabs.updateProviders(providerList);
        // The carrier combo is replaced by the quoted carriers with the first one selected, so a
        // carrier chosen earlier stays selected only if it comes first.
        configureCarrierServiceCbos(providerList);
    }

    /**
     * The selected service's token is turned into a ServiceLevelEnum and handed to the config's
     * mapping check; each failure shows its own error and returns false.
     */
    protected boolean isServiceValid() {
        Service service = pnlCarrierTabs.getSelectedService();

        if (service == null) {
            UtilGui.showErrorMessageDialog("You must select a service to purchase.", "Error");
            return false;
        }

        if (!config.getCheckMappingFunction().apply(ServiceLevelEnum.getByToken(service.getToken()))) {
            UtilGui.showErrorMessageDialog(
                    "The mapping for the selected carrier/service does not exist.", "Error");
            return false;
        }

        return true;
    }

    /**
     * Reads the selected service without a null check, so it relies on isDataValid having
     * confirmed a selection before performPurchase runs.
     */
    protected PurchaseLabelInfo getPurchaseInfo() {
        Service selectedService = pnlCarrierTabs.getSelectedService();

        return PurchaseLabelInfo.newBuilder()
                .withLabelTypeEnum(cboLabelFileType.getSelectedConst())
                .withRateId(selectedService.getRateId())
                .withServiceLevelEnum(ServiceLevelEnum.getByToken(selectedService.getToken()))
                .withRatePrice(selectedService.getPrice())
                .build();
    }

    /**
     * Keeps the tabs on the combo's carrier and narrows packaging to that carrier; runs from the
     * combo's change listener and directly after a rebuild.
     */
    protected void cboCarrierChanged() {
        pnlCarrierTabs.setSelectedProvider(cboCarrier.getSelectedConst());
        updateCarrierPackaging();
    }

    protected void updateCarrierPackaging() {
        List<CarrierPackagingEnum> packagingForCarrier =
                CarrierPackagingEnum.byCarrierEnumWithOwnPackaging(
                        cboCarrier.getSelectedConst());

        cboCarrierPackaging.init(packagingForCarrier.toArray(new CarrierPackagingEnum[0]));

        CarrierPackagingEnum selectedPackaging = cboCarrierPackaging.getSelectedConst();
        // Example: after switching to a carrier whose packaging list lacks the current selection,
        // Own_Packaging is selected instead.
        if (!packagingForCarrier.contains(selectedPackaging)) {
            cboCarrierPackaging.setSelectedID(CarrierPackagingEnum.Own_Packaging.getId());
        }
    }

    /**
     * Overridable prefix for the purchase button; updatePurchasePrice appends the price after a
     * colon when the price is not zero.
     */
    protected String getPurchasePriceDescriptionString() {
        return "Purchase Label";
    }

    /**
     * A tab-driven carrier change: the combo is matched by the provider's name, then the same path
     * as a combo change runs.
     */
    protected void carrierChangedEvent(Provider provider) {
        cboCarrier.setSelectedByText(provider.getName());
        cboCarrierChanged();
    }

    /**
     * Completeness is checked first, so a missing file type or phone is reported before any
     * service problem, and each click shows at most one error.
     */
    protected boolean isDataValid() {
        if (!isDataComplete()) {
            return false;
        }

        return isServiceValid();
    }

    /**
     * Runs inside the loading dialog; unlike setInitialRates it shows and logs failures instead of
     * throwing, so the dialog stays open.
     */
    protected void regenerateRates() {
        try {
            if (isDataComplete()) {
                getRates();

                CarrierEnum carrier = cboCarrier.getSelectedConst();
                // The carrier combo was just rebuilt with its first quoted carrier selected, so
                // the tabs are moved to match it.
                pnlCarrierTabs.setSelectedProvider(carrier);
            }
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog(e.getMessage(), "Could not get rates from Calvelix");
            FBLogger.error("Could not get rates from Calvelix", e);
        }
    }

    /**
     * A row for the shipment's own carrier wins, otherwise the first default row is used, and with
     * neither nothing is selected. Example: rows for carrier A (default) and carrier B with
     * shipment carrier B pick B; with no shipment carrier, equals is false for every row and A is
     * picked.
     */
    private void initCustomerInfo() {
        for (CustomerRow row : customerRows) {
            if (row.getCarrier().equals(config.getShipmentCarrier())) {
                configureCustomerInfo(row);
                return;
            }
        }

        for (CustomerRow row : customerRows) {
            if (row.isDefault()) {
                configureCustomerInfo(row);
                return;
            }
        }
    }

    /**
     * Enters update mode: the button becomes an enabled "Update Rates" and the tab selection is
     * cleared, so a service from stale rates cannot be bought.
     */
    private void setNeedsUpdate() {
        needsUpdate = true;
        btnPurchaseReturnLabel.setText("Update Rates");
        btnPurchaseReturnLabel.setEnabled(true);
        pnlCarrierTabs.setSelectedService(null);
    }

    /**
     * Rates are current, but the button stays disabled until setServiceIsSelected(true) reports a
     * chosen service.
     */
    private void setUpdated() {
        needsUpdate = false;
        btnPurchaseReturnLabel.setText(SELECT_RATE);
        btnPurchaseReturnLabel.setEnabled(false);
    }

    /**
     * Ignored in update mode, so picking a service cannot turn "Update Rates" into a purchase
     * button showing stale prices.
     */
    private void setServiceIsSelected(boolean val) {
        if (!needsUpdate) {
            hasServiceSelected = val;
            btnPurchaseReturnLabel.setEnabled(val);
            if (val) {
                updatePurchasePrice();
            } else {
                btnPurchaseReturnLabel.setText(SELECT_RATE);
            }
        }
    }

    /**
     * The mapped rate or carrier is chosen in the tabs first, then the combo is set to the row's
     * carrier id.
     */
    private void configureCustomerInfo(CustomerRow customerRow) {
        selectMappedRate(customerRow);
        cboCarrier.setSelectedID(customerRow.getCarrier().getId());
    }

    private void selectCarrier(CarrierEnum carrier) {
        pnlCarrierTabs.setSelectedProvider(carrier);
    }

    private void selectRate(ServiceLevelEnum service) {
        pnlCarrierTabs.setSelectedService(service);
    }

    /**
     * Enum constants can be compared by identity. Only the shipment's own carrier gets its service
     * preselected; any other carrier just gets its tab selected.
     */
    private void selectMappedRate(CustomerRow customerRow) {
        if (config.getShipmentCarrier() == customerRow.getCarrier()) {
            selectRate(config.getShipmentService());
        }
        else {
            selectCarrier(customerRow.getCarrier());
        }
    }

    /**
     * Each provider is looked up by name and added in provider order, so the combo offers only
     * quoted carriers; with no providers it is left empty.
     */
    private void configureCarrierServiceCbos(List<Provider> providerList) {
        List<CarrierEnum> carrierEnums = new ArrayList<>();

        for (Provider provider : providerList) {
            carrierEnums.add(CarrierEnum.getCarrierByName(provider.getName()));
        }

        cboCarrier.init(carrierEnums.toArray(new CarrierEnum[0]));

        cboCarrier.setSelectedFirstItem();

        // Called directly so tabs and packaging follow the newly selected first item.
        cboCarrierChanged();
    }

    /**
     * No extra per-label callback is passed. On success the labels are shown and the dialog closes
     * with ACCEPT. On failure the error is logged and shown, then rethrown as ExceptionMainFree.
     */
    private void performPurchase() {
        try {
            List<TrackingInfo> infoList = postShipReturnLabelLogic.createLabelsForRate(getPurchaseInfo(), () -> {});
            // displayLabels only queues viewer tasks, so the dialog closes without waiting for the
            // viewers to open.
            displayLabels(infoList, "Shipping Label");
            closeDialog(ACCEPT);
        } catch (Exception e) {
            FBLogger.error(e.getMessage(), e);
            showErrorDialog(e.getMessage(), "Error");
            throw new ExceptionMainFree(e.getMessage());
        }
    }

    /**
     * Checks run in order and stop at the first failure, moving focus to the field at fault. The
     * US rule counts digits only: "(555) 123-4567" strips to 10 digits and passes, while a leading
     * 1 gives 11 and fails.
     */
    private boolean isDataComplete() {
        if (cboLabelFileType.getSelectedID() == -1) {
            UtilGui.showErrorMessageDialog("You must select a label file type.", "Error");
            cboLabelFileType.requestFocusInWindow();
            return false;
        }

        if (Util.isEmpty(txtCustomerPhone.getText())) {
            UtilGui.showErrorMessageDialog("Recipient phone number is required", "Error");
            txtCustomerPhone.requestFocusInWindow();
            return false;
        }

        // The rule depends on the logic's from address country, while the digits come from the
        // address currently in the return address panel.
        if (postShipReturnLabelLogic.getFromAddress().getCountryCode().equals(CountryConst.US.getCode())) {
            String phone = pnlReturnAddress.getAddress().getPhone().replaceAll("[^\\d]", "");
            if (phone.length() != 10) {
                UtilGui.showErrorMessageDialog(
                        "Return address phone number must contain 10 digits for US shipments. Please open the address editor and correct this.",
                        "Error");
                pnlReturnAddress.requestFocusInWindow();
                return false;
            }
        }

        return true;
    }

    /**
     * A zero price shows the prefix alone; any other price is appended as the prefix, ": " and the
     * Money's string form.
     */
    private void updatePurchasePrice() {
        if (hasServiceSelected && !needsUpdate) {
            if (getPurchasePrice().equals(Money.ZERO)) {
                btnPurchaseReturnLabel.setText(getPurchasePriceDescriptionString());
            }
            else {
                btnPurchaseReturnLabel.setText(getPurchasePriceDescriptionString() + ": " + getPurchasePrice());
            }
        }
    }

    /**
     * Assumes a selected service; its callers reach it only after a service was chosen or
     * validated.
     */
    private Money getPurchasePrice() {
        return pnlCarrierTabs.getSelectedService().getPrice();
    }

    private void btnShipmentExtrasActionPerformed(ActionEvent e) {
        // The extras dialog starts from the logic object's current extras; its result is read
        // after setVisible returns.
        ShipmentExtrasDialog shipmentExtrasDialog = new ShipmentExtrasDialog(postShipReturnLabelLogic.getShipmentExtras());
        shipmentExtrasDialog.setVisible(true);

        // ACCEPT is the same save option this dialog passes to closeDialog on success. Extras change
        // the quote, so rates must be refetched.
        if (shipmentExtrasDialog.getSaveOption() == ACCEPT) {
            postShipReturnLabelLogic.setShipmentExtras(shipmentExtrasDialog.getShipmentExtras());
            setNeedsUpdate();
        }
    }

    /**
     * The button has two modes chosen by needsUpdate: refetch rates after a completeness check, or
     * purchase after full validation and confirmation.
     */
    private void btnPurchaseReturnLabelActionPerformed() {
        if (needsUpdate) {
            if (!isDataComplete()) {
                return;
            }

            // A missing packaging falls back to Own_Packaging so updateCartonType gets a value
            // before the new quote.
            if (cboCarrierPackaging.getSelectedID() == -1) {
                cboCarrierPackaging.setSelectedID(CarrierPackagingEnum.Own_Packaging.getId());
            }

            postShipReturnLabelLogic.updateCartonType(cboCarrierPackaging.getSelectedConst());

            // The fetch runs behind a loading dialog; regenerateRates handles its own errors.
            new GenericBouncyDialog("Loading", "Loading", null, this::regenerateRates);
        }
        else {
            if (!isDataValid()) {
                return;
            }

            // The confirmation shows the selected service's price; only ACCEPT goes on to the
            // purchase.
            PurchaseConfirmationDialog purchaseConfirmationDialog = new PurchaseConfirmationDialog(getPurchasePrice());
            purchaseConfirmationDialog.setVisible(true);

            if (purchaseConfirmationDialog.getSaveOption() == ACCEPT) {
                new GenericBouncyDialog("Loading", "Loading", null, this::performPurchase);
            }
        }
    }

    /**
     * Any typed key, even one that leaves the text unchanged, marks rates stale, since phone and
     * email are sent with the next quote.
     */
    private void txtRecipientPhoneKeyTyped() {
        setNeedsUpdate();
    }

    private void txtRecipientEmailKeyTyped() {
        setNeedsUpdate();
    }

    /**
     * Reference fields mark rates stale only on their action event, pressing Enter in the field;
     * getRates reads their text either way.
     */
    private void txtReference1ActionPerformed(ActionEvent e) {
        setNeedsUpdate();
    }

    private void carrierPackagingChanged(ChangeEvent e) {
        setNeedsUpdate();
    }

    private void txtReference2ActionPerformed(ActionEvent e) {
        setNeedsUpdate();
    }

    /**
     * A listener added without a property name receives every bound property change of the panel,
     * so any such change marks rates stale.
     */
    private void pnlReturnAddressPropertyChange(PropertyChangeEvent e) {
        setNeedsUpdate();
    }

    /**
     * Builds the layout and wires the listeners: each input leads to setNeedsUpdate, except the
     * carrier combo, which goes to cboCarrierChanged; the two buttons open extras or run the main
     * action.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        vSpacer3 = new JPanel(null);
        hSpacer1 = new JPanel(null);
        panel1 = new JPanel();
        lblReference1 = new FBLabel();
        txtReference1 = new FBTextField();
        lblReference2 = new FBLabel();
        txtReference2 = new FBTextField();
        lblCarrierPackaging = new FBLabel();
        cboCarrier = new FBConstComboBox();
        cboCarrierPackaging = new FBConstComboBox();
        lblLabelFiletype = new FBLabel();
        cboLabelFileType = new FBConstComboBox();
        lblReturnAddress = new FBLabel();
        pnlReturnAddress = new AddressPanel();
        FBLabel lblCustomerPhone = new FBLabel();
        txtCustomerPhone = new FBTextFieldPhone();
        FBLabel lblCustomerEmail = new FBLabel();
        txtCustomerEmail = new FBTextField();
        btnShipmentExtras = new JButton();
        vSpacer1 = new JPanel(null);
        hSpacer2 = new JPanel(null);
        pnlCarrierTabs = new CarrierTabbedPane();
        pnlButtons = new JPanel();
        btnPurchaseReturnLabel = new JButton();
        vSpacer2 = new JPanel(null);

        //======== this ========
        setTitle("Return Label");
        Container contentPane = getContentPane();
        // Column 1 is fixed at 791 pixels and rows 1 and 2 at 292 and 304, holding the form panel
        // and the carrier tabs; the only non-zero weights sit on an extra last column and row, so
        // spare space goes there.
        contentPane.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] {0, 791, 0, 0};
        ((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] {0, 292, 304, 0, 0, 0};
        ((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
        ((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
        contentPane.add(vSpacer3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));
        contentPane.add(hSpacer1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //======== panel1 ========
        {
            // Form grid: labels in column 0 (150 wide), inputs in column 1 (190), packaging in
            // column 2 (236); rows 0 to 7 hold the fields and row 8 a spacer.
            panel1.setLayout(new GridBagLayout());
            ((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {150, 190, 236, 0, 0};
            ((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            ((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};
            ((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

            //---- lblReference1 ----
            lblReference1.setText("Reference Field 1");
            lblReference1.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(lblReference1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- txtReference1 ----
            txtReference1.setToolTipText("50 character limit");
            // Typed length is capped at 50 characters, matching the tooltip.
            txtReference1.setMaxCharacters(50);
            txtReference1.addActionListener(e -> txtReference1ActionPerformed(e));
            panel1.add(txtReference1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblReference2 ----
            lblReference2.setText("Reference Field 2");
            lblReference2.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(lblReference2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- txtReference2 ----
            txtReference2.setToolTipText("50 character limit");
            txtReference2.setMaxCharacters(50);
            txtReference2.addActionListener(e -> txtReference2ActionPerformed(e));
            panel1.add(txtReference2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblCarrierPackaging ----
            lblCarrierPackaging.setText("Carrier/Packaging");
            lblCarrierPackaging.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(lblCarrierPackaging, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- cboCarrier ----
            cboCarrier.addChangeListener(e -> cboCarrierChanged());
            panel1.add(cboCarrier, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- cboCarrierPackaging ----
            cboCarrierPackaging.addChangeListener(e -> carrierPackagingChanged(e));
            panel1.add(cboCarrierPackaging, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblLabelFiletype ----
            lblLabelFiletype.setText("Label File Type");
            lblLabelFiletype.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(lblLabelFiletype, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));
            panel1.add(cboLabelFileType, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblReturnAddress ----
            lblReturnAddress.setText("Return Address");
            panel1.add(lblReturnAddress, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- pnlReturnAddress ----
            pnlReturnAddress.addPropertyChangeListener(e -> pnlReturnAddressPropertyChange(e));
            panel1.add(pnlReturnAddress, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblCustomerPhone ----
            lblCustomerPhone.setText("Customer Phone:");
            panel1.add(lblCustomerPhone, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- txtCustomerPhone ----
            txtCustomerPhone.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    txtRecipientPhoneKeyTyped();
                }
            });
            panel1.add(txtCustomerPhone, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- lblCustomerEmail ----
            lblCustomerEmail.setText("Customer Email:");
            panel1.add(lblCustomerEmail, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- txtCustomerEmail ----
            txtCustomerEmail.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    txtRecipientEmailKeyTyped();
                }
            });
            panel1.add(txtCustomerEmail, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- btnShipmentExtras ----
            btnShipmentExtras.setText("Shipment Extras");
            btnShipmentExtras.addActionListener(e -> btnShipmentExtrasActionPerformed(e));
            panel1.add(btnShipmentExtras, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));
            panel1.add(vSpacer1, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));
        }
        contentPane.add(panel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));
        contentPane.add(hSpacer2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- pnlCarrierTabs ----
        pnlCarrierTabs.setPreferredSize(new Dimension(188, 120));
        contentPane.add(pnlCarrierTabs, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //======== pnlButtons ========
        {
            // The empty border adds 12 pixels above the button; column 0 (405 wide) stays empty,
            // so the button sits in column 1 within a 60-pixel row 2.
            pnlButtons.setBorder(new EmptyBorder(12, 0, 0, 0));
            pnlButtons.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlButtons.getLayout()).columnWidths = new int[] {405, 193};
            ((GridBagLayout)pnlButtons.getLayout()).rowHeights = new int[] {0, 0, 60};
            ((GridBagLayout)pnlButtons.getLayout()).columnWeights = new double[] {0.0, 1.0};

            //---- btnPurchaseReturnLabel ----
            btnPurchaseReturnLabel.setText("Purchase Return Label");
            btnPurchaseReturnLabel.addActionListener(e -> btnPurchaseReturnLabelActionPerformed());
            pnlButtons.add(btnPurchaseReturnLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        contentPane.add(pnlButtons, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));
        contentPane.add(vSpacer2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 5), 0, 0));
        // pack sizes the window from the grid above before it is centered on its owner.
        pack();
        setLocationRelativeTo(getOwner());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
