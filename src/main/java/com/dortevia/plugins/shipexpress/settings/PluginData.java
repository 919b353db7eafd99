/*
 * Mutable holder that groups the main settings, connection settings and carrier account rows
 * through plain getter and setter pairs. Unlike the builder-based settings classes, it uses the
 * implicit no-argument constructor. All three fields therefore stay null until set, and the list
 * is stored by reference, not copied.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.CarrierAccountRow;

import java.util.List;

public class PluginData {

    private MainSettings mainSettings;
    private ConnectionSettings connectionSettings;
    private List<CarrierAccountRow> carrierAccounts;

    public List<CarrierAccountRow> getCarrierAccounts() {
        return carrierAccounts;
    }

    public void setCarrierAccounts(List<CarrierAccountRow> carrierAccounts) {
        this.carrierAccounts = carrierAccounts;
    }

    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(ConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public MainSettings getMainSettings() {
        return mainSettings;
    }

    public void setMainSettings(MainSettings mainSettings) {
        this.mainSettings = mainSettings;
    }

}
