/*
 * Adds a shipping charge line to a sales order through the API. addShippingItem reads the default
 * shipping product from the stored plugin settings and resolves its product number and accounting
 * class through DataManager. It builds a one-unit shipping item priced at the given amount and
 * passes it, with the order number, to addSoItem. addSoItem sends an ADD_SO_ITEM request and
 * throws when the response is not successful.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.salesorder.AddSOItemRequestImpl;
import com.dortevia.fbo.impl.orders.SalesOrderItemImpl;
import com.dortevia.fbo.orders.SalesOrderItem;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.sdk.constants.SOItemStatusConst;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.dortevia.sdk.constants.UOMConst;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;
import java.util.Date;

public class SoAddItemLogic extends ApiBase{

    private final SettingsManager settingsManager;
    private final DataManager dataManager;

    public SoAddItemLogic(final DataAccess dataAccess) {
        super(dataAccess);
        // Both helpers share the DataAccess passed to this constructor.
        this.dataManager = new DataManager(dataAccess);
        this.settingsManager = new SettingsManager(dataAccess);
    }

    public void addShippingItem(final CarrierService service, final Money price, final int soId) throws Exception {
        // Settings are reloaded from storage on each call, so a changed default shipping part
        // takes effect without recreating this object.
        int shippingProductId =
                settingsManager.getPluginData().getMainSettings().getMiscellaneousSettings().getDefaultShippingPart();
        String productNum = dataManager.getProductNum(shippingProductId);
        String qbClass;
        qbClass = dataManager.getProductQbClass(shippingProductId);
        // The class comes from the shipping product first, and from the sales order only when the
        // product has none. With neither, the exception is thrown before any request is sent, so
        // the order is left unchanged.
        if (Util.isEmpty(qbClass)) {
            qbClass = dataManager.getSoQbClass(soId);
            if (Util.isEmpty(qbClass)) {
                throw new Exception("Either the shipping product or the Sales Order must have a class defined.");
            }
        }
        SalesOrderItem salesOrderItem = toFbSalesOrderItem(service, productNum, price, qbClass, soId);
        String soNum = dataManager.getSoNum(soId);
        addSoItem(soNum, salesOrderItem);
    }

    private SalesOrderItem toFbSalesOrderItem(final CarrierService service,
                                              final String productNum,
                                              final Money price,
                                              final String qbClass,
                                              final int soId) {
        final SalesOrderItemImpl orderItem = new SalesOrderItemImpl();
        orderItem.setProductNumber(productNum);
        orderItem.setDescription(getDescription(service));
        orderItem.setProductPrice(price);
        // Total equals unit price because quantity is fixed at one.
        orderItem.setTotalPrice(price);
        orderItem.setUOMCode(UOMConst.EACH.getCode());
        orderItem.setQuantity(Quantity.ONE);
        orderItem.setItemType(SOItemTypeConst.SHIPPING.getId());
        orderItem.setStatus(SOItemStatusConst.ENTERED.getId());
        orderItem.setNewItemFlag(true);
        // The scheduled fulfillment date is the moment the item is built.
        orderItem.setDateScheduledFulfillment(new Date());
        orderItem.setQBClass(qbClass);
        return orderItem;
    }

    private static String getDescription(final CarrierService service) {
        // Joins carrier and service with one space: carrier "Freight" and service "Overnight" give
        // "Freight Overnight", while a null or empty service gives just "Freight".
        return Util.isEmpty(service.getServiceName()) ?
                service.getCarrierName() :
                service.getCarrierName() + " " + service.getServiceName();
    }

    public void addSoItem(final String soNum, final SalesOrderItem salesOrderItem) throws Exception {
        AddSOItemRequestImpl addSOItemRequest = new AddSOItemRequestImpl();
        addSOItemRequest.setOrderNum(soNum);
        addSOItemRequest.setSOItem(salesOrderItem);
        ApiResponse response = runApiRequest(addSOItemRequest, ApiCallType.ADD_SO_ITEM);
        // The message names the order number and the API status message; the same text is logged
        // and thrown.
        if (!response.isSuccessful()) {
            final String message = MessageFormat.format("Failed to add item to order number {0}.\n{1}", soNum, response.getStatusMessage());
            FBLogger.error(message);
            throw new Exception(message);
        }
    }
}
