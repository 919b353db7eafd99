/*
 * Turns a pair of carrier services into two display strings for a mapping table. toDisplayString
 * formats both columns as the carrier name followed by the service name when one is present, so
 * the two sides read alike.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

/**
 * Table row pairing a carrier service with the Calvelix carrier service it maps to. Instances come
 * only from newBuilder.
 */
public final class CarrierMapRow implements TableRow {

    private CarrierService fishbowlCarrierService;
    private CarrierService calvelixCarrierService;

    /**
     * Routes builder values through the setters; a service never given stays null and cannot be
     * shown by getData.
     */
    private CarrierMapRow(Builder builder) {
        setFishbowlCarrierService(builder.fishbowlCarrierService);
        setCalvelixCarrierService(builder.calvelixCarrierService);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Column 0 shows the fishbowl service and column 1 the Calvelix service; other indices throw.
     * The service for the requested column must be non-null.
     */
    @Override
    public String getData(int index) {
        switch (index) {
            case 0:
                return toDisplayString(getFishbowlCarrierService());
            case 1:
                return toDisplayString(getCalvelixCarrierService());
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Starts with the carrier name and appends " - " and the service name only when Util.isEmpty
     * reports the service name as non-empty. Example: carrier "A" with service "B" gives "A - B",
     * while carrier "A" with an empty service name gives just "A". The argument must be non-null.
     */
    private String toDisplayString (final CarrierService carrierService) {
       StringBuilder displayStringBuilder = new StringBuilder();
       displayStringBuilder.append(carrierService.getCarrierName());
       if (!Util.isEmpty(carrierService.getServiceName())) {
           displayStringBuilder.append(" - ")
           .append(carrierService.getServiceName());
       }
       return displayStringBuilder.toString();
    }

    public CarrierService getFishbowlCarrierService() {
        return fishbowlCarrierService;
    }

    public void setFishbowlCarrierService(CarrierService fishbowlCarrierService) {
        this.fishbowlCarrierService = fishbowlCarrierService;
    }

    public CarrierService getCalvelixCarrierService() {
        return calvelixCarrierService;
    }

    public void setCalvelixCarrierService(CarrierService calvelixCarrierService) {
        this.calvelixCarrierService = calvelixCarrierService;
    }

    /**
     * Fluent builder; values can be set in any order, and build may be called repeatedly.
     */
    public static final class Builder {
        private CarrierService fishbowlCarrierService;
        private CarrierService calvelixCarrierService;

        private Builder() {
        }

        public Builder withFishbowlCarrierService(CarrierService val) {
            fishbowlCarrierService = val;
            return this;
        }

        public Builder withCalvelixCarrierService(CarrierService val) {
            calvelixCarrierService = val;
            return this;
        }

        public CarrierMapRow build() {
            return new CarrierMapRow(this);
        }
    }
}
