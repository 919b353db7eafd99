/*
 * Buys return labels by reusing PurchaseLabelLogic with two changes. The built shipment is flagged
 * as a return, and tracking is handled by a ReturnTrackingManager instead of the parent's manager.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.ReturnTrackingManager;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.TrackingInfoManager;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.List;

public class ReturnLabelLogic extends PurchaseLabelLogic {

    public ReturnLabelLogic(DataAccess dataAccess, int shipmentId, PluginData pluginData,
        ShipmentOrderId shipmentOrderId)
        throws Exception {
        super(dataAccess, shipmentId, pluginData, shipmentOrderId);
    }

    @Override
    protected ShipmentInfo toShipment(List<Carton> cartonList) throws Exception {
        // The parent builds the full ShipmentInfo; only the return flag on its extras is changed
        // here.
        ShipmentInfo info = super.toShipment(cartonList);
        ShipmentExtras shipmentExtras = info.getShipmentExtras();
        shipmentExtras.setReturn(true);
        // Writing the extras back keeps the flag in the shipment whether or not the getter
        // returned the stored object.
        info.setShipmentExtras(shipmentExtras);
        return info;
    }

    @Override
    protected TrackingInfoManager createTrackingInfoManager() {
        return new ReturnTrackingManager(pluginData, pluginMetrics, dataAccess, calvelixChannel);
    }

}
