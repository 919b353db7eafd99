/*
 * Hosts a table of CarrierMapRow entries and converts it to and from CarrierMapSettings; init must
 * run first to set the headers and the row editor.
 */
package com.dortevia.plugins.shipexpress.ui.carrierMap;

import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.TablePanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings panel listing the Fishbowl-to-Calvelix carrier mappings; rows are edited through
 * CarrierMapDialogContent.
 */
public class CarrierMapPanel extends PluginPanel {

    /**
     * Column titles, in display order.
     */
    private static final String[] HEADERS = { "Fishbowl", "Calvelix" };

    public CarrierMapPanel() {
        initComponents();
    }

    public void init() {
        // The constructor reference lets the table create CarrierMapDialogContent instances for
        // editing rows.
        tablePanel.init(CarrierMapDialogContent::new, Arrays.asList(HEADERS));
    }

    public void setSettings(CarrierMapSettings settings) {
        // Null settings load an empty table.
        if (settings != null) {
            tablePanel.setData(settings.getCarrierMapRowList());
        } else {
            tablePanel.setData(new ArrayList<>());
        }
    }

    public CarrierMapSettings getSettings() {
        // Wraps the table's current rows into a new settings object.
        return CarrierMapSettings.newBuilder()
                .withCarrierMapRowList(tablePanel.getData())
                .build();
    }

    private void initComponents() {
        tablePanel = new TablePanel<>();

        setLayout(new BorderLayout());
        add(tablePanel, BorderLayout.CENTER);
    }

    private TablePanel<CarrierMapRow> tablePanel;
}
