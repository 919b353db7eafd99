/*
 * Holds one mapping between a ship-from address field and a Calvelix address field for display as
 * a two-column table row. Unlike AddressMapRow it has no public constructor, so instances come
 * only from newBuilder, while the public setters still let a row be changed after it is built.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.fields.ShipFromAddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.CalvelixAddressFields;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

public final class AddressMapShipFromRow implements TableRow {
  private ShipFromAddressFields addressField;
  private CalvelixAddressFields calvelixAddressField;

  /**
   * Routes the builder's values through the setters; values never given stay null.
   */
  private AddressMapShipFromRow(Builder builder) {
    setAddressField(builder.addressField);
    setCalvelixAddressField(builder.calvelixAddressField);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public ShipFromAddressFields getAddressField() {
    return addressField;
  }

  public void setAddressField(ShipFromAddressFields addressField) {
    this.addressField = addressField;
  }

  public CalvelixAddressFields getCalvelixAddressField() {
    return calvelixAddressField;
  }

  public void setCalvelixAddressField(CalvelixAddressFields calvelixAddressField) {
    this.calvelixAddressField = calvelixAddressField;
  }

  /**
   * Index 0 gives the ship-from field name and 1 the Calvelix field name; other indices throw. The
   * field for the requested column must be non-null.
   */
  @Override
  public String getData(int index) {
    if(index == 0) {
      return addressField.getName();
    } else if (index == 1) {
      return calvelixAddressField.getName();
    } else {
      throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * Fluent builder; with methods can be chained in any order, a repeated call keeps the last
   * value, and build may be called more than once to get separate rows with the same values.
   */
  public static final class Builder {
    private ShipFromAddressFields addressField;
    private CalvelixAddressFields calvelixAddressField;

    private Builder() {
    }

    public Builder withAddressField(ShipFromAddressFields val) {
      addressField = val;
      return this;
    }

    public Builder withCalvelixAddressField(CalvelixAddressFields val) {
      calvelixAddressField = val;
      return this;
    }

    public AddressMapShipFromRow build() {
      return new AddressMapShipFromRow(this);
    }
  }
}
