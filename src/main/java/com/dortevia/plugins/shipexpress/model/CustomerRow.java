/*
 * Editable CSV-table row holding one customer's carrier account settings: customer, carrier,
 * account number, default billing method, default flag, billing country, zip and name, and an
 * address. getData and setValue map columns 0 to 8 to text and back, with carrier, billing method
 * and country converted through lookups by name or code. isSame decides when two rows stand for
 * the same entry. The address id is held but is not one of the columns.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTableRow;
import com.dortevia.sdk.constants.CountryConst;

import java.util.Objects;

public final class CustomerRow implements CsvTableRow {
    private Customer customer;
    private CarrierEnum carrier;
    private String accountNumber;
    private DefaultShipmentBillingMethods defaultShipmentBillingMethods;
    /**
     * A Boolean, so null is a third state; getData shows it as null, while setValue can only store
     * true or false.
     */
    private Boolean isDefault;
    private String billingZip;
    /**
     * Both null and -1 mean no country when getData renders the country column.
     */
    private Integer billingCountryId;
    private String billingName;
    private String addressName;
    private Integer addressId;

    private CustomerRow(Builder builder) {
        this.setCustomer(builder.customer);
        this.setCarrier(builder.carrier);
        this.setAccountNumber(builder.accountNumber);
        this.setDefaultShipmentBillingMethods(builder.defaultShipmentBillingMethods);
        // Assigned straight to the field rather than through setDefault; the result is the same
        // while setDefault only assigns.
        this.isDefault = builder.isDefault;
        this.setBillingZip(builder.billingZip);
        this.setBillingCountryId(builder.billingCountryId);
        this.setBillingName(builder.billingName);
        this.setAddressName(builder.addressName);
        this.setAddressId(builder.addressId);
    }

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getBillingZip() {
        return this.billingZip;
    }

    public void setBillingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    public Integer getBillingCountryId() {
        return this.billingCountryId;
    }

    public void setBillingCountryId(Integer billingCountryId) {
        this.billingCountryId = billingCountryId;
    }

    /**
     * The billing country's code; a country id of -1 means none, which gives null and is not looked
     * up.
     */
    public String getBillingCountryCode() {
        return billingCountryId == -1 ? null : CountryConst.getConstant(billingCountryId).getCode();
    }

    public CarrierEnum getCarrier() {
        return this.carrier;
    }

    public void setCarrier(CarrierEnum carrier) {
        this.carrier = carrier;
    }

    /**
     * Returns the same field as isDefault; both accessors exist side by side.
     */
    public Boolean getDefault() {
        return this.isDefault;
    }

    public Boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(Boolean aDefault) {
        this.isDefault = aDefault;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public DefaultShipmentBillingMethods getDefaultShipmentBillingMethods() {
        return this.defaultShipmentBillingMethods;
    }

    public void setDefaultShipmentBillingMethods(DefaultShipmentBillingMethods defaultShipmentBillingMethods) {
        this.defaultShipmentBillingMethods = defaultShipmentBillingMethods;
    }

    public Customer getCustomer() {
        return this.customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String getData(int index) {
        // Absent carrier and country render as an empty string, but an absent billing method or
        // default flag renders as null, so callers must handle both.
        switch (index) {
            case 0: return this.getCustomer().getNum();
            case 1: return this.carrier == null ? "" : this.carrier.getName();
            case 2: return this.getAccountNumber();
            case 3: return this.getDefaultShipmentBillingMethods() == null ? null : this.getDefaultShipmentBillingMethods().getName();
            case 4: return this.isDefault() == null ? null : this.isDefault().toString();
            // For example, an id of null or -1 gives "", and any other id gives that
            // CountryConst's code.
            case 5: return this.billingCountryId == null || this.billingCountryId == -1 ? "" : CountryConst.getConstant(this.billingCountryId).getCode();
            case 6: return this.getBillingZip();
            case 7: return this.getBillingName();
            case 8: return this.getAddressName();
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public void setValue(String val, int index) {
        switch (index) {
            case 0: {
                // Replaces the customer with a new Customer holding only the typed number; any
                // other data on the previous Customer object is dropped from this row.
                Customer customer = new Customer();
                customer.setNum(val);
                this.setCustomer(customer);
            } break;
            // Empty text, as judged by Util.isEmpty, leaves the current carrier in place instead
            // of clearing it.
            case 1: if(!Util.isEmpty(val)) {
                CarrierEnum carrier = CarrierEnum.getCarrierByName(val);
                this.setCarrier(carrier);
            }
                break;
            case 2: this.setAccountNumber(val);
                break;
            // Whatever byName returns for the text is stored, with no empty check as the carrier
            // and country columns have.
            case 3: this.setDefaultShipmentBillingMethods(DefaultShipmentBillingMethods.byName(val));
                break;
            // Boolean.parseBoolean yields true only for "true" in any letter case; "yes", "1", ""
            // and null all store false.
            case 4: this.setDefault(Boolean.parseBoolean(val));
                break;
            // As with the carrier, empty text keeps the previous country id; non-empty text is
            // looked up as a country code and its id stored.
            case 5: if(!Util.isEmpty(val)){
                CountryConst foundCountry = CountryConst.getConstantByCode(val);

                this.setBillingCountryId(foundCountry.getId());
            } break;
            case 6: this.setBillingZip(val);
                break;
            case 7: this.setBillingName(val);
                break;
            case 8: this.setAddressName(val);
                break;
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Rows are the same when customer id, carrier id, account number and billing name all match.
     */
    @Override
    public boolean isSame(CsvTableRow toCompare) {
        // instanceof is false for null, so a null argument also returns false.
        if (!(toCompare instanceof CustomerRow)) {
            return false;
        }
        CustomerRow row = (CustomerRow) toCompare;

        // Zip, country, address, billing method and default flag play no part, so rows differing
        // only there count as the same. Account number and billing name use Objects.equals, so two
        // nulls match.
        return row.getCustomer().getId() == this.getCustomer().getId() && row.carrier.getId() == this.getCarrier().getId()
                &&
               Objects.equals(row.getAccountNumber(), this.getAccountNumber()) &&
                Objects.equals(row.getBillingName(), this.getBillingName());
    }

    /**
     * Unset fields reach the row as null; withIsDefault feeds the field that the constructor
     * assigns directly.
     */
    public static final class Builder {
        private Customer customer;
        private CarrierEnum carrier;
        private String accountNumber;
        private DefaultShipmentBillingMethods defaultShipmentBillingMethods;
        private Boolean isDefault;
        private String billingZip;
        private Integer billingCountryId;
        private String billingName;
        private String addressName;
        private Integer addressId;

        private Builder() {
        }

        public Builder withCustomer(Customer val) {
            customer = val;
            return this;
        }

        public Builder withCarrier(CarrierEnum val) {
            carrier = val;
            return this;
        }

        public Builder withAccountNumber(String val) {
            accountNumber = val;
            return this;
        }

        public Builder withDefaultShipmentBillingMethods(DefaultShipmentBillingMethods val) {
            defaultShipmentBillingMethods = val;
            return this;
        }

        public Builder withIsDefault(Boolean val) {
            isDefault = val;
            return this;
        }

        public Builder withBillingZip(String val) {
            billingZip = val;
            return this;
        }

        public Builder withBillingCountryId(Integer val) {
            billingCountryId = val;
            return this;
        }

        public Builder withBillingName(String val) {
            billingName = val;
            return this;
        }

        public Builder withAddressName(String val) {
            addressName = val;
            return this;
        }

        public Builder withAddressId(Integer val) {
            addressId = val;
            return this;
        }

        public CustomerRow build() {
            return new CustomerRow(this);
        }
    }
}
