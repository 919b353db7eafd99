/*
 * Builds the plug-in's settings screen: a toolbar of actions above an accordion of panels, plus a
 * label that says whether a sign-in token is stored. load reads the stored plugin data into
 * pluginData and fills every panel from it. save checks three panels, copies each panel's values
 * back into that same pluginData and stores it. pullData and authenticate also change pluginData
 * in place and store it, while remove stores fresh defaults and then reloads. load runs once at
 * construction and again every time the panel is shown.
 */
package com.dortevia.plugins.shipexpress.ui;

import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.logic.MenuBarFunctions;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.logic.OauthManager;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.model.ShipFromRow;
import com.dortevia.plugins.shipexpress.settings.ConnectionSettings;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;
import com.dortevia.plugins.shipexpress.settings.QuickShipSettings;
import com.dortevia.plugins.shipexpress.settings.ShipFromSettings;
import com.dortevia.plugins.shipexpress.ui.carrierMap.CarrierMapPanel;
import com.dortevia.plugins.shipexpress.ui.component.AccordionPanel;
import com.dortevia.plugins.shipexpress.ui.component.LinkDialog;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.TablePanel;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTablePanel;
import com.dortevia.plugins.shipexpress.ui.customer.CustomerPanel;
import com.dortevia.plugins.shipexpress.ui.miscpanel.InternationalPanel;
import com.dortevia.plugins.shipexpress.ui.miscpanel.MiscellaneousPanel;
import com.dortevia.plugins.shipexpress.ui.miscpanel.batch.BatchSettingsPanel;
import com.dortevia.plugins.shipexpress.ui.product.ProductTableConfig;
import com.dortevia.plugins.shipexpress.ui.shipfrom.ShipFromTableDialogContentPanel;
import com.dortevia.plugins.shipexpress.ui.shipmentExtras.pnlShipmentExtras;
import com.dortevia.util.logging.FBLogger;
import com.evnt.util.Util;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The plug-in's settings module in the client: the settings panels in an accordion under a menu bar that saves,
 * removes, pulls the carrier accounts, connects to Calvelix and shows the help link.
 */
public class SettingsModule extends PluginPanel implements MenuBarFunctions {
    /**
     * Kept only so that pullData can read the service timeout through a PropertyManager on each
     * pull.
     */
    private final DataAccess dataAccess;
    private final SettingsManager settingsManager;
    private final DataManager dataManager;
    /**
     * Replaced by each load. save, pullData and authenticate edit this object and store all of it,
     * so whatever it holds at that moment is written.
     */
    private PluginData pluginData;

    private final JLabel lblConnection = new JLabel();
    private final CarrierMapPanel carrierMapPanel = new CarrierMapPanel();
    private final CustomerPanel customerPanel = new CustomerPanel();
    private final CsvTablePanel<ProductRow> productPanel = new CsvTablePanel<>();
    private final TablePanel<ShipFromRow> shipFromPanel = new TablePanel<>();
    private final FBTextField txtShipFromPhone = new FBTextField();
    private final FBTextField txtShipFromEmail = new FBTextField();
    private final pnlShipmentExtras shipmentExtrasPanel = new pnlShipmentExtras();
    private final BatchSettingsPanel batchSettingsPanel = new BatchSettingsPanel();
    private final MiscellaneousPanel miscellaneousPanel = new MiscellaneousPanel();
    private final InternationalPanel internationalPanel = new InternationalPanel();
    private final JRadioButton rdoQuickShipCarrier = new JRadioButton("Use the shipment's carrier and service");
    private final JRadioButton rdoQuickShipCheapest = new JRadioButton("Use the cheapest rate");

    public SettingsModule(DataAccess dataAccess) {
        setLayout(new BorderLayout());
        this.dataAccess = dataAccess;
        this.settingsManager = new SettingsManager(dataAccess);
        this.dataManager = new DataManager(dataAccess);
        // The components must exist before load can put values into them.
        initComponents();
        load();
        // Shown again after the customer or product views saved: the stored settings are shown anew.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // This overwrites every panel with the stored values, so edits that were made on
                // screen but not saved are lost when the panel is shown again.
                load();
            }
        });
    }

    private void initComponents() {
        JToolBar menuBar = new JToolBar();
        menuBar.setFloatable(false);
        addMenuButton(menuBar, "Save", this::save);
        addMenuButton(menuBar, "Remove", this::remove);
        addMenuButton(menuBar, "Pull Carrier Accounts", this::pullData);
        addMenuButton(menuBar, "Connect to Calvelix", this::authenticate);
        // Each click builds and shows a new dialog.
        addMenuButton(menuBar, "How To", () -> new LinkDialog("How to set up and use ShipExpress:", "How To",
                createLink("Please visit the wiki for help.", "#Setup")).setVisible(true));
        menuBar.add(lblConnection);
        add(menuBar, BorderLayout.NORTH);

        carrierMapPanel.init();
        customerPanel.init(dataManager, 0);
        productPanel.init(new ProductTableConfig(dataManager, 0));
        // Each call of the supplier creates a new editor content panel. The two strings name the
        // table's columns.
        shipFromPanel.init(() -> new ShipFromTableDialogContentPanel(null), List.of("Location Group", "Address"));
        shipmentExtrasPanel.init();
        miscellaneousPanel.init(dataManager);
        internationalPanel.init(dataManager);
        JPanel shipFrom = new JPanel(new BorderLayout());
        JPanel shipFromContact = new JPanel(new GridLayout(2, 2));
        shipFromContact.add(new JLabel("Ship-from phone:"));
        shipFromContact.add(txtShipFromPhone);
        shipFromContact.add(new JLabel("Ship-from e-mail:"));
        shipFromContact.add(txtShipFromEmail);
        shipFrom.add(shipFromPanel, BorderLayout.CENTER);
        shipFrom.add(shipFromContact, BorderLayout.SOUTH);
        JPanel shipping = new JPanel(new BorderLayout());
        JPanel quickShip = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ButtonGroup quickShipGroup = new ButtonGroup();
        quickShip.add(new JLabel("Quick Ship:"));
        // The ButtonGroup keeps at most one of the two buttons selected. If load gets both flags
        // as true, the second setSelected wins and only the cheapest-rate button stays selected.
        for (JRadioButton button : List.of(rdoQuickShipCarrier, rdoQuickShipCheapest)) {
            quickShipGroup.add(button);
            quickShip.add(button);
        }
        shipping.add(quickShip, BorderLayout.NORTH);
        shipping.add(batchSettingsPanel, BorderLayout.CENTER);

        AccordionPanel accordion = new AccordionPanel();
        accordion.addTab("Carrier Map", carrierMapPanel);
        accordion.addTab("Customers", customerPanel);
        accordion.addTab("Products", productPanel);
        accordion.addTab("Ship From", shipFrom);
        accordion.addTab("Shipment Extras", shipmentExtrasPanel);
        accordion.addTab("Quick Ship and Batch Shipping", shipping);
        accordion.addTab("Miscellaneous", new JScrollPane(miscellaneousPanel));
        accordion.addTab("International", internationalPanel);
        // init runs only after every tab has been added.
        accordion.init();
        add(accordion, BorderLayout.CENTER);
    }

    /**
     * Buttons are added in call order, so the toolbar reads in the order of the calls above, and
     * the connection label comes after all of them.
     */
    private void addMenuButton(JToolBar menuBar, String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        menuBar.add(button);
    }

    /** Puts the stored settings (or the defaults) into the panels. */
    public void load() {
        // A fresh read each time. Any unsaved change made to the previous pluginData object is
        // dropped with it.
        pluginData = settingsManager.getPluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        carrierMapPanel.setSettings(mainSettings.getCarrierMapSettings());
        customerPanel.setSettings(mainSettings.getCustomerSettings());
        productPanel.setData(mainSettings.getProductSettings().getRows());
        ShipFromSettings shipFromSettings = mainSettings.getShipFromSettings();
        shipFromPanel.setData(shipFromSettings.getRows());
        txtShipFromPhone.setText(shipFromSettings.getShipFromPhoneNumber());
        txtShipFromEmail.setText(shipFromSettings.getShipFromEmail());
        shipmentExtrasPanel.setSettings(mainSettings.getShipmentExtrasSettings());
        miscellaneousPanel.setSettings(mainSettings.getMiscellaneousSettings());
        internationalPanel.setSettings(mainSettings.getInternationalSettings());
        // The quick-ship and batch values are stored inside the miscellaneous settings but are
        // edited in their own tab.
        QuickShipSettings quickShip = mainSettings.getMiscellaneousSettings().getQuickShipSettings();
        rdoQuickShipCarrier.setSelected(quickShip.isShipmentCarrierService());
        rdoQuickShipCheapest.setSelected(quickShip.isCheapestRate());
        batchSettingsPanel.setSettings(mainSettings.getMiscellaneousSettings().getBatchShippingSettings());
        // Must run after pluginData has been replaced, because the label is computed from it.
        showConnection();
    }

    private void showConnection() {
        ConnectionSettings connection = pluginData.getConnectionSettings();
        // The label shows as connected only when connection settings exist and their token is not
        // empty. It does not test whether the token still works.
        boolean connected = connection != null && !Util.isEmpty(connection.getoAuthToken());
        lblConnection.setText(connected ? "  Connected to Calvelix" : "  Not connected to Calvelix");
    }

    /** Every panel must be valid; their settings then replace the stored ones. */
    @Override
    public void save() {
        // Only these three panels are checked. A failed check returns before pluginData is
        // touched, so nothing changes and nothing is stored.
        if (!customerPanel.isDataValid() || !shipmentExtrasPanel.isDataValid() || !miscellaneousPanel.isDataValid()) {
            return;
        }
        // The main settings are edited in place, so the connection settings and carrier accounts
        // that pluginData holds are kept and stored along with them.
        MainSettings mainSettings = pluginData.getMainSettings();
        mainSettings.setCarrierMapSettings(carrierMapPanel.getSettings());
        mainSettings.setCustomerSettings(customerPanel.getSettings());
        mainSettings.setProductSettings(ProductSettings.newBuilder().withRows(productPanel.getData()).build());
        mainSettings.setShipFromSettings(ShipFromSettings.newBuilder()
                .withRows(shipFromPanel.getData())
                .withShipFromPhoneNumber(txtShipFromPhone.getText())
                .withShipFromEmail(txtShipFromEmail.getText())
                .build());
        mainSettings.setShipmentExtrasSettings(shipmentExtrasPanel.getSettings());
        mainSettings.setMiscellaneousSettings(miscellaneousPanel.getSettings());
        mainSettings.setInternationalSettings(internationalPanel.getSettings());
        // This must come after the miscellaneous settings are replaced just above. The quick-ship
        // and batch values are written into the new object; done earlier, they would be written
        // into the old object and lost.
        mainSettings.getMiscellaneousSettings().setQuickShipSettings(QuickShipSettings.newBuilder()
                .withIsShipmentCarrierService(rdoQuickShipCarrier.isSelected())
                .withIsCheapestRate(rdoQuickShipCheapest.isSelected())
                .build());
        mainSettings.getMiscellaneousSettings().setBatchShippingSettings(batchSettingsPanel.getSettings());
        // Stores the whole pluginData: the main settings, the connection and the carrier accounts.
        settingsManager.savePluginData(pluginData);
        UtilGui.showMessageDialog("Settings saved.");
    }

    /** The stored settings go back to the defaults. */
    @Override
    public void remove() {
        // Any answer other than Yes, including closing the dialog, leaves everything as it is.
        if (UtilGui.showConfirmDialog("Remove every ShipExpress setting?", "Remove", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // A completely new object replaces the stored data, so the stored connection settings are
        // replaced too, not just the main settings.
        PluginData defaults = new PluginData();
        defaults.setConnectionSettings(new ConnectionSettings());
        defaults.setMainSettings(SettingsManager.defaultSettings());
        settingsManager.savePluginData(defaults);
        // Reloading shows the defaults in every panel and updates the connection label.
        load();
    }

    /** Stores the Calvelix account's carrier accounts. */
    @Override
    public void pullData() {
        try {
            // The channel is built from the current pluginData, and the timeout is read again on
            // every pull.
            CalvelixChannel channel = new CalvelixChannel(pluginData, new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
            // The pulled list replaces the previous carrier accounts entirely; nothing is merged.
            pluginData.setCarrierAccounts(channel.getCarrierAccounts().stream()
                    .map(ModelBuilder::toCarrierAccountRow).collect(Collectors.toList()));
            // Stores pluginData as it was last loaded or saved, plus the new accounts. Unsaved
            // edits in the panels are not part of it.
            settingsManager.savePluginData(pluginData);
            UtilGui.showMessageDialog(pluginData.getCarrierAccounts().size() + " carrier accounts pulled from Calvelix.");
        } catch (Exception e) {
            // If the pull throws, pluginData keeps its old accounts and nothing is stored.
            FBLogger.error("Failed to pull carrier accounts.", e);
            UtilGui.showErrorMessageDialog("Failed to pull carrier accounts.\n" + e.getMessage(), "Error");
        }
    }

    /** Signs in to Calvelix and stores the token. */
    @Override
    public void authenticate() {
        // An empty token leaves the stored data untouched.
        new OauthManager().getToken(token -> {
            if (!Util.isEmpty(token)) {
                // Expects pluginData to already hold connection settings; the token is set on that
                // existing object.
                pluginData.getConnectionSettings().setoAuthToken(token);
                settingsManager.savePluginData(pluginData);
            }
        });
        // The label is read from pluginData as soon as getToken returns. It shows the new token
        // only if the callback has already run by then.
        showConnection();
    }
}
