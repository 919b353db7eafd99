/*
 * Pushes shipping-plugin data into the host system in two ways. The first is CSV imports, where a
 * header row and data rows run through runCsvRequest under a named import; these cover units of
 * measure, conversions, carton tracking, fulfilment and sales order ship-to addresses. The second
 * is typed API requests that load sales orders and load and save shipments. Each public method
 * checks the response's success and throws with its status message when the call fails. Shipment
 * changes follow a load, modify, clear last-modified date, save sequence built on getShipment and
 * saveShipment.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.common.CacheListType;
import com.evnt.util.Money;
import com.evnt.util.StringRowData;
import com.evnt.util.Util;
import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.fbdata.accounts.StateFpo;
import com.dortevia.fbdata.setup.CarrierSearch;
import com.dortevia.fbdata.shipping.CarrierServiceFpo;
import com.dortevia.fbo.CustomField;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.GetShipmentRequestImpl;
import com.dortevia.fbo.impl.message.request.LoadSORequestImpl;
import com.dortevia.fbo.impl.message.request.SaveShipmentRequestImpl;
import com.dortevia.fbo.message.response.GetShipmentResponse;
import com.dortevia.fbo.message.response.LoadSOResponse;
import com.dortevia.fbo.orders.SalesOrder;
import com.dortevia.fbo.shipping.Shipment;
import com.dortevia.importexport.impl.so.IESalesOrderDetails;
import com.dortevia.importexport.impl.uom.IEUOMConvImpl;
import com.dortevia.importexport.impl.uom.IEUomImpl;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.model.UnitOfMeasureConversion;
import com.dortevia.plugins.shipexpress.util.PluginUtil;
import com.dortevia.sdk.constants.CountryConst;
import com.dortevia.sdk.constants.ShipStatusConst;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.dortevia.util.FbiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FbApiManager extends ApiBase {

  /**
   * Import names passed to runCsvRequest; each one picks which CSV import the host runs on the
   * rows.
   */
  private static final String IMPORT_SHIP_CARTON_DATA = "ImportShipCartonTracking";
  public static final String IMPORT_SALES_ORDER_DETAILS = "ImportSalesOrderDetails";
  private static final String IMPORT_UNITS_OF_MEASURE = "ImportUnitsOfMeasure";
  private static final String IMPORT_UNITS_OF_MEASURE_CONVERSION =
      "ImportUnitOfMeasureConversions";
  private static final String IMPORT_SHIPPING_INFORMATION = "ImportShippingData";
  /**
   * UOM type ids are turned into strings once because every CSV cell is set as a string;
   * createLengthUom and createWeightUom pass these to createUom.
   */
  private static final String
      LENGTH_TYPE_ID =
      Integer.toString(UOMTypeConst.LENGTH.getId());
  private static final String
      WEIGHT_TYPE_ID =
      Integer.toString(UOMTypeConst.WEIGHT.getId());

  public FbApiManager(DataAccess dataAccess) {
    super(dataAccess);
  }

  /**
   * Builds one CSV from the standard conversion header and one row per conversion, then runs it as
   * a single import, so all conversions travel in one request. An empty list sends only the header
   * row. A failed import throws with the host's status message.
   */
  public void createUomConversions(List<UnitOfMeasureConversion> conversionList) throws Exception {
    List<String> csv = new ArrayList<>();
    StringRowData headerRow = new StringRowData(IEUOMConvImpl.defaultHeader);
    csv.add(headerRow.toString());

    for (UnitOfMeasureConversion conversion : conversionList) {
      StringRowData dataRow = new StringRowData(headerRow.size());
      dataRow.setColumnNames(headerRow);
      // The conversion's divide value goes in the Factor column, and both numbers are written
      // without grouping separators.
      dataRow.set("Factor", conversion.getDivide().toStringNoGrouping());
      dataRow.set("FromUOM", conversion.getFrom().getAbbreviation());
      dataRow.set("Multiply", conversion.getMultiply().toStringNoGrouping());
      dataRow.set("ToUOM", conversion.getTo().getAbbreviation());
      csv.add(dataRow.toString());
    }

    ApiResponse response = runCsvRequest(csv, IMPORT_UNITS_OF_MEASURE_CONVERSION);
    if (!response.isSuccessful()) {
      throw new Exception(
          MessageFormat.format("Failed to create UOM Conversions. {0}", response.getStatusMessage()));
    }
  }


  public void createLengthUom(UnitOfMeasure lengthFields) throws Exception {
    createUom(lengthFields, LENGTH_TYPE_ID);
  }

  public void createWeightUom(UnitOfMeasure weightFields) throws Exception {
    createUom(weightFields, WEIGHT_TYPE_ID);
  }


  /**
   * Imports one unit of measure as a two-line CSV of header and one row, always marked active and
   * read-only. The type argument is a UOM type id in string form, such as LENGTH_TYPE_ID.
   */
  public void createUom(UnitOfMeasure uom, String type)
      throws Exception {
    StringRowData headerRow = new StringRowData(IEUomImpl.defaultHeader);
    StringRowData dataRow = new StringRowData(headerRow.size());
    dataRow.setColumnNames(headerRow);
    dataRow.set("Name", uom.getName());
    dataRow.set("Abbrev", uom.getAbbreviation());
    dataRow.set("Active", Boolean.toString(true));
    dataRow.set("ReadOnly", Boolean.toString(true));
    dataRow.set("UomTypeID", type);

    List<String> csv = new ArrayList<>();
    csv.add(headerRow.toString());
    csv.add(dataRow.toString());

    ApiResponse response = runCsvRequest(csv, IMPORT_UNITS_OF_MEASURE);
    if (!response.isSuccessful()) {
      throw new Exception("Failed to create UOM " + uom.getName() + ":\n " + response.getStatusMessage());
    }
  }

  /**
   * Sends one row to the carton tracking import, keyed by shipment and carton number, to set the
   * tracking number and carton cost. Failure throws FbiException naming the shipment.
   */
  public void updateCarton(String shipmentNumber, String cartonNum, String trackingNumber,
                           Money shippingCost) throws FbiException {
    StringRowData headerRow = new StringRowData(new String[]{
        "Ship Number",
        "Carton Number",
        "Tracking Number",
        "Carton Cost"
    });

    StringRowData dataRow = new StringRowData(headerRow.size());
    dataRow.setColumnNames(headerRow);

    dataRow.set("Ship Number", shipmentNumber);
    dataRow.set("Carton Number", cartonNum);
    dataRow.set("Tracking Number", trackingNumber);
    // The cost is written with a dot as decimal point and no currency symbol or grouping, so the
    // cell holds only digits and the dot.
    dataRow.set("Carton Cost", shippingCost.toFullStringNoSymbolNoGroupingDotIsDecimal());

    List<String> importRows = new ArrayList<>();
    importRows.add(headerRow.toString());
    importRows.add(dataRow.toString());

    ApiResponse apiResponse = runCsvRequest(importRows, IMPORT_SHIP_CARTON_DATA);
    if (!apiResponse.isSuccessful()) {
      throw new FbiException(MessageFormat.format("Failed to update tracking number for order {0}.\n{1}", shipmentNumber, apiResponse.getStatusMessage()));
    }
  }

  /**
   * Runs the shipping-data import with a single ShipNum column and one row for the given shipment;
   * failure throws FbiException.
   */
  public void fulfillOrder(String shipmentNumber) throws Exception {
    StringRowData headerRow = new StringRowData(new String[]{
        "ShipNum", // Shipment number
    });

    List<String> dataRows = new ArrayList<>();
    dataRows.add(headerRow.toString());
    StringRowData dataRow = new StringRowData(new String[0]);
    dataRow.setColumnNames(headerRow);
    dataRow.set("ShipNum", shipmentNumber);
    dataRows.add(dataRow.toString());

    ApiResponse response = runCsvRequest(dataRows, IMPORT_SHIPPING_INFORMATION);
    if (!response.isSuccessful()) {
      throw new FbiException(MessageFormat.format("Failed to fulfill shipment.\n{0}", response.getStatusMessage()));
    }
  }

  /**
   * Imports ship-to addresses for several sales orders in one CSV request; an empty list returns
   * without making any request.
   */
  public void saveSoAddresses(List<OrderAddress> toSave) throws Exception {
    if (Util.isEmpty(toSave)) {
      return;
    }

    // The header columns, including the CF- columns for required custom fields, come from the
    // first order only. getColumnNames loads that order, and the loop below loads it again.
    List<String> columnNames = getColumnNames(toSave.getFirst().getOrderNumber());
    StringRowData headerRow = new StringRowData(columnNames.toArray());
    List<String> dataRows = new ArrayList<>();
    dataRows.add(headerRow.toString());

    for (OrderAddress orderAddress : toSave) {
      SalesOrder so = loadSo(orderAddress.getOrderNumber());

      StringRowData dataRow = new StringRowData(new String[0]);
      // Sharing the header's column names lets set() address cells by name, so each row lines up
      // with the header.
      dataRow.setColumnNames(headerRow);
      dataRow.set("SONum", orderAddress.getOrderNumber());

      Address address = orderAddress.getAddress();
      dataRow.set("ShipToName", address.getName());
      dataRow.set("ShipToAddress", PluginUtil.getStreetString(address));
      dataRow.set("ShipToCity", address.getCity());
      dataRow.set("ShipToCountry", address.getCountry());
      dataRow.set("ShipToResidential", Boolean.toString(address.isResidential()));
      dataRow.set("ShipToState", address.getState());
      dataRow.set("ShipToZip", address.getZip());

      // Required custom field values go under the same CF- names that getColumnNames adds to the
      // header.
      for (CustomField customField : so.getCustomFieldList()) {
        if (customField.getRequired()) {
          String columnName = getColumnName(customField);
          dataRow.set(columnName, customField.getInfo());
        }
      }

      dataRows.add(dataRow.toString());
    }

    ApiResponse response = runCsvRequest(dataRows, IMPORT_SALES_ORDER_DETAILS);
    if (!response.isSuccessful()) {
      throw new FbiException(MessageFormat.format("Failed to update sales order addresses.\n{0}", response.getStatusMessage()));
    }
  }

  /**
   * Loads a sales order by number through the API. A failed call throws FbiException with the
   * status message; otherwise the SO from the LoadSOResponse is returned.
   */
  protected SalesOrder loadSo(String number) throws Exception {
    LoadSORequestImpl request = new LoadSORequestImpl();
    request.setNumber(number);

    ApiResponse apiResponse = runApiRequest(request, ApiCallType.LOAD_SO);
    if (!apiResponse.isSuccessful()) {
      throw new FbiException(MessageFormat.format("Failed to update sales order addresses.\n{0}", apiResponse.getStatusMessage()));
    }
    LoadSOResponse response = apiResponse.getResponse(LoadSOResponse.class);
    return response.getSO();
  }

  /**
   * Returns the sales order import header plus one CF- column for each required custom field of
   * order soNum, in the order of the order's custom field list.
   */
  protected List<String> getColumnNames(String soNum) throws Exception {
    // When soNum is empty, the default order header is returned with no custom-field columns.
    List<String> headers = IESalesOrderDetails.getOrderHeader();
    if (Util.isEmpty(soNum)) {
      return headers;
    }

    SalesOrder loaded = loadSo(soNum);
    for (CustomField customField : loaded.getCustomFieldList()) {
      if (customField.getRequired()) {
        String columnName = getColumnName(customField);
        headers.add(columnName);
      }
    }

    return headers;
  }

  /**
   * Prefixes the custom field name with CF-, so a field named Gift Note maps to the column CF-Gift
   * Note.
   */
  protected String getColumnName(CustomField customField) {
    return "CF-" + customField.getName();
  }

  /**
   * Loads the shipment, sets the carrier and service names looked up by id in the host caches, may
   * raise the status, then saves. Any failure, including one from the load or save, is rethrown as
   * a plain Exception that keeps only the shipment number and the inner message.
   */
  public void updateShipmentCarrierService(String shipmentNumber, CarrierService service, int shipStatus) throws Exception {

    try {
      Shipment shipment = getShipment(shipmentNumber);

      // Set the carrier
      CarrierSearch carrierSearch =
          CacheListType.CARRIER.getFbData(service.getCarrierId());
      // An id missing from the cache leaves the shipment's current carrier unchanged; the service
      // lookup below behaves the same way.
      if (carrierSearch != null) {
        shipment.setCarrier(carrierSearch.getName());
      }

      // Set the carrier service
      CarrierServiceFpo carrierServiceFpo =
          CacheListType.CARRIER_SERVICE.getFbData(service.getServiceId());
      if (carrierServiceFpo != null) {
        shipment.setCarrierService(carrierServiceFpo.getName());

      }

      // prevent date modified check
      shipment.setDateLastModified(null);

      //Update status
      if (shipment.getStatus() < ShipStatusConst.SHIPPED.getId()) {
        // Reached only when the current status id is below SHIPPED's id, so a shipment that is
        // already shipped or further along keeps its status.
        shipment.setStatus(shipStatus);
      }

      saveShipment(shipment);
    } catch (Exception exception) {
      throw new Exception(MessageFormat.format("Failed to update shipment {0} carrier and service.\n{1}", shipmentNumber, exception.getMessage()));
    }
  }

  /**
   * Fetches a shipment by number. A failed call throws FbiException; otherwise the shipment from
   * GetShipmentResponse is returned.
   */
  private Shipment getShipment(String shipmentNumber) throws Exception {
    GetShipmentRequestImpl getRequest = new GetShipmentRequestImpl();
    getRequest.setShipmentNum(shipmentNumber);

    ApiResponse apiResponse = runApiRequest(getRequest, ApiCallType.GET_SHIPMENT);
    if (!apiResponse.isSuccessful()) {
      throw new FbiException(MessageFormat.format("Failed to get shipment.\n{0}", apiResponse.getStatusMessage()));
    }

    GetShipmentResponse shipmentResponse =
        apiResponse.getResponse(GetShipmentResponse.class);

    return shipmentResponse.getShipping();
  }

  /**
   * Saves the whole shipment object. Callers load it with getShipment first, so the save carries
   * every current field along with their changes.
   */
  private void saveShipment(Shipment shipment) throws Exception {
    // Save
    SaveShipmentRequestImpl saveRequest = new SaveShipmentRequestImpl();
    saveRequest.setShipment(shipment);

    ApiResponse apiResponse = runApiRequest(saveRequest, ApiCallType.SAVE_SHIPMENT);
    if (!apiResponse.isSuccessful()) {
      throw new Exception(MessageFormat.format("Failed to save shipment.\n{0}", apiResponse.getStatusMessage()));
    }
  }

  /**
   * Uses the same load, change, save sequence as updateShipmentCarrierService to replace the
   * ship-to address; failures are rethrown with the shipment number.
   */
  public void updateShipmentToAddress(String shipmentNumber,
                                      Address address) throws Exception {
    try {
      Shipment shipment = getShipment(shipmentNumber);

      // The shipment's existing ShipTo is passed in and filled in place, so any of its fields that
      // toAddressFpo does not set keep their values.
      AddressFpo addressFpo = toAddressFpo(address, shipment.getShipTo());
      shipment.setShipTo(addressFpo);

      // prevent date modified check
      shipment.setDateLastModified(null);

      saveShipment(shipment);
    } catch (Exception exception) {
      throw new Exception(MessageFormat.format("Failed to update shipment {0} ship to address.\n{1}", shipmentNumber, exception.getMessage()));
    }
  }


  /**
   * Copies the plugin address onto the given AddressFpo and returns that same object, with the
   * street built by PluginUtil.getStreetString.
   */
  private AddressFpo toAddressFpo(Address address, AddressFpo addressFpo) {
    // The country is looked up by name and the state by a case-insensitive code match. If no state
    // matches, stateFpo is null and the address gets no state.
    CountryConst countryConst = CountryConst.getConstant(address.getCountry());
    StateFpo stateFpo = CacheListType.STATE.getByProperty(
        state -> state.getCode().equalsIgnoreCase(address.getStateCode()));

    addressFpo.setCountryId(countryConst.getId());
    addressFpo.setCity(address.getCity());
    addressFpo.setResidential(address.isResidential());
    addressFpo.setState(stateFpo);
    // A state id of 0 goes with the null state when no code matched.
    addressFpo.setStateId(stateFpo == null ? 0 : stateFpo.getId());
    addressFpo.setStreet(PluginUtil.getStreetString(address));
    addressFpo.setName(address.getName());
    addressFpo.setZip(address.getZip());

    return addressFpo;
  }

}
