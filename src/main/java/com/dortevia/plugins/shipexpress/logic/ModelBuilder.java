package com.dortevia.plugins.shipexpress.logic;

import com.evnt.client.modules.carrier.data.CarrierRowData;
import com.evnt.client.modules.carrier.data.CarrierServiceRowData;
import com.evnt.client.modules.locationgroup.data.LocationGroupRowData;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
import com.dortevia.fbdata.misc.UomFpo;
import com.dortevia.fbdata.setup.CarrierSearch;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.constants.fields.CustomField;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.AddressRow;
import com.dortevia.plugins.shipexpress.model.Carrier;
import com.dortevia.plugins.shipexpress.model.CarrierAccountRow;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.HasCustomFields;
import com.dortevia.plugins.shipexpress.model.LocationGroup;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.OrderItem;
import com.dortevia.plugins.shipexpress.model.PluginInfo;
import com.dortevia.plugins.shipexpress.model.PurchaseOrder;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.model.TransferOrder;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.row.address.data.AddressRowData;
import com.dortevia.row.address.data.CountryRowData;
import com.dortevia.sdk.constants.CountryConst;
import com.dortevia.sdk.constants.OrderTypeConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.calvelix.model.CarrierAccount;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to build specific data objects.
 * <p>
 * This class is suited for pulling only specific data from a custom sql query.
 */
public final class ModelBuilder {

    /**
     * Converter for {@link RowData} to {@link Customer}
     *
     * @param rowData a non-null {@link RowData}
     * @return a {@link Customer} containing data from the rowData
     */
    public static Customer toCustomer(RowData rowData) {

        Customer customer = new Customer();
        customer.setId(rowData.getID());
        customer.setNum(rowData.getValue());

        return customer;
    }

    /**
     * Converter for {@link QueryRow} to {@link Customer}
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param row a non-null {@link QueryRow} object
     * @return a {@link Customer} containing data from the row
     */
    public static Customer toCustomer(QueryRow row) {

        if (row == null) {
            return null;
        }

        Customer customer = new Customer();
        customer.setId(row.getInt("id"));
        customer.setNum(row.getString("number"));
        customer.setName(row.getString("name"));

        return customer;
    }

    /**
     * Converter for {@link CarrierSearch} to {@link Carrier}
     *
     * @param carrierSearch a {@link CarrierSearch} object
     * @return a {@link Carrier} containing data from the carrierSearch
     */
    public static Carrier toCarrier(CarrierSearch carrierSearch) {

        Carrier carrier = new Carrier();
        carrier.setId(carrierSearch.getId());
        carrier.setNum(carrierSearch.getName());

        return carrier;
    }

    /**
     * Converter for {@link AddressRowData} to {@link AddressRow}
     *
     * @param rowData an {@link AddressRowData} object
     * @return an {@link AddressRow} containing data from the rowData
     */
    public static AddressRow toAddressRow(AddressRowData rowData) {

        AddressRow address = new AddressRow();
        address.setId(rowData.getID());
        address.setNum(rowData.getValue());

        return address;
    }

    /**
     * Converter for {@link LocationGroupRowData} to {@link LocationGroup}<br>
     *
     * @param rowData an {@link LocationGroupRowData} object
     * @return a {@link LocationGroup} containing data from the rowData
     */
    public static LocationGroup toLocationGroup(LocationGroupRowData rowData) {

        LocationGroup locationGroup = new LocationGroup();
        locationGroup.setId(rowData.getID());
        locationGroup.setNum(rowData.getValue());

        return locationGroup;
    }

    /**
     * Converter for {@link QueryRow} to {@link LocationGroup}
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param row an {@link QueryRow} containing data to build location group
     * @return a {@link LocationGroup} containing data from the row
     */
    public static LocationGroup toLocationGroup(QueryRow row) {

        if (row == null) {
            return null;
        }

        LocationGroup locationGroup = new LocationGroup();
        locationGroup.setId(row.getInt("id"));
        locationGroup.setNum(row.getString("name"));

        return locationGroup;
    }

    /**
     * Converter for {@link CountryRowData} to {@link CountryConst}
     *
     * @param countryRowData a {@link CountryRowData} containing constant id and name
     * @return a {@link CountryConst} associated with the country row data
     */
    public static CountryConst toCountry(CountryRowData countryRowData) {
        return CountryConst.getConstant(countryRowData.getID());
    }

    /**
     * Converter for {@link QueryRow} to {@link ShipItem}
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param queryRow a {@link QueryRow} object with id, num, unitCost, quantity, quantityUom, and description
     * @return a {@link ShipItem} with implicit sql data
     */
    public static ShipItem toShipItem(QueryRow queryRow) {
        // Starts from a fresh item; OrderItem reuses the same column mapping through the generic
        // overload.
        return toShipItem(queryRow, new ShipItem());
    }

    /**
     * Converter for {@link QueryRow} to {@link ShipItem}
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param queryRow a {@link QueryRow} object with id, num, unitCost, quantity, quantityUom, and description
     * @param shipItem a {@link ShipItem} to build upon
     * @return a {@link ShipItem} with implicit sql data
     */
    private static <T extends ShipItem> T toShipItem(QueryRow queryRow, T shipItem) {

        shipItem.setId(queryRow.getInt("id"));
        shipItem.setNum(queryRow.getString("num"));
        // These casts expect the query to return decimal columns; another numeric type throws
        // ClassCastException.
        shipItem.setUnitCost(new Money((BigDecimal) queryRow.getObject("unitCost")));
        shipItem.setUnitPrice(new Money((BigDecimal) queryRow.getObject("unitPrice")));
        shipItem.setQuantity(Quantity.deserializeQuantity((BigDecimal) queryRow.getObject("quantity")));
        shipItem.setQuantityUom(queryRow.getInt("quantityUom"));
        shipItem.setSku(queryRow.getString("sku"));
        shipItem.setDescription(queryRow.getString("description"));
        // Total price is read as text, unlike the decimal cost and price columns.
        shipItem.setTotalPrice(new Money(queryRow.getString("totalPrice")));
        shipItem.setProductId(queryRow.getInt("productId"));
        shipItem.setCartonId(queryRow.getString("cartonId"));

        Object weight = queryRow.getObject("weight");
        // The raw weight value may be of any column type, so it goes through the shared
        // conversion.
        shipItem.setWeight(DataConversions.checkQuantity(weight));

        Integer weightUom = queryRow.getInt("weightUom");
        // Keeps the item's default weight unit when the column is null.
        if(weightUom != null) {
            shipItem.setWeightUom(weightUom);
        }
        BigDecimal totalCost = (BigDecimal) queryRow.getObject("totalCost");
        // A positive total cost overrides the unit cost with total divided by quantity, e.g. 30.00
        // over 4 gives 7.50; zero or null keeps the unit cost column.
        if (totalCost != null && totalCost.compareTo(BigDecimal.ZERO) > 0) {
            shipItem.setUnitCost(new Money(totalCost).divide(shipItem.getQuantity()));
        }

        return shipItem;
    }

    /**
     * Builds a new Carton item with the provided query
     *
     * @param queryRow the query map
     * @return carton item with the data
     */
    public static Carton toShipCarton(QueryRow queryRow) {

        if (queryRow == null) {
            return null;
        }
        // Weight and dimensions are read as doubles and wrapped as quantities; the unit ids travel
        // separately.
        return Carton.newBuilder()
                .withTrackingNum(queryRow.getString("trackingNum"))
                .withCartonId(queryRow.getString("id"))
                .withWeight(new Quantity(queryRow.getDouble("weight")))
                .withHeight(new Quantity(queryRow.getDouble("height")))
                .withLength(new Quantity(queryRow.getDouble("length")))
                .withWidth(new Quantity(queryRow.getDouble("width")))
                .withNum(queryRow.getString("num"))
                .withShipmentId(queryRow.getInt("shipmentId"))
                .withShipmentNum(queryRow.getString("shipmentNum"))
                .withLengthUomId(queryRow.getInt("lengthUomId"))
                .withWeightUomId(queryRow.getInt("weightUomId"))
                .build();
    }

    /**
     * Builds a new Carton item with the provided query from the calvelix carton base query
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param queryRow the query map
     * @return carton item with the data
     */
    public static Carton toShipCartonForUpdate(QueryRow queryRow) {

        if (queryRow == null) {
            return null;
        }

        // Only the shipment and carton numbers are filled, which is all the update query supplies.
        return Carton.newBuilder()
                .withShipmentNum(queryRow.getString("shipNum"))
                .withNum(queryRow.getString("cartonNum"))
                .build();
    }

    /**
     * Builds a new address with the information provided in the query
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param queryRow the query map containing an address
     * @return base address object from query data
     */
    public static Address toAddressBase(QueryRow queryRow) {

        if (queryRow == null) {
            return null;
        }
        Address address = new Address();
        address.setName(queryRow.getString("name"));
        address.setSoContact(queryRow.getString("contact"));
        address.setCity(queryRow.getString("city"));
        address.setState(queryRow.getString("state"));
        address.setZip(queryRow.getString("zip"));
        address.setCountry(queryRow.getString("country"));
        address.setPhone(queryRow.getString("phone"));
        address.setResidential(queryRow.getBoolean("isResidential"));
        address.setEmail(queryRow.getString("email"));
        address.setStateCode(queryRow.getString("stateCode"));
        address.setCountryCode(queryRow.getString("countryCode"));
        address.setCustomer(queryRow.getString("customer"));
        address.setLocationGroupAddress(queryRow.getBoolean("isLocationGroupAddress"));
        address.setCompany(queryRow.getString("company"));
        address.setAddressName(queryRow.getString("addressName"));

        // Street text holds up to three lines separated by newlines; lines past the third are
        // ignored, and a null street column throws.
        List<String> streets = new ArrayList<>(Arrays.asList(queryRow.getString("street").split("\n")));
        if (!streets.isEmpty()) {
            // removeFirst on a list needs Java 21 or later.
            address.setStreet1(streets.removeFirst());
        }
        if (!streets.isEmpty()) {
            address.setStreet2(streets.removeFirst());
        }
        if (!streets.isEmpty()) {
            address.setStreet3(streets.removeFirst());
        }

        return address;
    }

    public static Address toShipAddress(QueryRow queryRow) {

        if (queryRow == null) {
            return null;
        }

        // Customer and email are set again here, overwriting the values already read by the base
        // builder with the same columns.
        Address address = toAddressBase(queryRow);
        address.setCustomer(queryRow.getString("customer"));
        address.setEmail(queryRow.getString("email"));

        return address;
    }

    /**
     * Builds a CarrierService object from a QueryRow containing carrier and service data
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param row the query map
     * @return carrier service from query map data
     */
    public static CarrierService toCarrierService(QueryRow row) {

        if (row == null) {
            return null;
        }
        return CarrierService.newBuilder()
                .withCarrierId(row.getInt("carrierId"))
                .withCarrierName(row.getString("carrierName"))
                .withServiceId(row.getInt("carrierServiceId"))
                .withServiceName(row.getString("carrierServiceName"))
                .build();
    }

    /**
     * Reads the num column from a QueryRow
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param query the query map
     * @return the num column from the query row
     */
    public static String getNum(QueryRow query) {

        if (query == null) {
            return null;
        }
        return query.getString("num");
    }

    /**
     * Builds a CustomField object from a QueryRow containing custom field data
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param query the query map with a custom field
     * @return custom field from query map data
     */
    public static <T extends HasCustomFields> CustomField<T> toCustomField(QueryRow query) {

        CustomField<T> customField = new CustomField<>();
        customField.setId(query.getInt("id"));
        customField.setName(query.getString("num"));
        return customField;
    }

    /**
     * Reads the id column from a QueryRow
     * <p>
     * This converter only works for explicitly defined sql data
     *
     * @param row the query map
     * @return the Id column from the query row
     */
    public static Integer getId(QueryRow row) {

        if (row == null) {
            return null;
        }
        return row.getInt("id");
    }

    /**
     * Converts a QueryRow into a SalesOrder
     *
     * @param row a {@link QueryRow} object with sales order data
     * @return the sales order specified by row
     */
    public static SalesOrder toSo(QueryRow row) {

        if (row == null) {
            return null;
        }
        SalesOrder salesOrder = new SalesOrder();

        salesOrder.setId(row.getInt("id"));
        salesOrder.setContact(row.getString("contact"));
        salesOrder.setNum(row.getString("num"));
        salesOrder.setCurrencyCode(row.getString("currency_code"));
        salesOrder.setCustomerName(row.getString("customer_name"));
        salesOrder.setCustomerPo(row.getString("customer_po"));
        salesOrder.setEmail(row.getString("email"));
        salesOrder.setPhone(row.getString("phone"));
        salesOrder.setNotes(row.getString("notes"));
        salesOrder.setDateCreated(row.getDate("date_created"));
        salesOrder.setDateIssued(row.getDate("date_issued"));
        salesOrder.setDateScheduled(row.getDate("date_scheduled"));
        salesOrder.setDateExpired(row.getDate("date_expired"));
        salesOrder.setQbClass(row.getString("qb_class"));
        salesOrder.setShippingTerms(row.getString("shipping_terms"));
        salesOrder.setDatePaid(row.getDate("date_paid"));
        salesOrder.setSalesmanName(row.getString("salesman_name"));
        salesOrder.setSalesmanUsername(row.getString("salesman_username"));
        salesOrder.setCustomerPo(row.getString("customer_po"));
        // Custom fields arrive as one JSON column and are flattened to name and value pairs.
        salesOrder.setCustomFields(getCustomFields(row));
        return salesOrder;
    }

    private static Map<String, Object> getCustomFields(QueryRow row) {

        Gson gson = new Gson();
        // The JSON is a map of objects, each holding at least a name and a value; a null or empty
        // column yields an empty map.
        Map<String, Map<String, Object>> map = gson.fromJson(row.getString("customFields"), new TypeToken<Map<String, Map<String, Object>>>() {
        }.getType());
        Map<String, Object> toReturn = new HashMap<>();
        if (map == null) {
            return toReturn;
        }
        for (Map<String, Object> field : map.values()) {
            // Fields without a value are left out; values are stored as strings whatever their
            // JSON type.
            if (field.get("value") != null) {
                toReturn.put(field.get("name").toString(), field.get("value").toString());
            }
        }
        return toReturn;
    }

    public static OrderAddress toSoAddress(QueryRow queryRow) {

        if (queryRow == null) {
            return null;
        }
        Address address = toShipAddress(queryRow);

        OrderAddress orderAddress = new OrderAddress();
        orderAddress.setAddress(address);
        // The order id and number come from the same row as the address, so the query must return
        // id and num alongside it.
        orderAddress.setOrderId(queryRow.getInt("id"));
        orderAddress.setOrderNumber(queryRow.getString("num"));

        return orderAddress;
    }

    public static CarrierAccountRow toCarrierAccountRow(CarrierAccount carrierAccount) {

        CarrierAccountRow row = new CarrierAccountRow();

        // The Calvelix object id becomes the account id and the carrier's own account id becomes the
        // display name.
        row.setAccountId(carrierAccount.getObjectId());
        row.setName(carrierAccount.getAccountId());
        row.setActive(carrierAccount.getActive());

        return row;
    }

    public static ShipmentRow toShipmentRow(QueryRow queryRow) {

        return ShipmentRow.newBuilder()
                .withShipmentId(queryRow.getInt("shipmentId"))
                .withShipmentNum(queryRow.getString("shipmentNum"))
                .withCustomerName(queryRow.getString("customerName"))
                .withCarrier(queryRow.getString("carrierName"))
                .withService(queryRow.getString("serviceName"))
                .withCarrierId(queryRow.getInt("carrierId"))
                .withServiceId(queryRow.getInt("serviceId"))
                .withDateLastModified(queryRow.getDate("dateLastModified"))
                .build();
    }

    public static UnitOfMeasure toUnitOfMeasure(UomFpo uomFpo) {

        // Code and name are copied when the wrapper is built, so later changes to the source
        // object are not seen.
        return new UnitOfMeasure() {
            private String abbreviation = uomFpo.getCode();
            private String name = uomFpo.getName();

            @Override
            public String getAbbreviation() {
                return abbreviation;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    public static CarrierService toCarrierService(CarrierRowData carrier, CarrierServiceRowData service) {

        CarrierService.Builder builder = CarrierService.newBuilder()
                .withCarrierName(carrier.getValue())
                .withCarrierId(carrier.getID());
        // A null service gives a carrier-only entry with no service id or name.
        if (service != null) {
            builder.withServiceId(service.getID()).withServiceName(service.getValue());
        }
        return builder.build();
    }

    public static CarrierService toCarrierService(CarrierEnum carrier, ServiceLevelEnum service) {

        CarrierService.Builder builder = CarrierService.newBuilder()
                .withCarrierId(carrier.getId())
                .withCarrierName(carrier.getName())
                .withCarrierToken(carrier.getToken());
        // As above, a null service level leaves the service fields unset so the entry stands for
        // the carrier alone.
        if (service != null) {
            builder.withServiceName(service.getName())
                    .withServiceId(service.getId())
                    .withServiceToken(service.getToken());
        }
        return builder.build();
    }

    public static List<PluginInfo> toPluginInfo(List<QueryRow> queryRows) {

        List<PluginInfo> info = new ArrayList<>();
        for (QueryRow row : queryRows) {

            // Null rows in the list become null entries, keeping positions aligned with the input.
            info.add(toPluginInfo(row));
        }
        return info;
    }

    private static PluginInfo toPluginInfo(QueryRow row) {

        if (row == null) {
            return null;
        }
        PluginInfo info = new PluginInfo();
        info.setChannelId(row.getString("channelId"));
        info.setRecordId(row.getInt("recordId"));
        // The source table name picks the record type.
        info.setRecordTypeConst(RecordTypeConst.getConst(row.getString("tableName")));
        info.setInfo(row.getString("info"));

        return info;
    }

    public static ShipmentOrderId toShipmentOrderId(QueryRow query) {

        if (query == null) {
            return null;
        }
        // Checks sales order, then transfer order, then purchase order; the first non-null id
        // decides the type, and null means none is set.
        Integer soId = query.getInt("soId");
        if (soId != null) {
            return ShipmentOrderId.newBuilder().withId(soId).withOrderType(OrderTypeConst.SO).build();
        }

        Integer xoId = query.getInt("xoId");
        if (xoId != null) {
            return ShipmentOrderId.newBuilder().withId(xoId).withOrderType(OrderTypeConst.TO).build();
        }

        Integer poId = query.getInt("poId");
        if (poId != null) {
            return ShipmentOrderId.newBuilder().withId(poId).withOrderType(OrderTypeConst.PO).build();
        }
        return null;
    }

    public static TransferOrder toTransferOrder(QueryRow row) {

        if (row == null) {
            return null;
        }
        TransferOrder order = new TransferOrder();
        order.setCustomFields(getCustomFields(row));
        order.setDateCompleted(row.getDate("dateCompleted"));
        order.setDateCreated(row.getDate("dateCreated"));
        order.setDateIssued(row.getDate("dateIssued"));
        order.setDateScheduled(row.getDate("dateScheduled"));
        order.setId(row.getInt("id"));
        order.setNote(row.getString("note"));
        order.setNumber(row.getString("number"));

        return order;
    }

    public static PurchaseOrder toPurchaseOrder(QueryRow row) {

        if (row == null) {
            return null;
        }
        PurchaseOrder order = new PurchaseOrder();
        order.setCustomFields(getCustomFields(row));
        order.setBuyer(row.getString("buyer"));
        order.setDateCreated(row.getDate("dateCreated"));
        order.setDateIssued(row.getDate("dateIssued"));
        order.setVendorContact(row.getString("vendorContact"));
        order.setId(row.getInt("id"));
        order.setNote(row.getString("note"));
        order.setNumber(row.getString("number"));

        return order;
    }

    public static OrderItem toOrderItem(QueryRow queryRow) {

        OrderItem orderItem = toShipItem(queryRow, new OrderItem());
        // Adds the item type on top of the ship item columns, which the physical item filter
        // relies on.
        orderItem.setTypeId(queryRow.getInt("typeId"));

        return orderItem;
    }

    public static List<String> getUrls(List<QueryRow> queryRows) {

        List<String> toReturn = new ArrayList<>();
        for (QueryRow row : queryRows) {
            // Each row's info column is tracking JSON; only the label URL is collected, in row
            // order.
            TrackingInfo info = DataConversions.fromJson(row.getString("info"), TrackingInfo.class);
            toReturn.add(info.getLabelUrl());
        }

        return toReturn;
    }

    public static String getChannelId(QueryRow queryRow) {
        return queryRow.getString("channelId");
    }

    public static <T> T getPluginInfo(QueryRow row, Class<T> clazz) {

        if (row == null) {
            return null;
        }
        String infoJson = row.getString("info");
        // The info column holds JSON for the requested class; the shared plugin Gson instance
        // parses it.
        return PluginUtil.gson().fromJson(infoJson, clazz);
    }

    /**
     * Defeat instantiation.
     */
    private ModelBuilder() {
    }
}
