package com.dortevia.client;

import com.calvelix.server.CalvelixServer;
import com.dortevia.fbo.impl.dataexport.QueryRow;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Dortevia client: a window with the client's modules and the plug-in's own module. It loads the
 * plug-in's start class by name, lets the user open a record of the current module by its id, and shows each
 * module's toolbar with the items the plug-in registered for it.
 * Usage: ClientWindow [plug-in start class]. Without -Dcalvelix.api.url it starts the Calvelix stand-in on loopback.
 */
public class ClientWindow extends JFrame {
    /** Each client module and the table its records are kept in. */
    private static final Map<String, String> MODULE_TABLES = new LinkedHashMap<>(Map.of(
            PluginBase.MODULE_SALES_ORDER, "so", PluginBase.MODULE_SHIPPING, "ship",
            PluginBase.MODULE_CUSTOMER, "customer", PluginBase.MODULE_PRODUCT, "product"));

    private final PluginBase plugin;
    private final JToolBar toolbar = new JToolBar();
    private final JTextField recordId = new JTextField(6);
    private final DefaultTableModel recordModel = new DefaultTableModel(new Object[]{"Field", "Value"}, 0);
    private final CardLayout cards = new CardLayout();
    private final JPanel center = new JPanel(cards);
    private final JPanel recordBar = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public ClientWindow(PluginBase plugin) {
        super("Dortevia client");
        this.plugin = plugin;
        plugin.setReloadListener(() -> SwingUtilities.invokeLater(this::showRecord));
        List<String> modules = new ArrayList<>(List.of(PluginBase.MODULE_SALES_ORDER, PluginBase.MODULE_SHIPPING,
                PluginBase.MODULE_CUSTOMER, PluginBase.MODULE_PRODUCT));
        JTable recordTable = new JTable(recordModel);
        center.add(new JScrollPane(recordTable), "record");
        if (plugin.getModulePanel() != null) {
            modules.add(plugin.getModuleName());
            center.add(plugin.getModulePanel(), "plugin");
        }
        JList<String> moduleList = new JList<>(modules.toArray(new String[0]));
        moduleList.setBorder(BorderFactory.createTitledBorder("Modules"));
        moduleList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                openModule(moduleList.getSelectedValue());
            }
        });
        JButton open = new JButton("Open");
        open.addActionListener(e -> openRecord());
        recordId.addActionListener(e -> openRecord());
        recordBar.add(new JLabel("Record id:"));
        recordBar.add(recordId);
        recordBar.add(open);
        JPanel north = new JPanel(new BorderLayout());
        north.add(recordBar, BorderLayout.NORTH);
        north.add(toolbar, BorderLayout.SOUTH);
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(moduleList), BorderLayout.WEST);
        getContentPane().add(center, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(new Dimension(1200, 800));
        moduleList.setSelectedIndex(1);
    }

    private void openModule(String module) {
        plugin.setCurrentRecord(module, 0);
        toolbar.removeAll();
        boolean record = MODULE_TABLES.containsKey(module);
        recordBar.setVisible(record);
        for (Component item : plugin.getToolbarItems(module)) {
            toolbar.add(item);
        }
        cards.show(center, record ? "record" : "plugin");
        recordModel.setRowCount(0);
        toolbar.revalidate();
        toolbar.repaint();
    }

    private void openRecord() {
        int id;
        try {
            id = Integer.parseInt(recordId.getText().trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        plugin.setCurrentRecord(plugin.getCurrentModule(), id);
        showRecord();
    }

    /** Shows the open record's row of its module's table. */
    private void showRecord() {
        recordModel.setRowCount(0);
        String table = MODULE_TABLES.get(plugin.getCurrentModule());
        if (table == null || plugin.getObjectId() <= 0) {
            return;
        }
        List<QueryRow> rows;
        try {
            rows = ClientDatabase.query("SELECT * FROM " + table + " WHERE id = ?", plugin.getObjectId());
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
        if (rows.isEmpty()) {
            recordModel.addRow(new Object[]{"", "No record with this id"});
            return;
        }
        QueryRow row = rows.getFirst();
        for (String column : row.getColumnNames()) {
            recordModel.addRow(new Object[]{column, row.getString(column)});
        }
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("calvelix.api.url") == null) {
            System.setProperty("calvelix.api.url", CalvelixServer.start(0).baseUrl());
        }
        String startClass = args.length > 0 ? args[0] : "com.dortevia.plugins.shipexpress.ShipExpressPlugin";
        ClientDatabase.connect().close();
        PluginBase plugin = (PluginBase) Class.forName(startClass).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(() -> {
            plugin.start();
            new ClientWindow(plugin).setVisible(true);
        });
    }
}
