/*
 * Holds one customer row in the layout older than CustomerRow, as read by
 * CustomerSettingsAdapter's fallback before each row is mapped to a CustomerRow. As a CsvTableRow
 * it exposes five columns by index through getData and setValue: customer number, carrier number,
 * account number, billing method name and default flag.
 */
package com.dortevia.plugins.shipexpress.logic.maintenance;

import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.model.Carrier;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTableRow;

import java.util.Objects;

class OldCustomerRow implements CsvTableRow
{
    private Customer customer;
    /**
     * Only the carrier's num is read during migration, where CarrierEnum.getCarrierByName turns it
     * into a carrier.
     */
    private Carrier carrier;
    private String accountNumber;
    private DefaultShipmentBillingMethods defaultShipmentBillingMethods;
    /**
     * Boxed so the flag can be absent; getData then returns null for column 4.
     */
    private Boolean isDefault;

    public Boolean isDefault()
    {
        return isDefault;
    }

    public void setDefault(Boolean aDefault)
    {
        isDefault = aDefault;
    }


    public DefaultShipmentBillingMethods getDefaultShipmentBillingMethods()
    {
        return defaultShipmentBillingMethods;
    }

    public void setDefaultShipmentBillingMethods(DefaultShipmentBillingMethods defaultShipmentBillingMethods)
    {
        this.defaultShipmentBillingMethods = defaultShipmentBillingMethods;
    }

    public Customer getCustomer()
    {
        return customer;
    }

    public void setCustomer(Customer customer)
    {
        this.customer = customer;
    }

    public Carrier getCarrier()
    {
        return carrier;
    }

    public void setCarrier(Carrier carrier)
    {
        this.carrier = carrier;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    @Override
    public String getData(int index)
    {
        // The index order here must match setValue, and any index outside 0 to 4 throws. Columns 0
        // and 1 dereference customer and carrier, so those must be set first.
        switch (index)
        {
            case 0:
                return getCustomer().getNum();
            case 1:
                return getCarrier().getNum();
            case 2:
                return getAccountNumber();
            case 3:
                // A missing billing method gives null rather than text.
                return getDefaultShipmentBillingMethods() == null ? null : getDefaultShipmentBillingMethods().getName();
            case 4:
                return isDefault() == null ? null :isDefault().toString();
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public void setValue(String val, int index)
    {
        switch (index)
        {
            case 0:
                Customer customer = new Customer();
                customer.setNum(val);
                setCustomer(customer);
                break;
            case 1:
                Carrier carrier = new Carrier();
                carrier.setNum(val);
                setCarrier(carrier);
                break;
            case 2:
                setAccountNumber(val);
                break;
            case 3:
                setDefaultShipmentBillingMethods(DefaultShipmentBillingMethods.byName(val));
                break;
            case 4:
                // Boolean.parseBoolean ignores case and never throws: "TRUE" gives true, while
                // "yes", "" or null give false, so this column always ends up non-null.
                setDefault(Boolean.parseBoolean(val));
                break;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public boolean isSame(CsvTableRow toCompare)
    {
        // Rows match on customer id, carrier id and account number, and an object that is not a
        // CustomerRow never matches.
        if(!(toCompare instanceof CustomerRow))
        {
            return false;
        }

        CustomerRow row = (CustomerRow) toCompare;

        // Objects.equals lets two null account numbers count as equal.
        return row.getCustomer().getId() == this.getCustomer().getId() && row.getCarrier().getId() == this.getCarrier().getId() &&
                Objects.equals(row.getAccountNumber(), this.getAccountNumber());
    }
}
