/*
 * Sends the plug-in's write requests to the sample client database and reads each effect back,
 * through DataManager or through a raw query whose single value is aliased v. The database is
 * reset and the plug-in and both managers rebuilt before every test, because the requests change
 * records such as shipment 20's carrier, address and status. Within a test the steps build on each
 * other: a later read or request sees what an earlier one wrote, and a shipment fulfilled once
 * makes a second fulfil throw.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.dortevia.client.ClientDatabase;
import com.dortevia.plugins.shipexpress.ShipExpressPlugin;
import com.dortevia.plugins.shipexpress.constants.CustomFields;
import com.dortevia.plugins.shipexpress.constants.SaveLabelOption;
import com.dortevia.plugins.shipexpress.constants.fields.LengthFields;
import com.dortevia.plugins.shipexpress.logic.CustomFieldManager;
import com.dortevia.plugins.shipexpress.logic.DataImportManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.model.UnitOfMeasureConversion;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.sdk.constants.ShipStatusConst;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each request the plug-in sends changes the client database as asked. */
class ApiRequestTest {
    private ShipExpressPlugin plugin;
    private DataManager data;
    private FbApiManager api;

    @BeforeEach
    void reset() {
        // Resetting before building the managers gives every test the same sample records, since
        // each test writes to shared tables.
        ClientDatabase.reset();
        plugin = new ShipExpressPlugin();
        data = new DataManager(plugin);
        api = new FbApiManager(plugin);
    }

    private static String one(String sql) throws Exception {
        // Returns column v of the first row as text; comparisons such as freightAmount = 7.5 come
        // back as "1" when true, which avoids depending on how decimals are printed, and an empty
        // result makes getFirst throw.
        return ClientDatabase.query(sql).getFirst().getString("v");
    }

    private static CarrierService service(int carrierId, String carrier, int serviceId, String name) {
        return CarrierService.newBuilder().withCarrierId(carrierId).withCarrierName(carrier).withServiceId(serviceId).withServiceName(name).build();
    }

    @Test
    void shipmentRequests() throws Exception {
        // The carton is addressed by shipment number and carton number, and the tracking number
        // set here is the key the next line finds it by.
        api.updateCarton("S-2001", "2", "TRK-2", new Money(7.5));
        Carton carton = data.getCartonFromTracking("TRK-2");
        assertEquals(List.of("S-2001", "2"), List.of(carton.getShipmentNum(), carton.getNum()));
        assertEquals("1", one("SELECT freightAmount = 7.5 AS v FROM shipcarton WHERE id = 201"));
        // The service is then read back by shipment id 20, the id of S-2001 in the sample data.
        api.updateShipmentCarrierService("S-2001", service(3, "FedEx", 6, "2Day"), ShipStatusConst.PACKED.getId());
        assertEquals("2Day", data.getShipmentCarrierService(20).getServiceName());
        Address address = data.getToAddressShipmentOrder(20);
        address.setStreet1("1 New Rd");
        address.setStateCode("UT");
        // Only the state code is set; the saved address comes back with the full state name, UT
        // giving Utah.
        api.updateShipmentToAddress("S-2001", address);
        Address saved = data.getToAddressShipmentOrder(20);
        assertEquals(List.of("1 New Rd", "Utah"), List.of(saved.getStreet1(), saved.getState()));
        address.setStateCode("TX");
        api.updateShipmentToAddress("S-2001", address);
        assertEquals(null, data.getToAddressShipmentOrder(20).getState());
        api.fulfillOrder("S-2001");
        // Fulfilling removes shipment 20 from the current shipments, and a second request for the
        // same shipment throws.
        assertFalse(data.getCurrentShipments().stream().map(ShipmentRow::getShipmentId).toList().contains(20));
        assertThrows(Exception.class, () -> api.fulfillOrder("S-2001"));
        // The packing list request stores a report row; its recipient and the shipment id in its
        // JSON parameters are checked next.
        new SendEmail(plugin).SendPackingList("S-2001", "ops@harbor.test");
        assertEquals("ops@harbor.test 20", one("SELECT CONCAT(email, ' ', JSON_VALUE(params, '$.shipID')) AS v FROM emailreport"));
    }

    @Test
    void salesOrderRequests() throws Exception {
        // Sales order 10 gets the carrier and service, and reading the order back returns both
        // names.
        new SoSaveCarrier(plugin).changeCarrierService(service(2, "UPS", 4, "Next Day Air"), 10);
        assertEquals(List.of("UPS", "Next Day Air"), List.of(data.getSoCarrierService(10).getCarrierName(), data.getSoCarrierService(10).getServiceName()));
        // The last listed order address is edited and saved; the reads below find it on sales
        // order 11, whose Region custom field reads Canada after the save.
        OrderAddress order = data.getSoAddresses(25, true, true).getLast();
        order.getAddress().setCity("Ottawa");
        api.saveSoAddresses(List.of(order));
        assertEquals("Ottawa", data.getShipmentSoAddress(11).getCity());
        assertEquals("Canada", data.getSalesOrder(11).getCustomFields().get("Region"));

        SettingsManager settings = new SettingsManager(plugin);
        PluginData pluginData = settings.getPluginData();
        // The default shipping part is saved in plug-in data before the shipping line is added,
        // and the added line comes out with product number SHIPPING.
        pluginData.getMainSettings().getMiscellaneousSettings().setDefaultShippingPart(52);
        settings.savePluginData(pluginData);
        new SoAddItemLogic(plugin).addShippingItem(service(2, "UPS", 3, "Ground"), new Money(9.25), 10);
        // The description joins carrier and service names, the price check yields 1, and the class
        // Retail is the one sales order 10 carries.
        assertEquals("UPS Ground|1|Retail|SHIPPING", one("SELECT CONCAT_WS('|', description, unitPrice = 9.25, qbClass, productNum) AS v FROM soitem WHERE soId = 10 AND typeId = 60"));
    }

    @Test
    void importsAndProperties() throws Exception {
        DataImportManager imports = new DataImportManager(api);
        String field = CustomFieldManager.getCustomFieldName(CustomFields.SoReturnTracking);
        // The field is created on sales orders and then found by its name and the record type id.
        imports.createCustomField(RecordTypeConst.SO, field, true);
        assertNotNull(data.getCustomField(field, RecordTypeConst.SO.getId()));
        // The value is set by order number SO-1002 and read back by id 11, the same order.
        imports.setCustomFieldValue(CustomFields.SoReturnTracking, "SO-1002", "TRK-9");
        assertEquals("TRK-9", data.getSalesOrder(11).getCustomFields().get(field));
        // A header line and one data line, both quoted; the receiving row keeps each column in its
        // JSON data under the header name.
        imports.importInventoryCSV(List.of("\"PONum\",\"Qty\"", "\"PO-4001\",\"4\""));
        assertEquals("4", one("SELECT JSON_VALUE(data, '$.Qty') AS v FROM receiving"));

        api.createLengthUom(LengthFields.YARD);
        // The conversion is built from yard to inch with 36, and the query finds it stored with
        // inch as from-unit and yard as to-unit, factor 36.
        api.createUomConversions(List.of(new UnitOfMeasureConversion(LengthFields.YARD, LengthFields.INCH, new Quantity("36"), Quantity.ONE)));
        assertEquals("1", one("SELECT c.factor = 36 AS v FROM uomconversion c JOIN uom f ON f.id = c.fromUomId JOIN uom t ON t.id = c.toUomId WHERE f.code = 'in' AND t.code = 'yd'"));

        PropertyManager properties = new PropertyManager(plugin);
        // A fresh database has no initialized flag; after the flag and the label save option are
        // set both read back, while the timeout keeps its default of 300 seconds.
        assertFalse(properties.hasInitializedPlugin());
        properties.setInitializedPlugin(true);
        properties.setLabelSaveOption(SaveLabelOption.PRINT);
        assertTrue(properties.hasInitializedPlugin());
        assertEquals(SaveLabelOption.PRINT, properties.getLabelSaveOption());
        assertEquals(300, properties.getCalvelixTimeoutSeconds());
    }
}
