/*
 * Picks the lowest-priced shipping service, optionally limited to one carrier. The constructor
 * runs setBillingInfo right after the parent constructor. That call stores the default customer
 * row's carrier in billingCarrierEnum and passes the row's billing details to purchaseLabelLogic.
 * chooseService reads billingCarrierEnum to narrow the providers, then scans every remaining
 * service for the minimum price.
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
import java.util.stream.Collectors;

/**
 * Cheapest Chooses the cheapest of the available shipping services. If a
 * default billing carrier is set, only that carrier's services are considered,
 * otherwise it will choose the cheapest of ALL the carriers that Calvelix returns.
 */
public class Cheapest extends QuickShipLogic {
    /**
     * Stays null when there are no customer rows, no shipment carrier, or no row marked default;
     * null means every provider is considered.
     */
    private CarrierEnum billingCarrierEnum;

    public Cheapest(QuickShipLogicConfig config) throws Exception {
        super(config);
        setBillingInfo();
    }

    @Override
    public Service chooseService(List<Provider> providers) throws Exception {
        Service service = null;

        if (billingCarrierEnum != null) {
            // Providers are matched by name, ignoring case; if none match, the loops below see
            // nothing and null is returned.
            providers = providers.stream().filter(
                    x -> x.getName().equalsIgnoreCase(billingCarrierEnum.getName()))
                    .collect(Collectors.toList());
        }

        for (Provider provider : providers) {
            for (Service iService : provider.getServices()) {
                // A held service is replaced only by a strictly lower price, so ties keep the
                // first one seen: prices 12.50, 9.00, 9.00 select the first 9.00.
                if (service == null) {
                    service = iService;
                } else if (service.getPrice().compareTo(iService.getPrice()) > 0) {
                    service = iService;
                }
            }
        }
        return service;
    }

    private void setBillingInfo() {
        if (config.getCustomerRows().isEmpty() || config.getShipmentCarrier() == null) {
            return;
        }

        // Find the default carrier row
        for (CustomerRow row : config.getCustomerRows()) {
            // Only the first row marked default is used; any later default rows are ignored.
            if (row.isDefault()) {
                billingCarrierEnum = row.getCarrier();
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
