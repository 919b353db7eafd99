/*
 * Looks up shipping-related data (shipments, sales, purchase and transfer orders, products,
 * customers, cartons and plugin records) by running SQL files kept on the classpath and turning
 * the rows into model objects through ModelBuilder; a few lookups read CacheListType lists
 * instead. Each public query method builds a parameter map and fetches the SQL text through
 * loadSql, which reads each file once and keeps it in queryMap. It then passes both to runQuery,
 * which writes every parameter into the text in place of its colon-prefixed name and sends the
 * finished string to dataAccess. runQueryAsSingle keeps only the first row. Query failures are
 * logged and come back as an empty list or a null row, so callers see missing data rather than an
 * exception, except where a method wraps the row in requireNonNull.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.common.CacheListType;
import com.evnt.util.Util;
import com.dortevia.fbdata.plugins.PluginInfoFpo;
import com.dortevia.fbdata.sales.CustomerSearchImpl;
import com.dortevia.fbdata.setup.CurrencyFpo;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.dortevia.plugins.shipexpress.constants.PluginInfoTableNames;
import com.dortevia.plugins.shipexpress.constants.fields.CustomField;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.CarrierService;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.model.Currency;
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
import com.dortevia.sdk.constants.CountryConst;
import com.dortevia.sdk.constants.RecordTypeConst;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.dortevia.sdk.constants.ShipStatusConst;
import com.dortevia.sdk.constants.SystemPropertyConst;
import com.dortevia.sdk.constants.TableConst;
import com.dortevia.sdk.constants.UOMConst;
import com.dortevia.util.logging.FBLogger;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Every SQL-backed lookup here follows the same three steps: build parameters, call loadSql, then
 * run the query through runQuery or runQueryAsSingle.
 */
public class DataManager extends ApiBase
{
	/**
	 * Holds SQL text by resource file name for the life of this instance, so each file is read
	 * from the classpath at most once. A file that failed to load is kept as an empty string.
	 */
	private final Map<String, String> queryMap = new HashMap<>();

	public DataManager(final DataAccess dataAccess)
	{
		super(dataAccess);
	}

	/**
	 * Reads from the in-memory UOM cache list rather than running SQL, so the result follows
	 * whatever that cache holds.
	 */
	public List<UnitOfMeasure> getUnitsOfMeasure()
	{
		return CacheListType.UOM.getList().stream()
			.map(ModelBuilder::toUnitOfMeasure)
			.collect(Collectors.toList());
	}

	/**
	 * Builds the single ":id" parameter that many of the query files share; a null id is written
	 * into the SQL as the text null.
	 */
	public Map<String, Object> toParameterMap(final Integer id)
	{
		final Map<String, Object> map = new HashMap<>();
		map.put("id", id);
		return map;
	}

	/**
	 * Combines the plugin, group and table parameters from toMap with the filter flags; the home
	 * country is always the US country id, which the SQL can use to tell international addresses
	 * apart.
	 */
	public List<OrderAddress> getSoAddresses(final int statusId, final boolean includeInternational, final boolean includeAlreadyValidated)
	{
		final Map<String, Object> parameters = toMap(RecordTypeConst.SO);
		parameters.put("statusId", statusId);
		parameters.put("includeAlreadyValidated", includeAlreadyValidated);
		parameters.put("includeInternational", includeInternational);
		parameters.put("homeCountryId", CountryConst.US.getId());

		return runQuery(loadSql("soShipToAddressesForValidation.sql"), parameters).stream()
			.map(ModelBuilder::toSoAddress)
			.collect(Collectors.toList());
	}

	public List<OrderAddress> getShipmentAddress(final int shipmentId)
	{
		final Map<String, Object> map = new HashMap<>();
		map.put("shipmentId", shipmentId);

		return runQuery(loadSql("shipmentShipToAddressForValidation.sql"), map).stream()
			.map(ModelBuilder::toSoAddress)
			.collect(Collectors.toList());
	}

	/**
	 * Base parameters for plugin-data queries: the plugin name, group 0 and the table name of the
	 * given record type.
	 */
	private Map<String, Object> toMap(RecordTypeConst recordTypeConst)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("plugin", "ShipExpress");
		parameters.put("groupId", 0);
		parameters.put("tableName", recordTypeConst.getTableName());
		return parameters;
	}

	/**
	 * Matches on the cached customer's name with Objects.equals, so a null num matches a customer
	 * whose name is also null; the result comes from the cache's getByProperty.
	 */
	public CustomerSearchImpl getCustomer(final String num)
	{
		return CacheListType.CUSTOMER.getByProperty(e -> Objects.equals(e.getName(), num));
	}

	public Integer getSoCustomerId(final int soId)
	{
		return ModelBuilder.getId(runQueryAsSingle(loadSql("soCustomerId.sql"), toMap("soId", soId)));
	}

	public Integer getProductId(final String num) { return ModelBuilder.getId(runQueryAsSingle(loadSql("productId.sql"), toMap("num", num)));
	}

	public Integer getCarrierId(final String num) { return ModelBuilder.getId(runQueryAsSingle(loadSql("carrierId.sql"), toMap("num", num)));
	}

	/**
	 * Runs a parameterless query and keeps ModelBuilder.getNum from each row, in the row order the
	 * SQL returns.
	 */
	public List<String> getCustomerNames()
	{
		return runQuery(loadSql("customerNameAll.sql")).stream()
				.map(ModelBuilder::getNum)
				.collect(Collectors.toList());
	}

	public List<String> getProductNums()
	{
		return runQuery(loadSql("productNumAll.sql")).stream()
				.map(ModelBuilder::getNum)
				.collect(Collectors.toList());
	}

	/**
	 * Filters custom fields by the record type's numeric id, passed as ":id"; the type parameter T
	 * is only carried through to ModelBuilder.toCustomField.
	 */
	public <T extends HasCustomFields> List<CustomField<T>> getCustomFields(RecordTypeConst recordTypeConst)
	{
		return runQuery(loadSql("customFieldsByTable.sql"), toParameterMap(recordTypeConst.getId())).stream()
				.map(ModelBuilder::<T>toCustomField)
				.collect(Collectors.toList());
	}

	public String getSoQbClass(final int soId)
	{
		return ModelBuilder.getNum(runQueryAsSingle(loadSql("soQbClass.sql"), toParameterMap(soId)));
	}

	public String getProductQbClass(final int itemId)
	{
		return ModelBuilder.getNum(runQueryAsSingle(loadSql("productClass.sql"), toParameterMap(itemId)));
	}

	public String getProductNum(final int id)
	{
		return ModelBuilder.getNum(runQueryAsSingle(loadSql("productNum.sql"), toParameterMap(id)));
	}

	public Address getAddress(final int id)
	{
		final Map<String, Object> parameters = toParameterMap(id);
		return ModelBuilder.toAddressBase(runQueryAsSingle(loadSql("address.sql"), parameters));
	}

	public Address getFromAddress(final Integer id)
	{
		final Map<String, Object> parameters = toParameterMap(id);
		return ModelBuilder.toAddressBase(runQueryAsSingle(loadSql("addressFrom.sql"), parameters));
	}

	/**
	 * Returns null both when no row matches the product number and when the query failed, because
	 * runQueryAsSingle gives null in either case.
	 */
	public String getProductTaxCode(String productNum)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("productNum", productNum);

		QueryRow queryRow = runQueryAsSingle(loadSql("productTaxCode.sql"), parameters);

		if(queryRow != null)
		{
			return queryRow.getString("taxCode");
		}

		return null;
	}

	public String getSoNum(final int soId)
	{
		return ModelBuilder.getNum(runQueryAsSingle(loadSql("soNum.sql"), toParameterMap(soId)));
	}

	public LocationGroup getSoLocationGroup(final int soId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("soId", soId);
		return ModelBuilder.toLocationGroup(runQueryAsSingle(loadSql("soLocationGroup.sql"), parameters));
	}

	/**
	 * Unlike most lookups here, a missing row is not returned as null: requireNonNull throws
	 * NullPointerException when the query returns nothing or fails.
	 */
	public int getSoCustomerForShipment(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		return Objects.requireNonNull(runQueryAsSingle(loadSql("soCustomerForShipment.sql"), parameters)).getInt("id");
	}

	public LocationGroup getShipmentLocationGroup(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		return ModelBuilder.toLocationGroup(runQueryAsSingle(loadSql("shipmentLocationGroup.sql"), parameters));
	}

	public LocationGroup getShipmentLocationGroup(final String shipmentNum)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentNum", shipmentNum);
		return ModelBuilder.toLocationGroup(runQueryAsSingle(loadSql("shipmentNumLocationGroup.sql"), parameters));
	}

	public Address getShipmentSoAddress(final int soId)
	{
		final Map<String, Object> parameters = toParameterMap(soId);
		return ModelBuilder.toShipAddress(runQueryAsSingle(loadSql("soShipToAddress.sql"), parameters));
	}

	/**
	 * The allowed item types are joined into one comma-separated value, which runQuery writes as
	 * text into ":typeIds" (for example ids 10, 11, 12 and 13 become 10,11,12,13).
	 */
	public List<OrderItem> getSoItems(final int soId)
	{
		final Map<String, Object> parameters = toParameterMap(soId);
		parameters.put("typeIds", toListParam(SOItemTypeConst.SALE.getId(),
			SOItemTypeConst.KIT.getId(),
			SOItemTypeConst.MISC_SALE.getId(),
			SOItemTypeConst.DROP_SHIP.getId()));

		return runQuery(loadSql("soItems.sql"), parameters).stream()
			.map(ModelBuilder::toOrderItem)
			.collect(Collectors.toList());
	}

	/**
	 * Scans the whole currency cache and keeps the last currency that is both home and active;
	 * returns null when none matches.
	 */
	public static Currency getHomeCurrency()
	{
		Currency currency = null;
		final List<CurrencyFpo> currencyFpoList = CacheListType.CURRENCY.getList();
		for(CurrencyFpo currencyFpo : currencyFpoList)
		{
			if(currencyFpo.isHomeCurrency() && currencyFpo.isActiveFlag())
			{
				currency = new Currency();
				currency.setId(currencyFpo.getId());
				currency.setName(currencyFpo.getName());
				currency.setCode(currencyFpo.getCode());
			}
		}
		return currency;
	}

	/**
	 * Appends each value followed by a comma, then deletes the final comma, so (1, 2, 3) gives
	 * "1,2,3". It needs at least one argument, because with none deleteCharAt(-1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public StringBuilder toListParam(final Object... objects)
	{
		final StringBuilder builder = new StringBuilder();

		for(final Object o : objects)
		{
			builder.append(o.toString()).append(",");
		}

		builder.deleteCharAt(builder.length() - 1);

		return builder;
	}

	public ShipmentOrderId getShipmentOrderIds(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		return ModelBuilder.toShipmentOrderId(runQueryAsSingle(loadSql("shipmentOrderIds.sql"), parameters));
	}

	public List<Carton> getShipmentCartons(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		// Passes the name of the system property key, not its value, along with the inch unit id,
		// so the SQL can look up the default weight unit and dimension unit itself.
		parameters.put("defaultCartonWeightSysKey", SystemPropertyConst.SHIP_DEFAULT_WEIGHT_UOM.getName());
		parameters.put("inchId", UOMConst.INCH.getId());
		return runQuery(loadSql("shipmentCartons.sql"), parameters).stream()
			.map(ModelBuilder::toShipCarton)
			.collect(Collectors.toList());
	}

	/**
	 * Builds a one-entry parameter map through an anonymous HashMap subclass.
	 */
	private Map<String, Object> toMap(final String name, final Object value)
	{
		return new HashMap<String, Object>()
		{{
			put(name, value);
		}};
	}

	/**
	 * Substitutes parameters by plain text replacement. Because the map is a HashMap, the
	 * replacement order is not fixed. Any exception during substitution or execution is logged
	 * with the query and parameters, and the method returns an empty list.
	 */
	private List<QueryRow> runQuery(String query, final Map<String, Object> parameters)
	{
		try
		{
			for(Map.Entry<String, Object> entry : parameters.entrySet())
			{
				// Values other than strings, QueryText and lists, such as numbers and the
				// StringBuilder from toListParam, use String.valueOf as they are; null becomes the
				// text null.
				String value = String.valueOf(entry.getValue());
				if(entry.getValue() instanceof String)
				{
					// String values go through Util.wrapStrForQuery with true before being written
					// into the SQL, while numbers are written bare.
					value = Util.wrapStrForQuery(value, true);
				}
				else if(entry.getValue() instanceof QueryText)
				{
					QueryText text = (QueryText) entry.getValue();
					value = text.getValue();
				}
				else if(entry.getValue() instanceof List)
				{
					// A list becomes its items joined with commas, for example [4, 7] gives 4,7;
					// an empty list leaves an empty string in the SQL.
					value = ((List<?>) entry.getValue()).stream().map(String::valueOf).collect(Collectors.joining(","));
				}
				// Replaces every occurrence of ":" plus the key in the SQL text, so the same
				// parameter may appear more than once in a query file.
				query = query.replace(":" + entry.getKey(), value);
			}

			return runQuery(query);
		}
		catch(Exception exception)
		{
			// The message contains the partly substituted query as it stood when the failure
			// happened, followed by the parameter map.
			final String error = "Failed to convert query.\n" + query + "\n" + parameters;
			FBLogger.error(error, exception);
			return Collections.emptyList();
		}
	}

	/**
	 * Returns null for no rows, which also covers a failed query because runQuery then returns an
	 * empty list. When several rows come back, every row after the first is ignored.
	 */
	private QueryRow runQueryAsSingle(String query, final Map<String, Object> parameters)
	{
		List<QueryRow> rowList = runQuery(query, parameters);
		if (Util.isEmpty(rowList))
		{
			return null;
		}

		return rowList.getFirst();
	}

	/**
	 * Logs the final SQL at debug level before handing it to dataAccess; this overload does no
	 * substitution, so the caller must pass complete SQL.
	 */
	private List<QueryRow> runQuery(String query)
	{
		FBLogger.debug(query);
		return dataAccess.runQuery(query);
	}

	private String loadSql(final String file)
	{
		// computeIfAbsent stores whatever the loader returns, including the empty string after an
		// IOException, so a failed file is not retried by this instance.
		return queryMap.computeIfAbsent(file, k ->
		{
			try
			{
				// Resources are looked up under the absolute classpath folder shipexpressqueries
				// and decoded as UTF-8; the try-with-resources block closes all three streams.
				try (InputStream stream = this.getClass().getResourceAsStream("/shipexpressqueries/" + k);
					InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
					StringWriter writer = new StringWriter())
				{
					// Reads one char at a time up to the end of the stream.
					int c;
					while((c = reader.read()) != -1)
					{
						writer.write(c);
					}

					return writer.toString();
				}
			}
			catch(IOException e)
			{
				FBLogger.error(MessageFormat.format("Could not load file {0}.", k), e);
				// An empty SQL string reaches runQuery and dataAccess as it is; the failure here
				// is only logged.
				return "";
			}
		});
	}

	public Customer getShipmentCustomer(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		return ModelBuilder.toCustomer(runQueryAsSingle(loadSql("shipmentCustomer.sql"), parameters));
	}

	public Customer getSoCustomer(final int soId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("soId", soId);
		return ModelBuilder.toCustomer(runQueryAsSingle(loadSql("soCustomer.sql"), parameters));
	}

	public List<ShipmentRow> getCurrentShipments()
	{
		final Map<String, Object> parameters = new HashMap<>();
		// Supplies the ids of both the ENTERED and PACKED statuses, together with the plugin name
		// and the ship table name, for the active-shipment query.
		parameters.put("entered", ShipStatusConst.ENTERED.getId());
		parameters.put("packed", ShipStatusConst.PACKED.getId());
		parameters.put("plugin", "ShipExpress");
		parameters.put("shipTable", TableConst.SHIP.getName());

		return runQuery(loadSql("activeShipments.sql"), parameters).stream()
			.map(ModelBuilder::toShipmentRow)
			.collect(Collectors.toList());
	}

	public List<ShipmentRow> getShipmentsWithLabels(final List<Integer> forCarriers)
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		// The carrier id list is joined with commas by runQuery; an empty list leaves nothing in
		// place of ":carrierIds".
		parameterMap.put("carrierIds", forCarriers);
		parameterMap.put("plugin", "ShipExpress");
		parameterMap.put("groupId", 0);
		parameterMap.put("labelTableName", RecordTypeConst.SHIP.getTableName());
		// The pack table name comes from the record type that PluginInfoTableNames.PICKUP_TABLE
		// points to, not from a fixed string.
		parameterMap.put("packTableName", PluginInfoTableNames.PICKUP_TABLE.getRecordTypeConst().getTableName());

		return runQuery(loadSql("shipmentsWithLabels.sql"), parameterMap).stream()
				.map(ModelBuilder::toShipmentRow)
				.collect(Collectors.toList());
	}

	public String getShipmentNumFromId(final int shipmentId)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("shipmentId", shipmentId);
		// Throws NullPointerException when no shipment row is found or the query fails, instead of
		// returning null.
		return Objects.requireNonNull(runQueryAsSingle(loadSql("getShipmentNumFromId.sql"), parameters)).getString("num");
	}

	public Carton getCartonFromTracking(String trackingNumber)
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("trackingNum", trackingNumber);
		return ModelBuilder.toShipCartonForUpdate(runQueryAsSingle(loadSql("getCartonFromTracking.sql"), parameters));
	}

	public List<PluginInfo> getAllPluginInfo()
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("groupId", 0);
		parameters.put("pluginName", "ShipExpress");
		// ModelBuilder.toPluginInfo receives the whole row list at once rather than mapping each
		// row separately.
		return ModelBuilder.toPluginInfo(runQuery(loadSql("pluginInfoAll.sql"), parameters));
	}

	public List<PluginInfo> getPluginInfoForMaintenance()
	{
		final Map<String, Object> parameters = new HashMap<>();
		parameters.put("groupId", 0);
		parameters.put("pluginName", "ShipExpress");
		parameters.put("tableName", RecordTypeConst.SHIP.getTableName());
		return ModelBuilder.toPluginInfo(runQuery(loadSql("pluginInfoForMaintenance.sql"), parameters));
	}

	public TransferOrder getTransferOrder(final int id)
	{
		final Map<String, Object> parameters = toParameterMap(id);
		return ModelBuilder.toTransferOrder(runQueryAsSingle(loadSql("xoById.sql"), parameters));
	}

	public PurchaseOrder getPurchaseOrder(final int id)
	{
		final Map<String, Object> parameters = toParameterMap(id);
		return ModelBuilder.toPurchaseOrder(runQueryAsSingle(loadSql("poById.sql"), parameters));
	}

	public SalesOrder getSalesOrder(final int id)
	{
		final Map<String, Object> parameters = toParameterMap(id);
		return ModelBuilder.toSo(runQueryAsSingle(loadSql("soById.sql"), parameters));
	}

	public List<ShipItem> getShipItems(int shipmentId)
	{
		// Shipment ids are passed under the shared ":id" name, the same as the order lookups.
		Map<String, Object> map = toParameterMap(shipmentId);
		return runQuery(loadSql("shipItems.sql"), map).stream()
			.map(ModelBuilder::toShipItem)
			.collect(Collectors.toList());
	}

	public List<ShipItem> getSoCreditReturnShipItems(int soId)
	{
		Map<String, Object> map = toParameterMap(soId);
		return runQuery(loadSql("soCreditReturnShipItems.sql"), map).stream()
			.map(ModelBuilder::toShipItem)
			.collect(Collectors.toList());
	}

	public Integer getShipmentIdFromNum(String num)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("num", num);
		return ModelBuilder.getId(runQueryAsSingle(loadSql("shipmentIdFromNum.sql"), map));
	}

	public LocationGroup getShipmentXoToLocationGroup(int xoId)
	{
		final Map<String, Object> map = toParameterMap(xoId);
		return ModelBuilder.toLocationGroup(runQueryAsSingle(loadSql("xoShipToLg.sql"), map));
	}

	public Address getToAddressShipmentOrder(final int shipmentId)
	{
		final Map<String, Object> map = toParameterMap(shipmentId);
		return ModelBuilder.toAddressBase(runQueryAsSingle(loadSql("shipmentShipToAddress.sql"), map));
	}

	public CarrierService getSoCarrierService(final int soId)
	{
		final Map<String, Object> map = toParameterMap(soId);
		return ModelBuilder.toCarrierService(runQueryAsSingle(loadSql("soCarrierService.sql"), map));
	}

	public Integer getShipmentIdFromSoId(final int soId)
	{
		final Map<String, Object> map = toParameterMap(soId);
		return ModelBuilder.getId(runQueryAsSingle(loadSql("shipmentIdFromSoId.sql"), map));
	}

	public QueryRow getCustomField(String fieldName, Integer moduleId)
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("fieldName", fieldName);
		parameterMap.put("moduleId", moduleId);
		return runQueryAsSingle(loadSql("customField.sql"), parameterMap);
	}

	/**
	 * True when getLabelUrlList returns at least one entry, which happens for every stored plugin
	 * record of the shipment, even one whose label URL is null.
	 */
	public boolean hasShipLabel(int shipId)
	{
		return !getLabelUrlList(shipId).isEmpty();
	}

	public List<String> getLabelUrlList(final int shipmentId)
	{
		// Reads plugin records for group 0 and the SHIP record type directly from dataAccess
		// instead of through a SQL file.
		List<PluginInfoFpo> pluginInfoFpos = dataAccess.getPluginInfoAll(0, null, shipmentId, RecordTypeConst.SHIP);
		List<String> urlList = new ArrayList<>();
		Gson gson = new Gson();
		for(PluginInfoFpo pluginInfoFpo : pluginInfoFpos)
		{
			// Each record's info is turned to a string and parsed as TrackingInfo JSON; malformed
			// JSON makes Gson throw, and nothing here catches it.
			TrackingInfo trackingInfo = gson.fromJson(pluginInfoFpo.getInfo().toString(), TrackingInfo.class);
			// The label URL is added for every record without a check, so a null URL can appear in
			// the list.
			urlList.add(trackingInfo.getLabelUrl());
			// A commercial invoice URL is added only when it is not empty, right after its own
			// label URL, so one record can add two entries.
			if(!Util.isEmpty(trackingInfo.getCommercialInvoiceUrl()))
			{
				urlList.add(trackingInfo.getCommercialInvoiceUrl());
			}
		}

		return urlList;
	}

	public String getCompanyName()
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		// The company is always looked up with the fixed companyId 1.
		parameterMap.put("companyId", 1);
		return ModelBuilder.getNum(runQueryAsSingle(loadSql("companyNum.sql"), parameterMap));
	}

	public List<String> getLabelUrlListForSo(int soId)
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("recordId", soId);
		parameterMap.put("plugin", "ShipExpress");
		parameterMap.put("groupId", 0);
		parameterMap.put("tableName", RecordTypeConst.SO.getTableName());

		return ModelBuilder.getUrls(runQuery(loadSql("soLabels.sql"), parameterMap));
	}

	/**
	 * The ship ids are joined with commas into ":recordIds"; each result row yields one channel id
	 * through ModelBuilder.getChannelId.
	 */
	public List<String> getLabelIds(List<Integer> shipIds)
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("recordIds", shipIds);
		parameterMap.put("plugin", "ShipExpress");
		parameterMap.put("groupId", 0);
		parameterMap.put("tableName", RecordTypeConst.SHIP.getTableName());

		return runQuery(loadSql("labelChannelIds.sql"), parameterMap).stream()
			.map(ModelBuilder::getChannelId)
			.collect(Collectors.toList());
	}

	/**
	 * Reads one plugin record for the given record and type and lets ModelBuilder.getPluginInfo
	 * convert it to clazz; a missing row reaches that method as null.
	 */
	public <T> T getPluginInfo(final int recordId, final RecordTypeConst recordTypeConst, Class<T> clazz)
	{
		final Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("recordId", recordId);
		parameterMap.put("plugin", "ShipExpress");
		parameterMap.put("groupId", 0);
		parameterMap.put("tableName", recordTypeConst.getTableName());
		return ModelBuilder.getPluginInfo(runQueryAsSingle(loadSql("pluginInfo.sql"), parameterMap), clazz);
	}

	/**
	 * Holds text that runQuery inserts into the SQL as it is, without the quoting given to
	 * strings.
	 */
	private static final class QueryText
	{
		private String value;

		<T> QueryText(List<T> valueList)
		{
			StringBuilder builder = new StringBuilder();
			for(final T item : valueList)
			{
				builder.append(item).append(",");
			}
			// Drops the trailing comma, so [1, 2] gives "1,2". An empty list makes substring(0,
			// -1) throw StringIndexOutOfBoundsException.
			value = builder.toString().substring(0, builder.length() - 1);
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * Looks up the carrier service by shipment id; the overload below does the same by shipment
	 * number using a different SQL file.
	 */
	public CarrierService getShipmentCarrierService(int shipmentId)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("shipmentId", shipmentId);
		return ModelBuilder.toCarrierService(runQueryAsSingle(loadSql("shipmentCarrierService.sql"), map));
	}

	/**
	 * The shipment number is a String, so runQuery passes it through Util.wrapStrForQuery before
	 * writing it into ":shipmentNum".
	 */
	public CarrierService getShipmentCarrierService(String shipmentNum)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("shipmentNum", shipmentNum);
		return ModelBuilder.toCarrierService(runQueryAsSingle(loadSql("shipmentNumCarrierService.sql"), map));
	}
}
