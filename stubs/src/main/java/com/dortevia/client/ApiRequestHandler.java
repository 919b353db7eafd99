// Stand-in for the Dortevia client's API: serves the requests a plug-in sends (imports, sales orders, shipments,
// system properties, e-mailed reports) by applying them plainly to the client database.
package com.dortevia.client;

import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.fbdata.accounts.StateFpo;
import com.dortevia.fbo.CustomField;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.fbo.impl.message.request.EmailReportRequest;
import com.dortevia.fbo.impl.message.request.GetShipmentRequestImpl;
import com.dortevia.fbo.impl.message.request.ImportRequestImpl;
import com.dortevia.fbo.impl.message.request.LoadSORequestImpl;
import com.dortevia.fbo.impl.message.request.SaveShipmentRequestImpl;
import com.dortevia.fbo.impl.message.request.property.GetSystemPropertyRequestImpl;
import com.dortevia.fbo.impl.message.request.property.SetSystemPropertyRequestImpl;
import com.dortevia.fbo.impl.message.request.salesorder.AddSOItemRequestImpl;
import com.dortevia.fbo.impl.orders.SalesOrderItemImpl;
import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.message.response.BasicResponse;
import com.dortevia.fbo.message.response.GetShipmentResponse;
import com.dortevia.fbo.message.response.LoadSOResponse;
import com.dortevia.fbo.message.response.ResponseBase;
import com.dortevia.fbo.message.response.property.GetSystemPropertyResponse;
import com.dortevia.fbo.orders.SalesOrder;
import com.dortevia.fbo.property.ReportParam;
import com.dortevia.fbo.property.SystemProperty;
import com.dortevia.fbo.shipping.Shipment;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.sdk.constants.ShipStatusConst;
import com.evnt.util.FbiMessage;
import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request runs in one transaction: it is applied whole, or (on a refused request) not at all. A refused request
 * answers {@code FbiMessage.GENERAL} with the reason; an SQL error is thrown.
 */
public final class ApiRequestHandler {
    private static final Map<String, String> SO_COLUMNS = Map.of("ShipToName", "shipToName", "ShipToAddress", "shipToStreet",
            "ShipToCity", "shipToCity", "ShipToZip", "shipToZip");
    private static final Map<String, String> NUMBER_TABLES = Map.of("SO", "so", "Ship", "ship", "XO", "xo", "PO", "po");

    private final Connection connection;

    private ApiRequestHandler(Connection connection) {
        this.connection = connection;
    }

    /** A refused request; its message becomes the response's status message. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ResponseBase> T runApiRequest(ApiCallType callType, RequestBase request) throws SQLException {
        try (Connection connection = ClientDatabase.connect()) {
            connection.setAutoCommit(false);
            ApiRequestHandler handler = new ApiRequestHandler(connection);
            try {
                ResponseBase response = switch (callType) {
                    case IMPORT -> handler.importRows((ImportRequestImpl) request);
                    case LOAD_SO -> handler.loadSo(((LoadSORequestImpl) request).getNumber());
                    case GET_SHIPMENT -> handler.getShipment(((GetShipmentRequestImpl) request).getShipmentNum());
                    case SAVE_SHIPMENT -> handler.saveShipment(((SaveShipmentRequestImpl) request).getShipment());
                    case ADD_SO_ITEM -> handler.addSoItem((AddSOItemRequestImpl) request);
                    case EMAIL_REPORT -> handler.emailReport((EmailReportRequest) request);
                    case GET_SYSTEM_PROPERTY -> handler.getProperty(((GetSystemPropertyRequestImpl) request).getName());
                    case SET_SYSTEM_PROPERTY -> handler.setProperties(((SetSystemPropertyRequestImpl) request).getProperties());
                };
                connection.commit();
                return (T) response;
            } catch (Refused e) {
                connection.rollback();
                return (T) new BasicResponse(FbiMessage.GENERAL.getId(), e.getMessage());
            } catch (SQLException | RuntimeException e) {
                connection.rollback();
                throw e;
            }
        }
    }

    private static BasicResponse success() {
        return new BasicResponse(FbiMessage.SUCCESS.getId(), "Success");
    }

    // ---- imports: rows are CSV lines, the header first ----

    private ResponseBase importRows(ImportRequestImpl request) throws SQLException {
        List<String> rows = request.getRows();
        if (rows == null || rows.isEmpty()) {
            throw new Refused("The import has no header row.");
        }
        List<String> header = csv(rows.getFirst());
        for (String line : rows.subList(1, rows.size())) {
            List<String> cells = csv(line);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++) {
                row.put(header.get(i), i < cells.size() ? cells.get(i) : "");
            }
            switch (String.valueOf(request.getImportType())) {
                case "ImportShipCartonTracking" -> importCartonTracking(row);
                case "ImportSalesOrderDetails" -> importSoDetails(row);
                case "ImportUnitsOfMeasure" -> exec("INSERT INTO uom (name, code, uomTypeId, active, readOnly) VALUES (?, ?, ?, ?, ?) "
                        + "ON DUPLICATE KEY UPDATE name = VALUES(name), uomTypeId = VALUES(uomTypeId), active = VALUES(active), "
                        + "readOnly = VALUES(readOnly)", row.get("Name"), row.get("Abbrev"), Integer.valueOf(row.get("UomTypeID")),
                        bool(row.get("Active")), bool(row.get("ReadOnly")));
                case "ImportUnitOfMeasureConversions" -> exec("INSERT INTO uomconversion (fromUomId, toUomId, multiply, factor) "
                        + "VALUES (?, ?, ?, ?) ON DUPLICATE KEY UPDATE multiply = VALUES(multiply), factor = VALUES(factor)",
                        id("SELECT id FROM uom WHERE code = ?", "UOM", row.get("FromUOM")),
                        id("SELECT id FROM uom WHERE code = ?", "UOM", row.get("ToUOM")),
                        Double.valueOf(row.get("Multiply")), Double.valueOf(row.get("Factor")));
                case "ImportShippingData" -> changed(exec("UPDATE ship SET statusId = ?, dateShipped = NOW(), dateLastModified = NOW() "
                        + "WHERE num = ? AND statusId <> ?", ShipStatusConst.SHIPPED.getId(), row.get("ShipNum"),
                        ShipStatusConst.SHIPPED.getId()), "Shipment " + row.get("ShipNum") + " is missing or already shipped.");
                case "ImportCustomFields" -> exec("INSERT INTO customfield (name, typeName, recordTypeId, required, active) "
                        + "VALUES (?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE typeName = VALUES(typeName), required = VALUES(required), "
                        + "active = VALUES(active)", row.get("FieldName"), row.get("Type"), recordType(row.get("ModuleName")).getId(),
                        bool(row.get("Required")), bool(row.get("Active")));
                case "ImportCustomFieldData" -> importCustomFieldData(row);
                case "ImportReceivingData" -> exec("INSERT INTO receiving (data) VALUES (?)", new Gson().toJson(row));
                default -> throw new Refused("Unknown import type " + request.getImportType() + ".");
            }
        }
        return success();
    }

    private void importCartonTracking(Map<String, String> row) throws SQLException {
        String cost = row.get("Carton Cost");
        changed(exec("UPDATE shipcarton c JOIN ship s ON s.id = c.shipId SET c.trackingNum = ?, "
                + "c.freightAmount = COALESCE(?, c.freightAmount) WHERE s.num = ? AND c.cartonNum = ?",
                blankToNull(row.get("Tracking Number")), blankToNull(cost), row.get("Ship Number"), row.get("Carton Number")),
                "Carton " + row.get("Carton Number") + " of shipment " + row.get("Ship Number") + " not found.");
    }

    private void importSoDetails(Map<String, String> row) throws SQLException {
        int soId = id("SELECT id FROM so WHERE num = ?", "Sales order", row.get("SONum"));
        for (Map.Entry<String, String> cell : row.entrySet()) {
            String column = cell.getKey();
            String value = cell.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (SO_COLUMNS.containsKey(column)) {
                exec("UPDATE so SET " + SO_COLUMNS.get(column) + " = ? WHERE id = ?", value, soId);
            } else if (column.equals("ShipToResidential")) {
                exec("UPDATE so SET shipToResidential = ? WHERE id = ?", bool(value), soId);
            } else if (column.equals("ShipToCountry")) {
                exec("UPDATE so SET shipToCountryId = ? WHERE id = ?",
                        id("SELECT id FROM country WHERE name = ? OR code = ?", "Country", value, value), soId);
            } else if (column.equals("CarrierName")) {
                int carrierId = id("SELECT id FROM carrier WHERE name = ?", "Carrier", value);
                String service = row.get("CarrierService");
                Integer serviceId = service == null || service.isEmpty() ? null
                        : id("SELECT id FROM carrierservice WHERE carrierId = ? AND name = ?", "Carrier service", carrierId, service);
                // a blank service keeps the order's service while it belongs to the carrier
                exec("UPDATE so SET carrierServiceId = COALESCE(?, (SELECT cs.id FROM carrierservice cs WHERE cs.id = so.carrierServiceId "
                        + "AND cs.carrierId = ?)), carrierId = ? WHERE id = ?", serviceId, carrierId, carrierId, soId);
            } else if (column.startsWith("CF-")) {
                setCustomValue(RecordTypeConst.SO, column.substring(3), soId, value);
            }
        }
        // the state is looked up in the order's (new) country
        String state = row.get("ShipToState");
        if (state != null && !state.isEmpty()) {
            exec("UPDATE so SET shipToStateId = ? WHERE id = ?", id("SELECT st.id FROM state st JOIN so ON so.shipToCountryId = st.countryId "
                    + "WHERE so.id = ? AND (st.name = ? OR st.code = ?)", "State", soId, state, state), soId);
        }
    }

    private void importCustomFieldData(Map<String, String> row) throws SQLException {
        RecordTypeConst type = recordType(row.get("ModuleName"));
        String table = NUMBER_TABLES.get(type.getTableName());
        if (table == null) {
            throw new Refused("Records of " + row.get("ModuleName") + " have no number.");
        }
        int recordId = id("SELECT id FROM " + table + " WHERE num = ?", type.getModuleName(), row.get("RecordData"));
        setCustomValue(type, row.get("FieldName"), recordId, row.get("Data"));
    }

    private void setCustomValue(RecordTypeConst type, String field, int recordId, String value) throws SQLException {
        int fieldId = id("SELECT id FROM customfield WHERE recordTypeId = ? AND name = ?", "Custom field", type.getId(), field);
        exec("INSERT INTO customvalue (customFieldId, recordId, info) VALUES (?, ?, ?) ON DUPLICATE KEY UPDATE info = VALUES(info)",
                fieldId, recordId, value);
    }

    /** The record type of a custom-field module, given by table or module name. */
    private static RecordTypeConst recordType(String module) {
        for (RecordTypeConst type : RecordTypeConst.values()) {
            if (type.getTableName().equalsIgnoreCase(module) || type.getModuleName().equalsIgnoreCase(module)) {
                return type;
            }
        }
        throw new Refused("Unknown module " + module + ".");
    }

    // ---- sales orders and shipments ----

    private ResponseBase loadSo(String number) throws SQLException {
        SalesOrder so = new SalesOrder();
        so.setId(id("SELECT id FROM so WHERE num = ?", "Sales order", number));
        so.setNumber(number);
        for (QueryRow row : rows("SELECT cf.name, cf.required, cv.info FROM customfield cf LEFT JOIN customvalue cv "
                + "ON cv.customFieldId = cf.id AND cv.recordId = ? WHERE cf.recordTypeId = ? AND cf.active ORDER BY cf.id",
                so.getId(), RecordTypeConst.SO.getId())) {
            so.getCustomFieldList().add(new CustomField(row.getString("name"), row.getString("info"), row.getBoolean("required")));
        }
        return new LoadSOResponse(FbiMessage.SUCCESS.getId(), "Success", so);
    }

    private ResponseBase getShipment(String number) throws SQLException {
        List<QueryRow> rows = rows("SELECT s.*, ca.name AS carrierName, cs.name AS serviceName, st.name AS stateName, st.code AS stateCode "
                + "FROM ship s LEFT JOIN carrier ca ON ca.id = s.carrierId LEFT JOIN carrierservice cs ON cs.id = s.carrierServiceId "
                + "LEFT JOIN state st ON st.id = s.shipToStateId WHERE s.num = ?", number);
        if (rows.isEmpty()) {
            throw new Refused("Shipment " + number + " not found.");
        }
        QueryRow row = rows.getFirst();
        Shipment shipment = new Shipment();
        shipment.setId(row.getInt("id"));
        shipment.setNumber(number);
        shipment.setStatus(row.getInt("statusId"));
        shipment.setCarrier(row.getString("carrierName"));
        shipment.setCarrierService(row.getString("serviceName"));
        shipment.setDateLastModified(row.getDate("dateLastModified"));
        AddressFpo shipTo = new AddressFpo();
        shipTo.setName(row.getString("shipToName"));
        shipTo.setAttn(row.getString("shipToAttn"));
        shipTo.setStreet(row.getString("shipToStreet"));
        shipTo.setCity(row.getString("shipToCity"));
        if (row.getInt("shipToStateId") != null) {
            shipTo.setStateId(row.getInt("shipToStateId"));
            shipTo.setState(new StateFpo(shipTo.getStateId(), row.getString("stateName"), row.getString("stateCode"),
                    row.getInt("shipToCountryId")));
        }
        shipTo.setCountryId(row.getInt("shipToCountryId") == null ? 0 : row.getInt("shipToCountryId"));
        shipTo.setZip(row.getString("shipToZip"));
        shipTo.setResidential(row.getBoolean("shipToResidential"));
        shipTo.setPhone(row.getString("shipToPhone"));
        shipTo.setEmail(row.getString("shipToEmail"));
        shipment.setShipTo(shipTo);
        return new GetShipmentResponse(FbiMessage.SUCCESS.getId(), "Success", shipment);
    }

    /** Saves status, carrier, service (by name) and ship-to; refused when the shipment changed after the date it carries. */
    private ResponseBase saveShipment(Shipment shipment) throws SQLException {
        List<QueryRow> rows = rows("SELECT dateLastModified FROM ship WHERE id = ?", shipment.getId());
        if (rows.isEmpty()) {
            throw new Refused("Shipment " + shipment.getNumber() + " not found.");
        }
        Date stored = rows.getFirst().getDate("dateLastModified");
        if (shipment.getDateLastModified() != null && stored != null && stored.after(shipment.getDateLastModified())) {
            throw new Refused("Shipment " + shipment.getNumber() + " was changed by someone else.");
        }
        Integer carrierId = shipment.getCarrier() == null ? null : id("SELECT id FROM carrier WHERE name = ?", "Carrier", shipment.getCarrier());
        Integer serviceId = shipment.getCarrierService() == null ? null : id("SELECT id FROM carrierservice WHERE carrierId = ? AND name = ?",
                "Carrier service", carrierId, shipment.getCarrierService());
        AddressFpo to = shipment.getShipTo();
        boolean shipped = shipment.getStatus() == ShipStatusConst.SHIPPED.getId();
        exec("UPDATE ship SET statusId = ?, carrierId = ?, carrierServiceId = ?, shipToName = ?, shipToAttn = ?, shipToStreet = ?, "
                + "shipToCity = ?, shipToStateId = ?, shipToCountryId = ?, shipToZip = ?, shipToResidential = ?, shipToPhone = ?, "
                + "shipToEmail = ?, dateLastModified = NOW(), dateShipped = IF(?, COALESCE(dateShipped, NOW()), NULL) WHERE id = ?",
                shipment.getStatus(), carrierId, serviceId, to.getName(), to.getAttn(), to.getStreet(), to.getCity(),
                to.getStateId() > 0 ? to.getStateId() : null, to.getCountryId() > 0 ? to.getCountryId() : null, to.getZip(),
                to.isResidential(), to.getPhone(), to.getEmail(), shipped, shipment.getId());
        return success();
    }

    private ResponseBase addSoItem(AddSOItemRequestImpl request) throws SQLException {
        SalesOrderItemImpl item = (SalesOrderItemImpl) request.getSOItem();
        int soId = id("SELECT id FROM so WHERE num = ?", "Sales order", request.getOrderNum());
        Integer productId = item.getProductNumber() == null ? null : id("SELECT id FROM product WHERE num = ?", "Product", item.getProductNumber());
        exec("INSERT INTO soitem (soId, productId, productNum, description, typeId, statusId, qty, uomId, unitPrice, totalPrice, "
                + "qbClass, dateScheduled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", soId, productId, item.getProductNumber(),
                item.getDescription(), item.getItemType(), item.getStatus(), item.getQuantity().getValue(),
                id("SELECT id FROM uom WHERE code = ?", "UOM", item.getUOMCode()), item.getProductPrice().getAmount(),
                item.getTotalPrice().getAmount(), item.getQBClass(), item.getDateScheduledFulfillment());
        return success();
    }

    private ResponseBase emailReport(EmailReportRequest request) throws SQLException {
        Map<String, String> params = new LinkedHashMap<>();
        for (ReportParam param : request.getParamList()) {
            params.put(param.getName(), param.getValue());
        }
        exec("INSERT INTO emailreport (email, reportName, reportTree, params) VALUES (?, ?, ?, ?)", request.getEmail(),
                request.getReportName(), request.getReportTree(), new Gson().toJson(params));
        return success();
    }

    private ResponseBase getProperty(String name) throws SQLException {
        GetSystemPropertyResponse response = new GetSystemPropertyResponse(FbiMessage.SUCCESS.getId(), "Success");
        for (QueryRow row : rows("SELECT value FROM sysproperties WHERE name = ?", name)) {
            response.addSystemProperty(new SystemProperty(name, row.getString("value")));
        }
        return response;
    }

    private ResponseBase setProperties(Map<String, String> properties) throws SQLException {
        for (Map.Entry<String, String> property : properties.entrySet()) {
            exec("INSERT INTO sysproperties (name, value) VALUES (?, ?) ON DUPLICATE KEY UPDATE value = VALUES(value)",
                    property.getKey(), property.getValue());
        }
        return success();
    }

    // ---- helpers ----

    private List<QueryRow> rows(String sql, Object... params) throws SQLException {
        return ClientDatabase.query(connection, sql, params);
    }

    private int exec(String sql, Object... params) throws SQLException {
        return ClientDatabase.update(connection, sql, params);
    }

    /** The id the select finds; refused (naming what) when it finds none. */
    private int id(String sql, String what, Object... params) throws SQLException {
        List<QueryRow> rows = rows(sql, params);
        if (rows.isEmpty()) {
            throw new Refused(what + " " + params[params.length - 1] + " not found.");
        }
        return rows.getFirst().getInt("id");
    }

    private static void changed(int count, String refusal) {
        if (count == 0) {
            throw new Refused(refusal);
        }
    }

    private static boolean bool(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private static String blankToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    /** The cells of one CSV line (RFC 4180: cells may be quoted, a quote inside doubled). */
    static List<String> csv(String line) {
        List<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                cell.append(c);
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString());
        return cells;
    }
}
