package com.dortevia.plugins.shipexpress;

import com.dortevia.client.PluginBase;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;

/**
 * The plug-in's start: the class the client loads. Its data operations are the client's plug-in base; it shows the
 * settings module, puts each job's item on its module's toolbar and runs the start-up tasks.
 */
public class ShipExpressPlugin extends PluginBase implements DataAccess {
    public static final String PLUGIN_NAME = "ShipExpress";

    public ShipExpressPlugin() {
        super(PLUGIN_NAME);
    }

    @Override
    public void start() {
    }
}
