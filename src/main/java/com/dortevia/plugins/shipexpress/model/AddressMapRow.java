/*
 * Holds one mapping between a local address field and a Calvelix address field and exposes both
 * names to a table through getData. Rows are made either with the no-arg constructor plus setters
 * or through newBuilder.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.fields.AddressFields;
import com.dortevia.plugins.shipexpress.constants.fields.CalvelixAddressFields;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

/**
 * Table row pairing a local address field with the Calvelix address field it maps to. Column 0 shows
 * the first and column 1 shows the second.
 */
public class AddressMapRow  implements TableRow {

    private AddressFields addressField;
    private CalvelixAddressFields calvelixAddressField;

    public AddressMapRow() {
    }

    /**
     * Assigns the builder's fields through the setters; either may be null if it was never set.
     */
    private AddressMapRow(Builder builder) {
        setAddressField(builder.addressField);
        setCalvelixAddressField(builder.calvelixAddressField);
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public AddressFields getAddressField() {
        return addressField;
    }

    public void setAddressField(AddressFields addressField) {
        this.addressField = addressField;
    }

    public CalvelixAddressFields getCalvelixAddressField() {
        return calvelixAddressField;
    }

    public void setCalvelixAddressField(CalvelixAddressFields calvelixAddressField) {
        this.calvelixAddressField = calvelixAddressField;
    }
    /**
     * Returns each field's getName for columns 0 and 1, so the field for the requested column must
     * be non-null; any other index, such as 2 or -1, throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getData(int index) {
        if(index == 0) {
            return getAddressField().getName();
        } else if (index == 1) {
            return getCalvelixAddressField().getName();
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Fluent builder; each with method overwrites the previous value and returns the same builder.
     */
    public static final class Builder {
        private AddressFields addressField;
        private CalvelixAddressFields calvelixAddressField;

        private Builder() {
        }

        public Builder withAddressField(AddressFields val) {
            addressField = val;
            return this;
        }

        public Builder withCalvelixAddressField(CalvelixAddressFields val) {
            calvelixAddressField = val;
            return this;
        }

        public AddressMapRow build() {
            return new AddressMapRow(this);
        }
    }
}
