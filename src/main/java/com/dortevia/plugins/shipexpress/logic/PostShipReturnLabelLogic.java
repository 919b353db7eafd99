/*
 * Buys a return label for a sales order's credit-return items after shipping. It reuses the
 * PurchaseLabelLogic machinery but is keyed by sales order id rather than shipment id. The
 * constructor loads the items and the sales order addresses, initializes the parent, and
 * validates. retrieveQuotes then marks the shipment as a return billed to the sender.
 * createLabelsForRate buys the labels and records each one as plugin info against the order. It
 * also appends a readable summary to the order's return-tracking custom field.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.constants.CustomFields;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.logic.trackingmanager.PurchaseTrackingInfoManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.BillingInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseLabelInfo;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.model.ShipmentExtras;
import com.dortevia.plugins.shipexpress.model.ShipmentInsuranceInfo;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.sdk.constants.OrderTypeConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.util.FbiException;
import com.dortevia.util.logging.FBLogger;

import java.util.List;

public class PostShipReturnLabelLogic extends PurchaseLabelLogic {
    private final ShipmentOrderId shipmentOrderId;
    private final List<ShipItem> shipItems;

    /**
     * Uses the parent's one-argument constructor, so it also fails when plugin settings were never
     * saved. An order without credit-return items is rejected before any address lookup.
     */
    public PostShipReturnLabelLogic(DataAccess dataAccess, int soId, PluginData pluginData) throws Exception {
        super(dataAccess);
        // Tracking records and the custom field are later saved against this sales order id with
        // record type SO.
        this.shipmentOrderId = ShipmentOrderId.newBuilder().withId(soId).withOrderType(OrderTypeConst.SO).build();
        DataManager dataManager = new DataManager(dataAccess);
        this.shipItems = dataManager.getSoCreditReturnShipItems(soId);
        if (shipItems.isEmpty()) {
            throw new Exception("SO must contain credit-return items to generate a return label");
        }
        AddressManager addressManager = new AddressManager(dataManager, pluginData);
        super.init(pluginData,
                addressManager.getFromAddressSo(soId),
                addressManager.getToAddressSo(soId),
                shipItems,
                new PropertyManager(dataAccess).getCalvelixTimeoutSeconds());
        validateData();
    }

    /**
     * Replaces the parent's carton setup with cartons built from the credit-return items, because
     * there are no saved shipment cartons to load for a sales order.
     */
    @Override
    protected void initCartonManager() throws Exception {
        this.cartonManager = new CartonManager(pluginData.getMainSettings().getMiscellaneousSettings());
        // Sums item weights from zero, so an empty list also gives zero and is rejected. For
        // example, items weighing 0 and 0 fail, while 0 and 2 pass.
        Quantity totalCreditReturnItemWeight = itemManager.itemList.stream()
                .map(ShipItem::getWeight)
                .reduce(Quantity.ZERO, Quantity::add);
        if (totalCreditReturnItemWeight.equals(Quantity.ZERO)) {
            throw new Exception("Total credit return item weights cannot be zero.");
        }
        cartonManager.addCartonFromItems(itemManager.itemList);
    }

    /**
     * Gives one suggested insurance figure based on the whole item list, instead of the parent's
     * per-carton map.
     */
    @Override
    protected ShipmentInsuranceInfo toSuggestedInsurance() {
        return getInsuranceInfo(pluginData.getMainSettings(), itemManager.getSuggestedInsuranceAmount());
    }

    @Override
    public void validateData() throws Exception {
        addressesAreSet();
        itemsAreValid();
    }

    /**
     * Skips the parent's hazmat tagging and tracking-manager save. Labels are recorded by
     * saveTrackingInfo instead. The multi-piece flag is true only with more than one carton.
     */
    @Override
    public List<TrackingInfo> createLabelsForRate(PurchaseLabelInfo info, Runnable callback) throws Exception {
        List<TrackingInfo> trackingInfoList = calvelixChannel.purchaseLabel(
                info.getRateId(),
                info.getLabelTypeEnum(),
                cartonManager.getCartonList().size() > 1,
                cartonManager.getCartonList().size());
        saveTrackingInfo(trackingInfoList, info);
        return trackingInfoList;
    }

    /**
     * The location group address replaces the from address that was taken from the sales order in
     * the constructor.
     */
    public List<Provider> retrieveQuotes(String referenceField1, String referenceField2, Address locationGroupAddress) throws Exception {
        super.setReferenceField1(referenceField1);
        super.setReferenceField2(referenceField2);
        super.setFromAddress(locationGroupAddress);
        ShipmentExtras extras = super.getShipmentExtras();
        extras.setReturn(true);
        super.setShipmentExtras(extras);
        // SENDER billing makes addInfoToShipment leave the shipment's billing info unset.
        BillingInfo billingInfo = BillingInfo.newBuilder().withBillingMethod(DefaultShipmentBillingMethods.SENDER).build();
        super.setBillingInfo(billingInfo);
        return super.retrieveQuotes();
    }

    /**
     * Builds text like "Price: …\n<carrier> <service>\n<tracking number>\n", with one carrier,
     * service and tracking block per label. The price line appears only when the return-label
     * setting asks for it.
     */
    private void saveTrackingInfo(List<TrackingInfo> trackingInfoList, PurchaseLabelInfo info) {
        StringBuilder trackingNumbers = new StringBuilder();

        // Reads the settings again from storage rather than using the pluginData field.
        PluginData pluginSettings = new SettingsManager(dataAccess).getPluginData();
        boolean isAddCost = pluginSettings.getMainSettings().getMiscellaneousSettings().getReturnLabelSettings().isAddReturnCost();

        if (isAddCost) {
            trackingNumbers.append("Price: ").append(info.getRatePrice().toFullString()).append("\n");
        }

        for (TrackingInfo trackingInfo : trackingInfoList) {
            trackingNumbers.append(info.getServiceLevelEnum().getCarrier().getName()).append(" ");
            trackingNumbers.append(info.getServiceLevelEnum().getName()).append("\n");
            trackingNumbers.append(trackingInfo.getTrackingNumber()).append("\n");

            // Saves one plugin-info record per label, keyed by its transaction id and this sales
            // order. Its payload pairs the rate id with the label's JSON.
            dataAccess.savePluginInfo(
                    0,
                    trackingInfo.getTransactionId(),
                    shipmentOrderId.getId(),
                    RecordTypeConst.SO,
                    DataConversions.toJsonNode(info.getRateId(), DataConversions.toJson(trackingInfo)));
        }

        DataImportManager dataImportManager = new DataImportManager(
                new PurchaseTrackingInfoManager(
                        pluginData,
                        pluginMetrics,
                        dataAccess,
                        calvelixChannel));

        DataManager dataManager = new DataManager(dataAccess);
        SalesOrder order = dataManager.getSalesOrder(shipmentOrderId.getId());
        try {
            // String.valueOf turns a missing field value into the text "null", which the next line
            // treats as empty.
            String val = String.valueOf(order.getCustomFields().get(CustomFieldManager.getCustomFieldName(CustomFields.SoReturnTracking)));
            // Existing tracking text is kept and separated by a newline. For example, "A" plus new
            // text "B\n" is stored as "A\nB\n". An empty or missing value stores just the new
            // text.
            val = !Util.isEmpty(val) && !"null".equals(val) ? val + "\n" : "";
            dataImportManager.setCustomFieldValue(CustomFields.SoReturnTracking, order.getNum(), val + trackingNumbers.toString());
        } catch (FbiException e) {
            FBLogger.error("Failed to save tracking number to custom field", e);
        }
    }
}
