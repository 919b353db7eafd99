/*
 * Prepares a shipping label purchase for an existing shipment and buys it through the Calvelix
 * channel. The full constructor loads the shipment number, items and addresses, passes them to
 * ShipmentLogic.init, and validates. retrieveQuotes stores the billing info and reference fields.
 * The toShipment override then adds them to the shipment sent for quotes. toSuggestedInsurance
 * builds per-carton insurance by grouping the shipment's items under their cartons.
 * createLabelsForRate buys the chosen rate and passes the results to a tracking manager made by an
 * overridable factory.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.constants.ShippingInsuranceProviderEnum;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.PurchaseTrackingInfoManager;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.TrackingInfoManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.model.ShipmentInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ShipmentExtrasSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseLabelLogic extends ShipmentLogic {
    protected final DataAccess dataAccess;
    protected final PluginMetrics pluginMetrics;
    protected final CalvelixChannel calvelixChannel;

    /**
     * billingInfo is null until retrieveQuotes or setBillingInfo sets it. addInfoToShipment reads
     * it without a null check.
     */
    private BillingInfo billingInfo;
    private String referenceField1;
    private String referenceField2;
    private DataManager dataManager;
    protected String shipmentNum;
    protected int shipmentId;
    /**
     * Loaded in the full constructor. getCartonItemMap groups these items, so it depends on that
     * constructor having run.
     */
    private List<ShipItem> shipItems;

    /**
     * Fails when the plugin settings were never saved, because the Calvelix channel cannot be built
     * without them.
     */
    public PurchaseLabelLogic(DataAccess dataAccess) throws Exception {
        this.dataAccess = dataAccess;
        this.pluginMetrics = new PluginMetrics();
        this.dataManager = new DataManager(dataAccess);
        PluginData pluginSettings = new SettingsManager(dataAccess).getPluginData();
        if (pluginSettings == null) {
            throw new Exception("Plugin has not been configured. Please configure the plugin settings.");
        }
        this.calvelixChannel = new CalvelixChannel(pluginSettings, new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
    }

    public PurchaseLabelLogic(DataAccess dataAccess, int shipmentId, PluginData pluginData, ShipmentOrderId shipmentOrderId) throws Exception {
        this(dataAccess);
        this.shipmentId = shipmentId;
        dataManager = new DataManager(dataAccess);
        // The shipment number and items are loaded before super.init. This way they are in place
        // for anything init triggers that reads them.
        shipmentNum = dataManager.getShipmentNumFromId(shipmentId);
        shipItems = dataManager.getShipItems(shipmentId);
        AddressManager addressManager = new AddressManager(dataManager, pluginData);
        super.init(
                pluginData,
                addressManager.getFromAddressForShipment(shipmentId),
                addressManager.getToAddressShipment(shipmentOrderId.getOrderType(), shipmentId),
                shipItems,
                new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
        validateData();
    }

    /**
     * Keeps the parent's setup but swaps in the cartons stored for this shipment.
     */
    @Override
    protected void initCartonManager() throws Exception {
        super.initCartonManager();
        getCartonManager().setCartonList(dataManager.getShipmentCartons(shipmentId));
    }

    @Override
    protected ShipmentInsuranceInfo toSuggestedInsurance() {
        ShipmentExtrasSettings extrasSettings = pluginData.getMainSettings().getShipmentExtrasSettings();
        Map<String, InsuranceInfo> insuranceInfoMap = new HashMap<>();

        // Each carton gets its own ItemManager over only its items. The suggested amount is
        // therefore per carton.
        Map<String, List<ShipItem>> cartonToItemMap = getCartonItemMap();
        for (Map.Entry<String, List<ShipItem>> entry : cartonToItemMap.entrySet()) {
            ItemManager manager = new ItemManager(entry.getValue(), pluginData.getMainSettings().getShipmentExtrasSettings().isUsePriceInsurance());
            InsuranceInfo insuranceInfo = new InsuranceInfo();
            insuranceInfo.setProvider(ShippingInsuranceProviderEnum.COVER_GENIUS.getToken());
            // When insurance is off, the home currency is still filled in for the record.
            insuranceInfo.setCurrency(extrasSettings.isUseInsurance()
                    ? extrasSettings.getCurrency()
                    : DataManager.getHomeCurrency());
            insuranceInfo.setAmount(getCartonInsuranceAmount(manager));
            // The insured flag always compares the suggested amount, even when a default amount is
            // used. For example, with threshold 100, suggested 150 and default 50, the carton gets
            // amount 50 with insured true.
            insuranceInfo.setInsured(extrasSettings.isUseInsurance() && manager.getSuggestedInsuranceAmount().greaterThanOrEqualTo(extrasSettings.getInsureWhenGreaterThan()));
            insuranceInfoMap.put(entry.getKey(), insuranceInfo);
        }
        return ShipmentInsuranceInfo.newBuilder()
                .withCartonInsuranceInfo(insuranceInfoMap)
                .withShipmentWideInsurance(new InsuranceInfo()).build();
    }

    private Money getCartonInsuranceAmount(ItemManager itemManager) {
        ShipmentExtrasSettings shipmentExtraSettings = pluginData.getMainSettings().getShipmentExtrasSettings();
        if (shipmentExtraSettings.isUseDefaultInsuranceAmount()) {
            return new Money(shipmentExtraSettings.getDefaultInsuranceAmount());
        } else {
            return itemManager.getSuggestedInsuranceAmount();
        }
    }

    /**
     * Keys are carton numbers, looked up by each item's carton id. Every item's carton id must
     * match a listed carton number, or get returns null and add throws. Cartons without items map
     * to empty lists.
     */
    private Map<String, List<ShipItem>> getCartonItemMap() {
        Map<String, List<ShipItem>> cartonToItemMap = new HashMap<>();
        for (Carton carton : cartonManager.getCartonList()) {
            cartonToItemMap.put(carton.getNum(), new ArrayList<>());
        }
        for (ShipItem item : shipItems) {
            cartonToItemMap.get(item.getCartonId()).add(item);
        }
        return cartonToItemMap;
    }

    public void updateCartonType(CarrierPackagingEnum carrierPackagingEnum) {
        cartonManager.updateCartonType(carrierPackagingEnum);
    }

    /**
     * The multi-piece flag is set when there is more than one carton. Every returned label gets
     * the shipment's hazmat flag before saving.
     */
    public List<TrackingInfo> createLabelsForRate(PurchaseLabelInfo info, Runnable callback) throws Exception {
        List<TrackingInfo> trackingInfoList = calvelixChannel.purchaseLabel(
                info.getRateId(),
                info.getLabelTypeEnum(),
                cartonManager.getCartonList().size() > 1,
                cartonManager.getCartonList().size());

        boolean isHazmat = getShipmentExtras().isContainsHazmat();
        for (TrackingInfo trackingInfo : trackingInfoList) {
            trackingInfo.setHazmat(isHazmat);
        }

        TrackingInfoManager trackingInfoManager = createTrackingInfoManager();

        // The callback is handed on to the tracking manager together with the shipment id and
        // number.
        trackingInfoManager.saveTrackingInfo(
                trackingInfoList, info.getServiceLevelEnum(), info.getRatePrice(), shipmentId, shipmentNum, callback
        );

        return trackingInfoList;
    }

    public List<Provider> retrieveQuotes(BillingInfo billingInfo, String referenceField1, String refernceField2) throws Exception {
        this.billingInfo = billingInfo;
        this.referenceField1 = referenceField1;
        referenceField2 = refernceField2;
        return super.retrieveQuotes();
    }

    public void updateShipToAddress(String phone, String email) {
        Address address = super.getToAddress();
        address.setEmail(email);
        // Keeps digits only. For example, "(555) 123-4567" becomes "5551234567". A null phone
        // throws.
        address.setPhone(phone.replaceAll("[^\\d]", ""));
        super.setToAddress(address);
    }

    /**
     * Subclasses can override this to save tracking results differently.
     */
    protected TrackingInfoManager createTrackingInfoManager() {
        return new PurchaseTrackingInfoManager(pluginData, pluginMetrics, dataAccess, calvelixChannel);
    }

    @Override
    protected ShipmentInfo toShipment(List<Carton> cartonList) throws Exception {
        ShipmentInfo shipmentInfo = super.toShipment(cartonList);
        return addInfoToShipment(shipmentInfo);
    }

    public void setReferenceField1(String referenceField1) {
        this.referenceField1 = referenceField1;
    }

    public void setReferenceField2(String referenceField2) {
        this.referenceField2 = referenceField2;
    }

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo) {
        this.billingInfo = billingInfo;
    }

    /**
     * Billing info is copied onto the shipment only for methods other than SENDER. The reference
     * fields are always copied, even when null.
     */
    private ShipmentInfo addInfoToShipment(ShipmentInfo shipmentInfo) {
        if (billingInfo.getBillingMethod() != DefaultShipmentBillingMethods.SENDER) {
            shipmentInfo.setBillingInfo(billingInfo);
        }
        shipmentInfo.setReferenceField1(referenceField1);
        shipmentInfo.setReferenceField2(referenceField2);
        return shipmentInfo;
    }
}
