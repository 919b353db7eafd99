// Stands in for the Calvelix client library's shipment model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** A shipment to quote or to put in a batch; the API fills in its rates. */
public class Shipment {
    /** Any object that serialises to the address JSON. */
    @SerializedName("address_from")
    private Object addressFrom;
    @SerializedName("address_to")
    private Object addressTo;
    private Map<String, Object> extra;
    private List<Parcel> parcels;
    @SerializedName("customs_declaration")
    private CustomsDeclaration customsDeclaration;
    private List<Rate> rates;

    public void setAddressFrom(Object addressFrom) { this.addressFrom = addressFrom; }
    public void setAddressTo(Object addressTo) { this.addressTo = addressTo; }
    public void setExtra(Map<String, Object> extra) { this.extra = extra; }
    public void setParcels(List<Parcel> parcels) { this.parcels = parcels; }
    public void setCustomsDeclaration(CustomsDeclaration customsDeclaration) { this.customsDeclaration = customsDeclaration; }
    public List<Rate> getRates() { return rates; }
}
