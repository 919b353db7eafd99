// Stands in for the Calvelix client library's customs item model (the members the plug-in calls).
package com.calvelix.model;

import com.evnt.util.Quantity;
import com.google.gson.annotations.SerializedName;

/** One line of a customs declaration; the client writes quantity and net weight as decimal strings. */
public class CustomsItem {
    @SerializedName("object_id")
    private String objectId;
    private String description;
    private Quantity quantity;
    @SerializedName("net_weight")
    private Quantity netWeight;
    @SerializedName("mass_unit")
    private String massUnit;
    @SerializedName("value_amount")
    private String valueAmount;
    @SerializedName("value_currency")
    private String valueCurrency;
    @SerializedName("origin_country")
    private String originCountry;
    @SerializedName("tariff_number")
    private String tariffNumber;
    @SerializedName("sku_code")
    private String skuCode;

    public String getObjectId() { return objectId; }
    public void setDescription(String description) { this.description = description; }
    public void setQuantity(Quantity quantity) { this.quantity = quantity; }
    public void setNetWeight(Quantity netWeight) { this.netWeight = netWeight; }
    public void setMassUnit(String massUnit) { this.massUnit = massUnit; }
    public void setValueAmount(String valueAmount) { this.valueAmount = valueAmount; }
    public void setValueCurrency(String valueCurrency) { this.valueCurrency = valueCurrency; }
    public void setOriginCountry(String originCountry) { this.originCountry = originCountry; }
    public void setTariffNumber(String tariffNumber) { this.tariffNumber = tariffNumber; }
    public void setSkuCode(String skuCode) { this.skuCode = skuCode; }
}
