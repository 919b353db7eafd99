/*
 * Holds two field-mapping tables: one keyed by AddressFields for the ship-to address and one keyed
 * by ShipFromAddressFields for the ship-from address, both with CalvelixAddressFields values.
 * Callers fill a Builder and call build(), and the private constructor passes both map references
 * through the setters. The public setters can still change the instance after that.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.constants.fields.AddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.ShipFromAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.CalvelixAddressFields;

import java.util.Map;

public final class AddressMapSettings {
    /**
     * Backs getShipToMap and setShipToMap despite its name, and has package access, so code in
     * this package can also read or replace it directly.
     */
    Map<AddressFields, CalvelixAddressFields> map;
    Map<ShipFromAddressFields, CalvelixAddressFields> shipFromMap;

    private AddressMapSettings(Builder builder) {
        // The map is stored by reference, not copied, so later changes to the map handed to the
        // builder show through this object.
        setShipToMap(builder.shipToMap);
        setShipFromMap(builder.shipFromMap);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<AddressFields, CalvelixAddressFields> getShipToMap() {
        return map;
    }

    public void setShipToMap(Map<AddressFields, CalvelixAddressFields> shipToMap) {
        this.map = shipToMap;
    }

    public Map<ShipFromAddressFields, CalvelixAddressFields> getShipFromMap() {
        return shipFromMap;
    }

    public void setShipFromMap(Map<ShipFromAddressFields, CalvelixAddressFields> shipFromMap) {
        this.shipFromMap = shipFromMap;
    }

    public static final class Builder {
        private Map<AddressFields, CalvelixAddressFields> shipToMap;
        private Map<ShipFromAddressFields, CalvelixAddressFields> shipFromMap;

        private Builder() {
        }


        public Builder withShipToMap(Map<AddressFields, CalvelixAddressFields> val) {
            shipToMap = val;
            return this;
        }

        public Builder withShipFromMap(Map<ShipFromAddressFields, CalvelixAddressFields> val) {
            shipFromMap = val;
            return this;
        }

        public AddressMapSettings build() {
            return new AddressMapSettings(this);
        }
    }
}
