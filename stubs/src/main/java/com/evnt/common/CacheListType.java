package com.evnt.common;

import java.util.List;
import java.util.function.Predicate;
import com.dortevia.fbdata.accounts.*;
import com.dortevia.fbdata.misc.*;
import com.dortevia.fbdata.setup.*;
import com.dortevia.fbdata.shipping.*;
import com.dortevia.fbdata.sales.*;
public final class CacheListType<T> {
  public static final CacheListType<UomFpo> UOM = new CacheListType<>();
  public static final CacheListType<UomConversionFpo> UOM_CONVERSION = new CacheListType<>();
  public static final CacheListType<StateFpo> STATE = new CacheListType<>();
  public static final CacheListType<CountryFpo> COUNTRY = new CacheListType<>();
  public static final CacheListType<AddressFpo> ADDRESS = new CacheListType<>();
  public static final CacheListType<CurrencyFpo> CURRENCY = new CacheListType<>();
  public static final CacheListType<CustomerSearchImpl> CUSTOMER = new CacheListType<>();
  public static final CacheListType<CarrierSearch> CARRIER = new CacheListType<>();
  public static final CacheListType<CarrierServiceFpo> CARRIER_SERVICE = new CacheListType<>();
  public List<T> getList() { return null; }
  public T getFbData(int id) { return null; }
  public T getByProperty(Predicate<T> p) { return null; }
}
