/*
 * Groups customer rows and reference-field rows. A caller sets both lists on the Builder, build()
 * hands the Builder to the private constructor, and the constructor copies each list reference
 * through its setter. Either list stays null if its with-method is skipped, and the public setters
 * can replace both later.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;

import java.util.List;

public final class CustomerSettings {
    private List<CustomerRow> customerRows;
    private List<ReferenceFieldRow> referenceFieldRows;

    private CustomerSettings(Builder builder) {
        // Each list is held by reference, so the builder and the settings share the same list
        // object after build().
        setCustomerRows(builder.customerRows);
        setReferenceFieldRows(builder.referenceFieldRows);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<CustomerRow> getCustomerRows() {
        return customerRows;
    }

    public void setCustomerRows(List<CustomerRow> customerRows) {
        this.customerRows = customerRows;
    }

    public List<ReferenceFieldRow> getReferenceFieldRows() {
        return referenceFieldRows;
    }

    public void setReferenceFieldRows(List<ReferenceFieldRow> referenceFieldRows) {
        this.referenceFieldRows = referenceFieldRows;
    }

    public static final class Builder {
        private List<CustomerRow> customerRows;
        private List<ReferenceFieldRow> referenceFieldRows;

        private Builder() {
        }


        public Builder withCustomerRows(List<CustomerRow> val) {
            customerRows = val;
            return this;
        }

        public Builder withReferenceFieldRows(List<ReferenceFieldRow> val) {
            referenceFieldRows = val;
            return this;
        }

        public CustomerSettings build() {
            return new CustomerSettings(this);
        }
    }
}
