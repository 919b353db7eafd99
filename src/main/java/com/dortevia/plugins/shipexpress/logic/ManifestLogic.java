/*
 * Fetches the manifest document URLs for a carrier account, date and address through a Calvelix
 * channel. The constructor builds its settings and data managers over one shared DataAccess. init
 * must run before getManifestUrls, since it loads the plugin data and creates the channel, which
 * stays null until then. init throws if no plugin data is stored.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.Date;
import java.util.List;

public class ManifestLogic {

    private final SettingsManager settingsManager;
    private final DataAccess dataAccess;
    private final DataManager dataManager;
    private CalvelixChannel channel;
    private PluginData pluginData;

    public ManifestLogic(DataAccess dataAccess) {

        this.settingsManager = new SettingsManager(dataAccess);
        this.dataManager = new DataManager(dataAccess);
        this.dataAccess = dataAccess;
    }

    public void init() throws Exception {

        this.pluginData = settingsManager.getPluginData();
        if(this.pluginData == null) {
            throw new Exception("Plugin Data is null");
        }
        // The channel takes the loaded plugin data plus a timeout in seconds from the stored
        // properties.
        this.channel = new CalvelixChannel(this.pluginData, new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());

    }

    public List<String> getManifestUrls(String account, Date date, int fbAddressId) throws Exception {

        // The address id is resolved into an address before the request is sent.
        return channel.getManifest(account, date, dataManager.getAddress(fbAddressId)).getDocuments();
    }

    public PluginData getPluginData() {
        return pluginData;
    }
}
