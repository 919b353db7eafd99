/*
 * A form for one customer billing row inside a table dialog. init fills the customer combo from
 * the client's customer cache, setSettings loads a row into the fields, and getSettings builds a
 * new CustomerRow from them, carrying over the address name and id saved from the loaded row.
 * Validation runs in layers: a valid customer, then the complete required fields, then a billing
 * name. getErrorMessage reports the first layer that fails. A carrier change listener enables
 * country and zip only for UPS.
 */
package com.dortevia.plugins.shipexpress.ui.customer;

import com.evnt.common.CacheListType;
import com.evnt.util.Util;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.sdk.constants.CountryConst;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Edits one customer billing row: customer, carrier (the carriers that bill others), account
 * number, billing type, default flag, billing country and zip (UPS only) and billing name. The
 * row's ship-from address is kept as it was.
 */
public class CustomerTableDialogContentPanel extends DialogContentPanel<CustomerRow> {
    protected FBLabel lblCustomer = new FBLabel();
    protected JComboBox<Customer> cboCustomer = createCustomerCombo();
    protected FBConstComboBox<CarrierEnum> cboCarrier = new FBConstComboBox<>();
    protected FBTextField txtAccountNumber = new FBTextField();
    protected FBLabel lblDefaultShipmentBilling = new FBLabel();
    protected FBConstComboBox<DefaultShipmentBillingMethods> cboDefaultShipmentBilling = new FBConstComboBox<>();
    protected FBLabel lblDefault = new FBLabel();
    protected JCheckBox chkIsDefault = new JCheckBox();
    protected FBConstComboBox<CountryConst> cboCountry = new FBConstComboBox<>();
    protected FBTextField txtZip = new FBTextField();
    protected FBTextField txtBillingName = new FBTextField();
    /**
     * Not shown in the form. setSettings stores these and getSettings writes them back unchanged.
     */
    private String addressName;
    private Integer addressId;
    /**
     * Stays 0 with the no-argument constructor, so loadCustomers leaves the combo enabled.
     */
    private int recordCustomerId;

    /**
     * In a customer's view, its customer is the only one offered.
     */
    public CustomerTableDialogContentPanel(int recordCustomerId) {
        // The form is built first; the id is read only later, when init calls loadCustomers.
        this();
        this.recordCustomerId = recordCustomerId;
    }

    public CustomerTableDialogContentPanel() {
        setLayout(new GridBagLayout());
        addRow(lblCustomer, "Customer:", cboCustomer);
        addRow("Carrier:", cboCarrier);
        addRow("Account Number:", txtAccountNumber);
        addRow(lblDefaultShipmentBilling, "Default Shipment Billing:", cboDefaultShipmentBilling);
        addRow(lblDefault, "Default:", chkIsDefault);
        addRow("Country:", cboCountry);
        addRow("Zip Code:", txtZip);
        addRow("Billing Name:", txtBillingName);
        cboCarrier.init(CarrierEnum.getnonSenderEligibleCarriers().toArray(new CarrierEnum[0]));
        cboDefaultShipmentBilling.init(DefaultShipmentBillingMethods.customerValues());
        cboCountry.init(CountryConst.values());
        // The listener and the immediate call keep country and zip in step with the carrier. With
        // no carrier chosen at start, both begin disabled.
        cboCarrier.addChangeListener(e -> cboCarrierStateChanged());
        cboCarrierStateChanged();
    }

    /**
     * A combo of customers shown by number.
     */
    static JComboBox<Customer> createCustomerCombo() {
        JComboBox<Customer> combo = new JComboBox<>();
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                // Customers are shown by getNum, and any other value, such as null for no
                // selection, is passed through as it is.
                return super.getListCellRendererComponent(list, value instanceof Customer customer ? customer.getNum() : value,
                        index, isSelected, cellHasFocus);
            }
        });
        return combo;
    }

    /**
     * Fills the combo with the client's customers, none selected; a record's customer (id above 0)
     * is selected and fixed.
     */
    static void loadCustomers(JComboBox<Customer> combo, int recordCustomerId) {
        // Each cached row becomes a Customer whose num and name are both set from the row's name,
        // so the combo shows the name.
        CacheListType.CUSTOMER.getList().forEach(row -> {
            Customer customer = new Customer();
            customer.setId(row.getId());
            customer.setNum(row.getName());
            customer.setName(row.getName());
            combo.addItem(customer);
        });
        // Clears the default first-item selection, so a customer is selected only when the
        // record's id matches one.
        combo.setSelectedIndex(-1);
        selectCustomerId(combo, recordCustomerId);
        // An id of 42 selects that customer and locks the combo, while 0 leaves free choice. When
        // 42 is not in the list, the combo stays unselected and locked.
        combo.setEnabled(recordCustomerId <= 0);
    }

    /**
     * Selects the customer with the same id, adding it when the combo does not hold it.
     */
    static void selectCustomer(JComboBox<Customer> combo, Customer customer) {
        // Matching is by id, not equals. A row's customer missing from the cache is appended and
        // selected.
        if (!selectCustomerId(combo, customer.getId())) {
            combo.addItem(customer);
            combo.setSelectedItem(customer);
        }
    }

    /**
     * Selects the customer with this id; false when the combo does not hold it.
     */
    private static boolean selectCustomerId(JComboBox<Customer> combo, int customerId) {
        // Scans in order and selects the first item with a matching id. An empty combo returns
        // false.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).getId() == customerId) {
                combo.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Country and zip apply to UPS only; they stay disabled while the account field is (read-only).
     */
    protected void cboCarrierStateChanged() {
        // A null carrier, or a disabled account field, keeps country and zip disabled.
        boolean enable = cboCarrier.getSelectedConst() == CarrierEnum.UPS && txtAccountNumber.isEnabled();
        cboCountry.setEnabled(enable);
        txtZip.setEnabled(enable);
    }

    protected boolean hasValidCustomer() {
        // The pattern test also rejects a null selection, and the id must be positive.
        return cboCustomer.getSelectedItem() instanceof Customer customer && customer.getId() > 0;
    }

    /**
     * Customer, carrier, account number and billing type are set, and a country for UPS.
     */
    protected boolean isDataComplete() {
        CarrierEnum carrier = cboCarrier.getSelectedConst();
        // Only UPS needs a country, so a carrier other than UPS with no country still counts as
        // complete.
        return hasValidCustomer() && carrier != null && !Util.isEmpty(txtAccountNumber.getText())
                && cboDefaultShipmentBilling.getSelectedConst() != null
                && (carrier != CarrierEnum.UPS || cboCountry.getSelectedConst() != null);
    }

    @Override
    public void init(List<CustomerRow> rows) {
        loadCustomers(cboCustomer, recordCustomerId);
    }

    @Override
    public boolean isDataValidSimple() {
        // The billing name is the last requirement, which matches the final message of
        // getErrorMessage.
        return isDataComplete() && !Util.isEmpty(txtBillingName.getText());
    }

    @Override
    public String getErrorMessage() {
        // Checks run in the same order as isDataValidSimple, so the message names the first
        // requirement that fails.
        if (!hasValidCustomer()) {
            return "You must select a customer.";
        }
        if (!isDataComplete()) {
            return "Carrier, account number and billing type are required, and a country for UPS.";
        }
        // Reached once customer and required fields pass, which leaves the billing name as the
        // missing piece.
        return "Each customer requires a billing name";
    }

    @Override
    public void setSettings(CustomerRow row) {
        // A row without a customer keeps the combo's current selection.
        if (row.getCustomer() != null) {
            selectCustomer(cboCustomer, row.getCustomer());
        }
        // A null carrier, billing method or country is sent to its combo as id -1.
        cboCarrier.setSelectedID(row.getCarrier() == null ? -1 : row.getCarrier().getId());
        txtAccountNumber.setText(row.getAccountNumber());
        cboDefaultShipmentBilling.setSelectedID(row.getDefaultShipmentBillingMethods() == null
                ? -1 : row.getDefaultShipmentBillingMethods().getId());
        // Boolean.TRUE.equals treats a null flag as unchecked.
        chkIsDefault.setSelected(Boolean.TRUE.equals(row.isDefault()));
        cboCountry.setSelectedID(row.getBillingCountryId() == null ? -1 : row.getBillingCountryId());
        txtZip.setText(row.getBillingZip());
        txtBillingName.setText(row.getBillingName());
        addressName = row.getAddressName();
        addressId = row.getAddressId();
        // Called explicitly so that country and zip follow the loaded carrier and the account
        // field's current enabled state.
        cboCarrierStateChanged();
    }

    @Override
    public CustomerRow getSettings() {
        // Builds a new row on each call. The selected item is a Customer or null, and casting null
        // is allowed.
        return CustomerRow.newBuilder()
                .withCustomer((Customer) cboCustomer.getSelectedItem())
                .withCarrier(cboCarrier.getSelectedConst())
                .withAccountNumber(txtAccountNumber.getText())
                .withDefaultShipmentBillingMethods(cboDefaultShipmentBilling.getSelectedConst())
                .withIsDefault(chkIsDefault.isSelected())
                .withBillingCountryId(cboCountry.getSelectedID())
                .withBillingZip(txtZip.getText())
                .withBillingName(txtBillingName.getText())
                .withAddressName(addressName)
                .withAddressId(addressId)
                .build();
    }

    @Override
    public String getTitle() {
        return "Customer Billing Settings";
    }
}
