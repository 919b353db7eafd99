/*
 * Reads and writes the plugin's stored settings as JSON under fixed string keys through
 * DataAccess, and supplies built-in defaults. getPluginData parses the main settings blob with the
 * shared Gson from PluginUtil. When nothing is stored, it falls back to a deep copy of the lazily
 * built static defaults, and it fills in a default ship-from address map when that map is absent.
 * savePluginData writes the blob back under the same key. Label handling config and address
 * validation settings use the same load and save pattern under their own keys but get no defaults
 * on load, so their getters yield null in the same cases.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.constants.ContentsType;
import com.dortevia.plugins.shipexpress.constants.IncotermEnum;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.NonDeliveryOption;
import com.dortevia.plugins.shipexpress.constants.fields.AddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.constants.fields.ShipFromAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.CalvelixAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.settings.AddressMapSettings;
import com.dortevia.plugins.shipexpress.settings.AddressValidationSettings;
import com.dortevia.plugins.shipexpress.settings.BatchShippingSettings;
import com.dortevia.plugins.shipexpress.settings.CarrierMapSettings;
import com.dortevia.plugins.shipexpress.settings.ConnectionSettings;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.InternationalSettings;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.MarkupSettings;
import com.dortevia.plugins.shipexpress.settings.MiscellaneousSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;
import com.dortevia.plugins.shipexpress.settings.QuickShipSettings;
import com.dortevia.plugins.shipexpress.settings.QuoteDimensionsSettings;
import com.dortevia.plugins.shipexpress.settings.ReferenceFieldSettings;
import com.dortevia.plugins.shipexpress.settings.ReturnLabelSettings;
import com.dortevia.plugins.shipexpress.settings.ShipFromSettings;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;
import com.dortevia.plugins.shipexpress.settings.UomSettings;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.SOStatusConst;
import com.dortevia.sdk.constants.ShipStatusConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsManager {

    /**
     * Source of all stored plugin data; every getter and saver here goes through it with a fixed
     * key string.
     */
    DataAccess dataAccess;
    /**
     * Built on the first defaultSettings call and then shared by every SettingsManager and every
     * caller of defaultSettings.
     */
    private static MainSettings defaultSettings;
    /**
     * Built on the first defaultFilterSettings call and reused afterward.
     */
    private static AddressValidationSettings defaultFilterSettings;

    public SettingsManager(final DataAccess dataAccess) {
        this.dataAccess = dataAccess;
    }

    /**
     * Returns the same shared instance on every call, so changing the returned object changes the
     * defaults that every later caller sees.
     */
    public static MainSettings defaultSettings() {
        if (defaultSettings == null) {
            // Defaults: empty row lists for customers, products, ship-from rows and carrier maps;
            // inches and pounds; PDF labels; markup off with zero flat amount and 0.0 percent;
            // shipments set to PACKED after a label is bought; 1.0 by 1.0 by 1.0 quote dimensions;
            // both quick ship options off; batch shipping using the shipment's carrier service; no
            // return label carrier or service. International settings use DDP, merchandise
            // contents, return on non-delivery, empty disclaimer and shipper email, and no
            // international address validation. Contents type and non-delivery option are also set
            // in the customs declaration settings.
            defaultSettings = MainSettings.newBuilder()
                    .withCustomerSettings(CustomerSettings.newBuilder()
                            .withCustomerRows(new ArrayList<>())
                            .withReferenceFieldRows(new ArrayList<>())
                            .build())
                    .withAddressMapSettings(AddressMapSettings
                            .newBuilder()
                            .withShipToMap(defaultAddressMap())
                            .withShipFromMap(defaultAddressShipFromMap())
                            .build()
                    )
                    .withProductSettings(ProductSettings.newBuilder()
                            .withRows(new ArrayList<>())
                            .build()
                    )
                    .withShipFromSettings(ShipFromSettings.newBuilder()
                            .withRows(new ArrayList<>())
                            .withShipFromPhoneNumber("")
                            .build()
                    )
                    .withCarrierMapSettings(CarrierMapSettings.newBuilder()
                            .withCarrierMapRowList(new ArrayList<>())
                            .build()
                    )
                    .withMiscellaneousSettings(MiscellaneousSettings.newBuilder()
                            .withCustomsDeclarationSettings(InternationalSettings.newBuilder()
                                    .withContentsType(ContentsType.MERCHANDISE)
                                    .withNonDeliveryOption(NonDeliveryOption.RETURN)
                                    .build())
                            .withReferenceFieldSettings(ReferenceFieldSettings.newBuilder().build())
                            .withUomSettings(UomSettings.newBuilder()
                                    .withLengthField(LengthFields.INCH)
                                    .withWeightField(WeightFields.POUND)
                                    .build())
                            .withReturnLabelSettings(ReturnLabelSettings.newBuilder()
                                    .withServiceLevelEnum(null)
                                    .withCarrierEnum(null)
                                    .build()
                            )
                            .withLabelTypeEnum(LabelTypeEnum.PDF)
                            .withMarkupSettings(MarkupSettings.newBuilder()
                                    .withFlat(Money.ZERO)
                                    .withUseMarkup(false)
                                    .withPercentage(0.0)
                                    .build()
                            )
                            .withShipmentStatusAfterLabelPurchase(ShipStatusConst.PACKED.getId())
                            .withPullCartonShippingCost(true)
                            .withQuoteDimensionsSettings(QuoteDimensionsSettings.newBuilder()
                                    .withHeight(1.0)
                                    .withLength(1.0)
                                    .withWidth(1.0)
                                    .build()
                            )
                            .withQuickShipSettings(QuickShipSettings.newBuilder()
                                    .withIsShipmentCarrierService(false)
                                    .withIsCheapestRate(false)
                                    .build()
                            )
                            .withBatchShippingSettings(BatchShippingSettings.newBuilder().withUseShipmentCarrierService(true).build())
                            .build()
                    )
                    .withShipmentExtrasSettings(ShipmentExtrasSettings.newBuilder().build())
                    .withInternationalSettings(InternationalSettings.newBuilder()
                            .withIncoterm(IncotermEnum.DDP)
                            .withContentsType(ContentsType.MERCHANDISE)
                            .withDisclaimer("")
                            .withNonDeliveryOption(NonDeliveryOption.RETURN)
                            .withAllowInternationalAddressValidation(false)
                            .withShipperEmail("")
                            .build()
                    )
                    .build();
        }
        // getPluginData hands out a copy, so edits of a PluginData loaded with no stored settings
        // leave these defaults unchanged.
        return defaultSettings;
    }

    /**
     * Returns a new map on every call, so callers may change it freely. Every ship-from field maps
     * to the Calvelix field of the same name.
     */
    public static Map<ShipFromAddressFields, CalvelixAddressFields> defaultAddressShipFromMap() {
        Map<ShipFromAddressFields, CalvelixAddressFields> map = new HashMap<>();
        map.put(ShipFromAddressFields.NAME, CalvelixAddressFields.NAME);
        map.put(ShipFromAddressFields.COMPANY, CalvelixAddressFields.COMPANY);
        map.put(ShipFromAddressFields.CITY, CalvelixAddressFields.CITY);
        map.put(ShipFromAddressFields.COUNTRY, CalvelixAddressFields.COUNTRY);
        map.put(ShipFromAddressFields.STATE, CalvelixAddressFields.STATE);
        map.put(ShipFromAddressFields.STREET_LINE_1, CalvelixAddressFields.STREET_LINE_1);
        map.put(ShipFromAddressFields.STREET_LINE_2, CalvelixAddressFields.STREET_LINE_2);
        map.put(ShipFromAddressFields.STREET_LINE_3, CalvelixAddressFields.STREET_LINE_3);
        map.put(ShipFromAddressFields.ZIP, CalvelixAddressFields.ZIP);
        map.put(ShipFromAddressFields.EMAIL, CalvelixAddressFields.EMAIL);
        map.put(ShipFromAddressFields.PHONE, CalvelixAddressFields.PHONE);
        return map;
    }

    /**
     * Defaults for address validation are IN_PROGRESS sales orders and no revalidation; like
     * defaultSettings, it returns one shared instance on every call.
     */
    public static AddressValidationSettings defaultFilterSettings() {
        if (defaultFilterSettings == null) {
            defaultFilterSettings = AddressValidationSettings.newBuilder()
                    .withStatusConst(SOStatusConst.IN_PROGRESS)
                    .withRevalidate(false)
                    .build();
        }
        return defaultFilterSettings;
    }

    /**
     * Maps sales order ship-to fields to Calvelix fields, with 12 entries. Unlike the ship-from
     * map, the names differ: the order's customer fills the company, the ship-to name fills the
     * name, and phone and email come from the order details phone and the order email. A new map
     * is built on each call.
     */
    private static Map<AddressFields, CalvelixAddressFields> defaultAddressMap() {
        Map<AddressFields, CalvelixAddressFields> map = new HashMap<>();
        map.put(AddressFields.SHIP_TO_NAME, CalvelixAddressFields.NAME);
        map.put(AddressFields.CITY, CalvelixAddressFields.CITY);
        map.put(AddressFields.COUNTRY, CalvelixAddressFields.COUNTRY);
        map.put(AddressFields.STATE, CalvelixAddressFields.STATE);
        map.put(AddressFields.STREET_LINE_1, CalvelixAddressFields.STREET_LINE_1);
        map.put(AddressFields.STREET_LINE_2, CalvelixAddressFields.STREET_LINE_2);
        map.put(AddressFields.STREET_LINE_3, CalvelixAddressFields.STREET_LINE_3);
        map.put(AddressFields.CUSTOMER, CalvelixAddressFields.COMPANY);
        map.put(AddressFields.ZIP, CalvelixAddressFields.ZIP);
        map.put(AddressFields.SALES_ORDER_DETAILS_PHONE_NUMBER, CalvelixAddressFields.PHONE);
        map.put(AddressFields.SALES_ORDER_EMAIL, CalvelixAddressFields.EMAIL);
        map.put(AddressFields.IS_RESIDENTIAL, CalvelixAddressFields.IS_RESIDENTIAL);
        return map;
    }

    /**
     * When nothing is stored, or the stored JSON is empty, Gson yields null and a PluginData with
     * empty connection settings and a copy of the defaults is built instead.
     */
    public PluginData getPluginData() {
        // Reads the single JSON blob stored under the same key that savePluginData writes, so the
        // two key strings must stay identical.
        PluginData pluginData = PluginUtil.gson().fromJson(dataAccess.getPluginData("ShipExpressPluginData"), PluginData.class);
        if (pluginData == null) {
            pluginData = new PluginData();
            pluginData.setConnectionSettings(new ConnectionSettings());
            // Serializes the shared defaults to JSON and parses them back into a new MainSettings,
            // which gives fresh nested objects and lists rather than references into the static
            // instance.
            pluginData.setMainSettings(PluginUtil.gson().fromJson(PluginUtil.gson().toJson(defaultSettings()), MainSettings.class));
        }
        // Handles stored settings whose JSON has no ship-from map. The filled-in map lives only in
        // the returned object and is persisted only if the caller passes it to savePluginData.
        if (pluginData.getMainSettings().getAddressMapSettings().getShipFromMap() == null) {
            pluginData.getMainSettings().getAddressMapSettings().setShipFromMap(defaultAddressShipFromMap());
        }
        return pluginData;
    }

    public LabelHandlingConfig getLabelHandlingConfig() {
        // No default is applied here, so when nothing is stored the result is null and callers
        // must handle a missing config.
        return PluginUtil.gson().fromJson(dataAccess.getPluginData("ShipExpressLabelHandlingConfig"), LabelHandlingConfig.class);
    }

    public void saveLabelHandlingConfig(final LabelHandlingConfig data) {
        // Writes a one-entry map keyed by the string that getLabelHandlingConfig reads, holding
        // the whole config serialized as JSON.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ShipExpressLabelHandlingConfig", PluginUtil.gson().toJson(data));
        dataAccess.savePluginData(dataMap);
    }

    public void savePluginData(final PluginData data) {
        Map<String, String> dataMap = new HashMap<>();
        // Serializes the whole PluginData, connection settings included, under the key that
        // getPluginData reads.
        dataMap.put("ShipExpressPluginData", PluginUtil.gson().toJson(data));
        dataAccess.savePluginData(dataMap);
    }

    public AddressValidationSettings getAddressValidationSettings() {
        // Returns null when nothing is stored; unlike getPluginData, it does not fall back to
        // defaultFilterSettings.
        return PluginUtil.gson().fromJson(dataAccess.getPluginData("ShipExpressAddressValidationData"), AddressValidationSettings.class);
    }

    public void saveAddressValidationSettings(AddressValidationSettings settings) {
        // Uses the same one-key pattern as the other savers, under the key that
        // getAddressValidationSettings reads.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ShipExpressAddressValidationData", PluginUtil.gson().toJson(settings));
        dataAccess.savePluginData(dataMap);
    }
}
