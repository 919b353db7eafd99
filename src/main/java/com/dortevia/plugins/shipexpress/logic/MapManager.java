package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;

import java.util.Objects;

/**
 * Static lookups between Fishbowl carrier services and Calvelix service levels in the carrier map
 * settings.
 */
public final class MapManager {

    /**
     * Tries to map the shipmentCarrierService to a carrierService in the carrierMapRowList.
     * <p>
     * Returns the CarrierMapRow containing the carrierService if found, otherwise null.
     *
     * @param shipmentCarrierService the carrier service to search for
     * @param carrierMapSettings     a list of carrier services that can be used for shipping
     * @return the row containing the carrierService if found, otherwise null
     */
    public static CarrierMapRow mapFbToCalvelix(CarrierService shipmentCarrierService, CarrierMapSettings carrierMapSettings) {

        // The first matching row wins, so duplicate mappings for one service resolve to the
        // earliest row.
        for (CarrierMapRow row : carrierMapSettings.getCarrierMapRowList()) {
            // Both carrier and service ids must match; Objects.equals lets a null id match a null
            // id in a row.
            if (Objects.equals(shipmentCarrierService.getCarrierId(), row.getFishbowlCarrierService().getCarrierId())
                    && Objects.equals(shipmentCarrierService.getServiceId(), row.getFishbowlCarrierService().getServiceId())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Tries to map the shipmentCarrierService to a carrierService in the carrierMapRowList.
     * <p>
     * Returns the CarrierMapRow containing the carrierService if found, otherwise null.
     *
     * @param carrierId          the shipment carrier id
     * @param serviceId          the shipment service id
     * @param carrierMapSettings a list of carrier services that can be used for shipping
     * @return the row containing the carrierService if found, otherwise null
     */
    public static CarrierMapRow mapFbToCalvelix(Integer carrierId, Integer serviceId, CarrierMapSettings carrierMapSettings) {

        // Wraps the ids in a service object so both overloads share one matching rule.
        CarrierService carrierService = CarrierService.newBuilder().withCarrierId(carrierId).withServiceId(serviceId).build();

        return mapFbToCalvelix(carrierService, carrierMapSettings);
    }

    /**
     * Tries to map the service level to a Calvelix carrier service in the carrierMapRowList.
     * <p>
     * Returns the CarrierMapRow containing the service level if found, otherwise null.
     *
     * @param service            the service level to find
     * @param carrierMapSettings a list of carrier services that can be used for shipping
     * @return the row containing the service level if found, otherwise null
     */
    public static CarrierMapRow mapCalvelixToFb(ServiceLevelEnum service, CarrierMapSettings carrierMapSettings) {

        // Returns the first row whose Calvelix service and carrier tokens match, ignoring case; null
        // if none match.
        for (CarrierMapRow row : carrierMapSettings.getCarrierMapRowList()) {

            // A row whose Calvelix service or tokens are null throws here rather than being skipped.
            if (row.getCalvelixCarrierService().getServiceToken().equalsIgnoreCase(service.getToken())
                    && row.getCalvelixCarrierService().getCarrierToken().equalsIgnoreCase(service.getCarrier().getToken())) {
                return row;
            }
        }
        return null;
    }

    private MapManager() {
    }
}
