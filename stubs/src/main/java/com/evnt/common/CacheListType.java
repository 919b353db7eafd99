// Stand-in for the client SDK's cached lists: each list is read from the client database (ClientDatabase) when asked.
package com.evnt.common;

import com.dortevia.client.ClientDatabase;
import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.fbdata.accounts.CountryFpo;
import com.dortevia.fbdata.accounts.StateFpo;
import com.dortevia.fbdata.inventory.ProductSearchImpl;
import com.dortevia.fbdata.misc.UomConversionFpo;
import com.dortevia.fbdata.misc.UomFpo;
import com.dortevia.fbdata.sales.CustomerSearchImpl;
import com.dortevia.fbdata.setup.CarrierSearch;
import com.dortevia.fbdata.setup.CurrencyFpo;
import com.dortevia.fbdata.shipping.CarrierServiceFpo;
import com.dortevia.fbo.impl.dataexport.QueryRow;
import com.evnt.client.modules.locationgroup.data.LocationGroupRowData;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/** A typed list of client records; lists are read fresh, so records the API adds show at once. */
public final class CacheListType<T> {
    public static final CacheListType<UomFpo> UOM = new CacheListType<>(
            "SELECT id, name, code, uomTypeId FROM uom WHERE active ORDER BY id",
            r -> new UomFpo(r.getInt("id"), r.getString("name"), r.getString("code"), r.getInt("uomTypeId")), UomFpo::getId);
    public static final CacheListType<UomConversionFpo> UOM_CONVERSION = new CacheListType<>(
            "SELECT id, fromUomId, toUomId, multiply, factor FROM uomconversion ORDER BY id",
            r -> new UomConversionFpo(r.getInt("fromUomId"), r.getInt("toUomId"), r.getDouble("multiply"), r.getDouble("factor")), null);
    public static final CacheListType<StateFpo> STATE = new CacheListType<>(
            "SELECT id, name, code, countryId FROM state ORDER BY id",
            r -> new StateFpo(r.getInt("id"), r.getString("name"), r.getString("code"), r.getInt("countryId")), StateFpo::getId);
    public static final CacheListType<CountryFpo> COUNTRY = new CacheListType<>(
            "SELECT id, name, code FROM country ORDER BY id",
            r -> new CountryFpo(r.getInt("id"), r.getString("name"), r.getString("code")), CountryFpo::getId);
    public static final CacheListType<AddressFpo> ADDRESS = new CacheListType<>(
            "SELECT a.*, s.name AS stateName, s.code AS stateCode FROM address a LEFT JOIN state s ON s.id = a.stateId ORDER BY a.id",
            CacheListType::toAddress, AddressFpo::getId);
    public static final CacheListType<CurrencyFpo> CURRENCY = new CacheListType<>(
            "SELECT id, name, code, homeCurrency, active FROM currency ORDER BY id",
            r -> new CurrencyFpo(r.getInt("id"), r.getString("name"), r.getString("code"), r.getBoolean("homeCurrency"),
                    r.getBoolean("active")), CurrencyFpo::getId);
    public static final CacheListType<CustomerSearchImpl> CUSTOMER = new CacheListType<>(
            "SELECT id, accountId, number, name FROM customer WHERE active ORDER BY name",
            r -> new CustomerSearchImpl(r.getInt("id"), r.getInt("accountId"), r.getString("number"), r.getString("name")),
            CustomerSearchImpl::getId);
    public static final CacheListType<CarrierSearch> CARRIER = new CacheListType<>(
            "SELECT id, name FROM carrier WHERE active ORDER BY name",
            r -> new CarrierSearch(r.getInt("id"), r.getString("name")), CarrierSearch::getId);
    public static final CacheListType<CarrierServiceFpo> CARRIER_SERVICE = new CacheListType<>(
            "SELECT id, carrierId, name, code FROM carrierservice WHERE active ORDER BY name",
            r -> new CarrierServiceFpo(r.getInt("id"), r.getInt("carrierId"), r.getString("name"), r.getString("code")),
            CarrierServiceFpo::getId);
    public static final CacheListType<ProductSearchImpl> PRODUCT = new CacheListType<>(
            "SELECT id, num, description FROM product WHERE active ORDER BY num",
            r -> new ProductSearchImpl(r.getInt("id"), r.getString("num"), r.getString("description")), ProductSearchImpl::getId);
    public static final CacheListType<LocationGroupRowData> LOCATION_GROUP = new CacheListType<>(
            "SELECT id, name FROM locationgroup ORDER BY name",
            r -> new LocationGroupRowData(r.getInt("id"), r.getString("name")), LocationGroupRowData::getID);

    private final String sql;
    private final Function<QueryRow, T> reader;
    private final ToIntFunction<T> idOf;

    private CacheListType(String sql, Function<QueryRow, T> reader, ToIntFunction<T> idOf) {
        this.sql = sql;
        this.reader = reader;
        this.idOf = idOf;
    }

    /** Every record of the list; throws IllegalStateException when the database cannot be read. */
    public List<T> getList() {
        try {
            return ClientDatabase.query(sql).stream().map(reader).collect(Collectors.toList());
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read list: " + sql, e);
        }
    }

    /** The record of an id, or null. */
    public T getFbData(int id) {
        if (idOf == null) {
            throw new UnsupportedOperationException("This list has no record ids");
        }
        return getByProperty(t -> idOf.applyAsInt(t) == id);
    }

    /** The first record that matches, or null. */
    public T getByProperty(Predicate<T> p) {
        return getList().stream().filter(p).findFirst().orElse(null);
    }

    private static AddressFpo toAddress(QueryRow r) {
        AddressFpo a = new AddressFpo();
        a.setId(r.getInt("id"));
        a.setAccountId(r.getInt("accountId"));
        a.setLocationGroupId(r.getInt("locationGroupId"));
        a.setAddressName(r.getString("addressName"));
        a.setName(r.getString("name"));
        a.setAttn(r.getString("attn"));
        a.setStreet(r.getString("street"));
        a.setCity(r.getString("city"));
        Integer stateId = r.getInt("stateId");
        if (stateId != null) {
            a.setStateId(stateId);
            a.setState(new StateFpo(stateId, r.getString("stateName"), r.getString("stateCode"), r.getInt("countryId")));
        }
        a.setCountryId(r.getInt("countryId"));
        a.setZip(r.getString("zip"));
        a.setResidential(r.getBoolean("residential"));
        a.setPhone(r.getString("phone"));
        a.setEmail(r.getString("email"));
        return a;
    }
}
