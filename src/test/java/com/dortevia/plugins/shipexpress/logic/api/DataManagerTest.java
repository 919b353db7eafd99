/*
 * Reads the sample records through DataManager: orders and customers, shipment items and cartons,
 * addresses, and current shipments with their labels. The database is reset once for the class and
 * one label is recorded in setup, and the tests only call getters on that shared state.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.dortevia.client.ClientDatabase;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.sdk.constants.OrderTypeConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.sdk.constants.SOStatusConst;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The plug-in's queries read the sample records of the client database. */
class DataManagerTest {
    /**
     * Static so the one-time setup can assign it; every test reads through this instance.
     */
    private static DataManager data;

    @BeforeAll
    static void load() throws Exception {
        ClientDatabase.reset();
        ShipExpressPlugin plugin = new ShipExpressPlugin();
        data = new DataManager(plugin);
        // a label of shipment 23, stored as a purchase stores it
        new FbApiManager(plugin).updateCarton("S-2004", "1", "9400100000000000000001", new Money("7.95"));
        // The stored JSON gives shipment 23 the transaction id, label path and tracking number
        // that getLabelIds and getLabelUrlList return, and the tracking number matches the carton
        // updated on the line before.
        plugin.savePluginInfo(0, "txn-2004-1", 23, RecordTypeConst.SHIP, new ObjectMapper().readTree(
                "{\"trackingNumber\":\"9400100000000000000001\",\"labelUrl\":\"files/label_txn-2004-1.pdf\",\"transactionId\":\"txn-2004-1\"}"));
    }

    @Test
    void ordersAndCustomers() {
        SalesOrder so = data.getSalesOrder(10);
        assertEquals(List.of("SO-1001", "USD", "Acme Supply", "Retail"), List.of(so.getNum(), so.getCurrencyCode(), so.getCustomerName(), so.getQbClass()));
        // Custom fields come back as a name-to-value map, so one field compares equal to a
        // one-entry map.
        assertEquals(Map.of("Region", "West"), so.getCustomFields());
        assertEquals("Door 4", data.getTransferOrder(30).getCustomFields().get("Dock"));
        assertEquals("Ivy Chen", data.getPurchaseOrder(40).getVendorContact());
        // Shipment 22 belongs to a transfer order, which is why its to-location group is read
        // below.
        assertEquals(OrderTypeConst.TO, data.getShipmentOrderIds(22).getOrderType());
        assertEquals("C-1001", data.getShipmentCustomer(20).getNum());
        assertEquals("East Warehouse", data.getShipmentXoToLocationGroup(22).getNum());
        assertEquals("UPS", data.getSoCarrierService(11).getCarrierName());
        assertEquals("Harbor Goods Co.", data.getCompanyName());
        assertEquals(List.of("Acme Supply", "Maple Leaf Traders"), data.getCustomerNames());
    }

    @Test
    void itemsAndCartons() {
        List<ShipItem> items = data.getShipItems(20);
        // Shipment 20 has three items; the first is the widget line with quantity 2 and weight 1.5
        // in unit id 2.
        assertEquals(3, items.size());
        ShipItem widget = items.getFirst();
        assertEquals(List.of("WIDGET-1", new Quantity(2), new Quantity(1.5), 2), List.of(widget.getNum(), widget.getQuantity(), widget.getWeight(), widget.getWeightUom()));
        assertEquals(new Money(5), widget.getUnitCost());
        // distinct keeps first-seen order, so the order's first item has type 10 and a later one
        // type 11.
        assertEquals(List.of(10, 11), data.getSoItems(10).stream().map(i -> i.getTypeId()).distinct().toList());
        assertEquals(new Quantity(2), data.getSoCreditReturnShipItems(12).getFirst().getQuantity());
        Carton carton = data.getShipmentCartons(22).getFirst();
        assertEquals(List.of(2, 6, "S-2003"), List.of(carton.getWeightUomId(), carton.getLengthUomId(), carton.getShipmentNum()));
        // Found only because the class setup stored this tracking number on a carton of S-2004.
        assertEquals("S-2004", data.getCartonFromTracking("9400100000000000000001").getShipmentNum());
    }

    @Test
    void addresses() {
        Address to = data.getToAddressShipmentOrder(22);
        // The to-address carries both a state code and a country name.
        assertEquals(List.of("12 Dock St", "Suite 4", "NY", "United States"), List.of(to.getStreet1(), to.getStreet2(), to.getStateCode(), to.getCountry()));
        assertEquals("CA", data.getShipmentSoAddress(11).getCountryCode());
        assertEquals("Main Warehouse", data.getAddress(1).getAddressName());
        // A null address id gives null instead of throwing.
        assertEquals(null, data.getFromAddress(null));
        // With both flags false one in-progress order is listed; setting the first flag true lists
        // two.
        List<OrderAddress> domestic = data.getSoAddresses(SOStatusConst.IN_PROGRESS.getId(), false, false);
        assertEquals(List.of("SO-1001"), domestic.stream().map(OrderAddress::getOrderNumber).toList());
        assertEquals(2, data.getSoAddresses(SOStatusConst.IN_PROGRESS.getId(), true, false).size());
    }

    @Test
    void shipmentsAndLabels() {
        // Shipment 23 is absent from the current list here, yet it is the only one returned as
        // having labels for the given list.
        assertEquals(List.of(20, 21, 22, 24), data.getCurrentShipments().stream().map(ShipmentRow::getShipmentId).toList());
        assertEquals(List.of(23), data.getShipmentsWithLabels(List.of(1)).stream().map(ShipmentRow::getShipmentId).toList());
        // Label ids and URLs come from the JSON stored in setup for shipment 23.
        assertEquals(List.of("txn-2004-1"), data.getLabelIds(List.of(23)));
        assertEquals(List.of("files/label_txn-2004-1.pdf"), data.getLabelUrlList(23));
    }
}
