/*
 * Modal dialog that gets shipping rates from Calvelix for the cartons entered in its carton panel,
 * shows them by carrier in tabs, and closes with ADD_TO_SO or CANCEL. ShipQuoteLogic holds the
 * shared state: the carton manager, the shipment extras, the carrier map and the requested service
 * level. Get Rates checks the cartons, then loads quotes behind a loading dialog, fills the tabs
 * and preselects the requested service. Add to Sales Order closes the dialog only once a rate is
 * chosen and maps to a carrier service, asking the user to add a mapping when none exists.
 */
package com.dortevia.plugins.shipexpress.ui.shipquote;

import com.evnt.util.Util;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.CalvelixClient;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.CartonManager;
import com.dortevia.plugins.shipexpress.logic.ShipQuoteLogic;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.ui.carrier.CarrierTab;
import com.dortevia.plugins.shipexpress.ui.carrier.CarrierTabbedPane;
import com.dortevia.plugins.shipexpress.ui.carton.CartonPanel;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.shipmentExtras.ShipmentExtrasDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ShipQuoteDialog extends PluginDialog {
    /**
     * Result code given to closeDialog once the selected rate passes isDataValid; CANCEL is the
     * code for the Cancel button.
     */
    public static final int ADD_TO_SO = 100;
    public static final int CANCEL = 300;

    private final ShipQuoteLogic shipQuoteLogic;
    /**
     * Service level read from the logic once, at construction, and preselected in the carrier tabs
     * after every rate load.
     */
    private final ServiceLevelEnum shipmentService;

    public ShipQuoteDialog(ShipQuoteLogic shipQuoteLogic) {
        // The components must exist before cartonPanel.init below, so the layout is built first
        // and the final fields are assigned afterwards.
        initComponents();
        setIcon("/images/shipExpress24.png");
        this.shipQuoteLogic = shipQuoteLogic;
        this.shipmentService = shipQuoteLogic.getShipmentService();
        cartonPanel.init(shipQuoteLogic.getCartonManager());
    }

    /**
     * Returns the service selected in the active carrier tab.
     */
    public Service getSelectedService() {
        // The carrier tabs pane holds one tab per carrier, and the cast relies on every tab being
        // a CarrierTab.
        CarrierTab selectedCarrierTab = (CarrierTab) pnlCarrierTabs.getSelectedComponent();
        return selectedCarrierTab.getSelectedService();
    }

    /**
     * Maps the selected service to a carrier service, or returns null if there is no mapping.
     *
     * @return carrier service
     */
    public CarrierService getSelectedServiceMapped() {
        // Uses the same mapping that isDataValid checks when deciding whether the map dialog is
        // needed.
        return shipQuoteLogic.mapToCarrierService(getSelectedService());
    }

    private void btnGetRatesActionPerformed() {
        // Total weight is recalculated on the logic's current carton manager before any check
        // runs.
        shipQuoteLogic.getCartonManager().recalculateTotalWeight();

        if (!cartonPanel.isDataValid()) {
            return;
        }
        // Predefined cartons skip the zero-weight and zero-dimension checks, because their quote
        // is built from one carton type, a count and a weight.
        if (!cartonPanel.isPredefinedSelected()) {
            // quote with the custom cartons entered in the panel
            CartonManager cartonManager = cartonPanel.getCartonManager();
            // The panel's manager is stored in the logic before the checks, so it stays there even
            // when a check below stops the quote.
            shipQuoteLogic.setCartonManager(cartonManager);
            if (cartonManager.hasZeroWeight()) {
                UtilGui.showErrorMessageDialog("All cartons need to have weight.", "Error");
                return;
            }
            if (cartonManager.hasZeroDimension()) {
                UtilGui.showErrorMessageDialog("All cartons need to have positive dimensions.", "Error");
                return;
            }
        }

        // loadRates runs as the task of a loading dialog titled Get Rates; loadRates catches its
        // own exceptions and reports them itself.
        GenericBouncyDialog dialog = new GenericBouncyDialog("Get Rates", "Loading", null, this::loadRates);
        dialog.displayErrorException();
    }

    private void loadRates() {
        try {
            requestFocus();
            List<Provider> providerList;
            if (cartonPanel.isPredefinedSelected()) {
                providerList = getProvidersPredefinedCartons();
            } else {
                providerList = getProvidersCustomCartons();
            }
            // An empty result only adds a notice; the tabs are still updated with that result
            // below.
            if (Util.isEmpty(providerList)) {
                UtilGui.showMessageDialog("No rates provided by Calvelix.");
            }
            pnlCarrierTabs.updateProviders(providerList);
            // Reselects the service level captured at construction each time new rates arrive.
            pnlCarrierTabs.setSelectedService(shipmentService);
        } catch (Exception e) {
            // the exception message is parsed as a Calvelix error and all its errors are shown in one dialog;
            // any other message, such as a network error's, is shown as it is
            UtilGui.showErrorMessageDialog(CalvelixClient.toText(e.getMessage()), "Could not get rates from Calvelix");
            FBLogger.error("Could not get rates from Calvelix", e);
        }
    }

    private List<Provider> getProvidersCustomCartons() throws Exception {
        // Quotes the cartons held by the logic's carton manager, which Get Rates set from the
        // panel for custom cartons.
        return shipQuoteLogic.retrieveQuotes();
    }

    private List<Provider> getProvidersPredefinedCartons() throws Exception {
        CartonPanel.PredefinedCartons cartons = cartonPanel.getPredefinedCartons();
        // Passes the predefined carton type, its count and its weight as separate arguments
        // instead of a carton manager.
        return shipQuoteLogic.retrieveQuotes(cartons.getCarton(), cartons.getCount(), cartons.getWeight());
    }

    private void btnAddToSOActionPerformed() {
        // A failed check leaves the dialog open; isDataValid has already shown an error or the map
        // dialog.
        if (isDataValid()) {
            closeDialog(ADD_TO_SO);
        }
    }

    private void btnCancelActionPerformed() {
        closeDialog(CANCEL);
    }


    /**
     * Checks to validate data.
     * Checks if selectedService is null and checks for carrier map to validate.
     *
     * @return valid
     */
    protected boolean isDataValid() {
        // This checks the selection of the tabs pane, while the mapping check below reads the
        // active tab's selection through getSelectedService.
        if (pnlCarrierTabs.getSelectedService() == null) {
            UtilGui.showErrorMessageDialog("You must select a rate to add to the Sales Order.", "Error");
            return false;
        }

        if (shipQuoteLogic.mapToCarrierService(getSelectedService()) == null) {
            // The map dialog's result decides validity: saving a mapping passes, and any other
            // outcome fails with no further message.
            return showMapDialog();
        }
        return true;
    }

    private boolean showMapDialog() {
        // The map dialog starts from the service level whose token matches the selected service,
        // together with the logic's carrier map.
        CarrierMapDialog dialog = new CarrierMapDialog(ServiceLevelEnum.getByToken(getSelectedService().getToken()),
                shipQuoteLogic.getCarrierMap());
        dialog.setVisible(true);
        int option = dialog.getSaveOption();
        // A save option of ACCEPT means the user saved; the new row is added to the carrier map and
        // the dialog can close with ADD_TO_SO.
        if (option == ACCEPT) {
            shipQuoteLogic.appendCarrierRowToMap(dialog.getSettings());
            return true;
        } else {
            return false;
        }
    }

    private void btnShipmentExtrasActionPerformed(ActionEvent e) {
        // The extras dialog is opened on the logic's current extras.
        ShipmentExtrasDialog shipmentExtrasDialog = new ShipmentExtrasDialog(shipQuoteLogic.getShipmentExtras());
        shipmentExtrasDialog.setVisible(true);
        // Shipment extras are replaced only when the extras dialog returns a save option of ACCEPT;
        // any other outcome keeps the current extras.
        if (shipmentExtrasDialog.getSaveOption() == ACCEPT) {
            shipQuoteLogic.setShipmentExtras(shipmentExtrasDialog.getShipmentExtras());
        }
    }

    private void btnRedistributeWeightActionPerformed() {
        // Handled wholly by the carton panel; no rates are reloaded afterwards.
        cartonPanel.redistributeWeight();
    }


    private void initComponents() {
        dialogPane = new JPanel();
        pnlButtons = new JPanel();
        // Empty panel with a null layout; it only fills the first, stretching column of the button
        // row.
        hSpacer2 = new JPanel(null);
        btnAddToSO = new JButton();
        btnCancel = new JButton();
        pnlContent = new JPanel();
        cartonPanel = new CartonPanel();
        panel1 = new JPanel();
        btnRedistributeWeight = new JButton();
        btnShipmentExtras = new JButton();
        btnGetRates = new JButton();
        lblUspsCartonLimit = new FBLabel();
        pnlCarrierTabs = new CarrierTabbedPane();

        //======== this ========
        setModal(true);
        setTitle("Ship Quote");
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setLayout(new BorderLayout());

            //======== pnlButtons ========
            {
                pnlButtons.setBorder(new EmptyBorder(12, 0, 0, 0));
                // Column 0 has weight 1.0, so the spacer takes all extra width and the two buttons
                // stay right-aligned at 85 and 80 pixels; column 1 stays empty.
                pnlButtons.setLayout(new GridBagLayout());
                ((GridBagLayout) pnlButtons.getLayout()).columnWidths = new int[]{0, 0, 85, 80};
                ((GridBagLayout) pnlButtons.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 0.0};
                pnlButtons.add(hSpacer2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                //---- btnAddToSO ----
                btnAddToSO.setText("Add to Sales Order");
                btnAddToSO.addActionListener(e -> btnAddToSOActionPerformed());
                pnlButtons.add(btnAddToSO, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                //---- btnCancel ----
                btnCancel.setText("Cancel");
                btnCancel.addActionListener(e -> btnCancelActionPerformed());
                pnlButtons.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
            }
            dialogPane.add(pnlButtons, BorderLayout.SOUTH);

            //======== pnlContent ========
            {
                // Only row 3, the carrier tabs, has a real weight, so it alone grows when the
                // dialog is resized. The carton panel row starts at 245 pixels and the tabs row at
                // 232. The trailing 1.0E-4 entries are the extra slot GridBagLayout uses past the
                // last row and column.
                pnlContent.setLayout(new GridBagLayout());
                ((GridBagLayout) pnlContent.getLayout()).columnWidths = new int[]{505, 0};
                ((GridBagLayout) pnlContent.getLayout()).rowHeights = new int[]{245, 0, 0, 232, 0};
                ((GridBagLayout) pnlContent.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
                ((GridBagLayout) pnlContent.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0E-4};

                // add carton panel
                pnlContent.add(cartonPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                //======== panel1 ========
                {
                    // Column 0 is a 412-pixel stretching filler that pushes the three buttons
                    // right. Columns 2 and 4 are 5-pixel gaps, and Get Rates sits in the 120-pixel
                    // column 5.
                    panel1.setLayout(new GridBagLayout());
                    ((GridBagLayout) panel1.getLayout()).columnWidths = new int[]{412, 0, 5, 0, 5, 120, 0};
                    ((GridBagLayout) panel1.getLayout()).rowHeights = new int[]{0, 0};
                    ((GridBagLayout) panel1.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
                    ((GridBagLayout) panel1.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

                    //---- btnRedistributeWeight ----
                    btnRedistributeWeight.setText("Redistribute Weight");
                    btnRedistributeWeight.addActionListener(e -> btnRedistributeWeightActionPerformed());
                    panel1.add(btnRedistributeWeight, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));

                    //---- btnShipmentExtras ----
                    btnShipmentExtras.setText("Shipment Extras");
                    btnShipmentExtras.addActionListener(e -> btnShipmentExtrasActionPerformed(e));
                    panel1.add(btnShipmentExtras, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 5, 0, 0), 0, 0));

                    //---- btnGetRates ----
                    btnGetRates.setText("Get Rates");
                    btnGetRates.addActionListener(e -> btnGetRatesActionPerformed());
                    panel1.add(btnGetRates, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 5, 0, 0), 0, 0));
                }
                pnlContent.add(panel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                //---- lblUspsCartonLimit ----
                lblUspsCartonLimit.setFont(lblUspsCartonLimit.getFont().deriveFont(lblUspsCartonLimit.getFont().getStyle() | Font.BOLD));
                // The label gets a bold version of its own font and no text here; it fills row 2,
                // between the button row and the carrier tabs.
                pnlContent.add(lblUspsCartonLimit, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));


                //======== pnlCarrierTabs ========
                {
                    pnlContent.add(pnlCarrierTabs, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                }
            }
            dialogPane.add(pnlContent, BorderLayout.CENTER);
        }
        contentPane.add(dialogPane, BorderLayout.CENTER);
        // pack sizes the dialog from the layout's preferred sizes before it is placed relative to
        // its owner.
        pack();
        setLocationRelativeTo(getOwner());
    }

    private JPanel dialogPane;
    private JPanel pnlButtons;
    private JPanel hSpacer2;
    private JButton btnAddToSO;
    private JButton btnCancel;
    private JPanel pnlContent;
    private CartonPanel cartonPanel;
    private JPanel panel1;
    private JButton btnRedistributeWeight;
    private JButton btnShipmentExtras;
    private JButton btnGetRates;
    private FBLabel lblUspsCartonLimit;
    /**
     * Filled by loadRates and read for the selected rate by isDataValid and getSelectedService.
     */
    private CarrierTabbedPane pnlCarrierTabs;
}
