/*
 * Holds quote-time state on top of ShipmentLogic. The constructor runs the base init and records
 * the requested service level. The methods choose the list or marked-up price, add carrier-map
 * rows to the in-memory settings while flagging that change, and let the caller replace the carton
 * manager or its total weight before quoting.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.List;

public class ShipQuoteLogic extends ShipmentLogic {

    private boolean carrierMapChanged;
    private final ServiceLevelEnum shipmentService;

    public ShipQuoteLogic(final PluginData pluginData, Address fromAddress, Address toAddress,
        final List<ShipItem> itemList, ServiceLevelEnum shipmentService, long calvelixTimeout) throws Exception {
        // init throws when Calvelix has no OAuth token.
        super.init(pluginData, fromAddress, toAddress, itemList, calvelixTimeout);

        // init has already assigned pluginData, after its null check.
        this.pluginData = pluginData;
        this.shipmentService = shipmentService;
    }

    public boolean isCarrierMapChanged() {
        return carrierMapChanged;
    }

    public void setTotalWeight(Quantity quantity) {
        cartonManager.setTotalWeight(quantity);
    }

    public Money getPriceForQuote(
        Service calvelixService) {
        // The markup price is the one retrieveQuotes filled in through applyMarkup when markup is
        // enabled.
        return pluginData.getMainSettings().getMiscellaneousSettings().getMarkupSettings()
            .getUseMarkup() ? calvelixService.getMarkupPrice() : calvelixService.getPrice();
    }

    public void appendCarrierRowToMap(CarrierMapRow carrierMapRow) {
        // Adds to the shared settings list in place; the flag records that the map changed during
        // this quote.
        this.carrierMapChanged = true;
        pluginData.getMainSettings().getCarrierMapSettings().getCarrierMapRowList()
            .add(carrierMapRow);
    }

    public CarrierMapSettings getCarrierMap() {
        return pluginData.getMainSettings().getCarrierMapSettings();
    }

    public ServiceLevelEnum getShipmentService() {
        return shipmentService;
    }

    /**
     * Later calls to retrieveQuotes and toShipment use the replacement manager.
     */
    public void setCartonManager(CartonManager cartonManager) {
        this.cartonManager = cartonManager;
    }
}
