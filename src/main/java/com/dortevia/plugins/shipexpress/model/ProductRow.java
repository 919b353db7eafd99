/*
 * Holds one product's id, number, description, customs value, SKU, country code, tariff number and
 * metadata. It implements CsvTableRow by mapping column indexes 0 to 6 onto these fields as
 * strings: getData reads them and setValue writes them back. isSame decides whether two rows stand
 * for the same product. Rows come from the public no-arg constructor or from newBuilder().build().
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Money;
import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTableRow;

public class ProductRow implements CsvTableRow {

  private int productId;
  private String productNum;
  private String description;
  private Money customsItemValue;
  private String sku;

  private String countryCode;
  private String tariffNumber;
  private String metadata;

  public ProductRow() {}

  /**
   * Copies each builder value through the setters; a productId left unset stays 0, which isSame
   * treats as having no id.
   */
  private ProductRow(Builder builder) {
    setProductId(builder.productId);
    setProductNum(builder.productNum);
    setCountryCode(builder.countryCode);
    setTariffNumber(builder.tariffNumber);
    setMetadata(builder.metadata);
    setCustomsItemValue(builder.customsItemValue);
    setDescription(builder.description);
    setSku(builder.sku);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getTariffNumber() {
    return tariffNumber;
  }

  public void setTariffNumber(String tariffNumber) {
    this.tariffNumber = tariffNumber;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public String getProductNum() {
    return productNum;
  }

  public void setProductNum(String productNum) {
    this.productNum = productNum;
  }

  /**
   * Columns run product number, country code, tariff number, metadata, customs value, description
   * and SKU, in the same order as setValue. Indexes 0 to 3 return null fields as null, while 4 to
   * 6 return an empty string instead. Any index outside 0 to 6 throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public String getData(int index) {
    switch (index) {
      case 0:
        return getProductNum();
      case 1:
        return getCountryCode();
      case 2:
        return getTariffNumber();
      case 3:
        return getMetadata();
      case 4:
        if (getCustomsItemValue() == null) {
          return "";
        }
        return getCustomsItemValue().toFullString();
      case 5:
        if (getDescription() == null) {
          return "";
        }
        return getDescription();
      case 6:
        if (Util.isEmpty(getSku())) {
          return "";
        }
        return getSku();
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * Writes the field at the same index getData reads; plain string fields store the value as
   * given, null included.
   */
  @Override
  public void setValue(String value, int index) {
    switch (index) {
      case 0:
        setProductNum(value);
        break;
      case 1:
        setCountryCode(value);
        break;
      case 2:
        setTariffNumber(value);
        break;
      case 3:
        setMetadata(value);
        break;
      case 4:
        // An empty cell clears the customs value to null rather than reaching the Money string
        // constructor.
        setCustomsItemValue(Util.isEmpty(value) ? null : new Money(value));
        break;
      case 5:
        setDescription(value);
        break;
      case 6:
        setSku(value);
        break;
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * Rows count as the same when their product ids are equal and set (not 0), or when this row's
   * product number is not empty and equals the other row's.
   */
  @Override
  public boolean isSame(CsvTableRow toCompare) {
    // Only a ProductRow can match; other CsvTableRow types and null fail the instanceof test and
    // give false.
    if (!(toCompare instanceof ProductRow row)) {
      return false;
    }
    // For example, ids 12 and 12 match whatever the numbers are. Ids 0 and 0 fall through to the
    // number test, so numbers A1 and A1 match, while two rows with empty numbers never do.
    return (getProductId() != 0 && row.getProductId() == getProductId())
        || (!Util.isEmpty(getProductNum()) && getProductNum().equals(row.getProductNum()));
  }

  public Money getCustomsItemValue() {
    return customsItemValue;
  }

  public void setCustomsItemValue(Money customsItemValue) {
    this.customsItemValue = customsItemValue;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  /**
   * Each build() call returns a new ProductRow, and any field not set stays null or 0.
   */
  public static final class Builder {
    private int productId;
    private String productNum;
    private String countryCode;
    private String tariffNumber;
    private String metadata;
    private Money customsItemValue;
    private String description;
    private String sku;

    private Builder() {}

    public Builder withProductId(int val) {
      productId = val;
      return this;
    }

    public Builder withProductNum(String val) {
      productNum = val;
      return this;
    }

    public Builder withCountryCode(String val) {
      countryCode = val;
      return this;
    }

    public Builder withTariffNumber(String val) {
      tariffNumber = val;
      return this;
    }

    public Builder withMetadata(String val) {
      metadata = val;
      return this;
    }

    public Builder withCustomsItemValue(Money val) {
      customsItemValue = val;
      return this;
    }

    public Builder withDescription(String val) {
      description = val;
      return this;
    }

    public Builder withSku(String val) {
      sku = val;
      return this;
    }

    public ProductRow build() {
      return new ProductRow(this);
    }
  }
}
