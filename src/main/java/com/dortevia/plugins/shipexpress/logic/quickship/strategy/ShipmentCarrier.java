/*
 * Selects the service whose carrier and service tokens match the shipment's configured carrier and
 * service. It also sets billing details from the customer row for that carrier. The constructor
 * passes the configured shipment carrier to setBillingInfo once, after the parent constructor has
 * run. chooseService returns the first exact match among the given providers, or null when none
 * matches.
 */
package com.dortevia.plugins.shipexpress.logic.quickship.strategy;

import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.logic.quickship.QuickShipLogic;
import com.dortevia.plugins.shipexpress.logic.quickship.QuickShipLogicConfig;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.CustomerRow;

import java.util.List;

/**
 * ShipmentCarrier Chooses the service matching the current shipment carrier
 * and service.
 */
public class ShipmentCarrier extends QuickShipLogic {
    public ShipmentCarrier(QuickShipLogicConfig config) throws Exception {
        super(config);
        setBillingInfo(config.getShipmentCarrier());
    }

    @Override
    public Service chooseService(List<Provider> providers) throws Exception {
        if (config.getShipmentCarrier() == null) {
            // An unmapped carrier is an error here, while setBillingInfo silently skips the same
            // case.
            throw new Exception("Fishbowl carrier must be mapped to a Calvelix carrier");
        }

        for (Provider provider : providers) {
            // Provider names are compared to the carrier token ignoring case, but service tokens
            // must match exactly, case included.
            if (provider.getName().equalsIgnoreCase(config.getShipmentCarrier().getToken())) {
                for (Service service : provider.getServices()) {
                    if (service.getToken().equals(config.getShipmentService().getToken())) {
                        return service;
                    }
                }
            }
        }

        return null;
    }

    private void setBillingInfo(CarrierEnum carrierEnum) {
        if (config.getCustomerRows().isEmpty() || config.getShipmentCarrier() == null) {
            return;
        }

        for (CustomerRow row : config.getCustomerRows()) {
            // The default flag is not checked here; the first row whose carrier token equals the
            // shipment carrier's token is used.
            if (row.getCarrier().getToken().equals(carrierEnum.getToken())) {
                purchaseLabelLogic.setBillingInfo(BillingInfo.newBuilder()
                        .withBillingAccountNumber(row.getAccountNumber())
                        .withBillingCountry(row.getBillingCountryCode())
                        .withBillingMethod(row.getDefaultShipmentBillingMethods())
                        .withBillingZip(row.getBillingZip()).build());
                return;
            }
        }
    }
}
