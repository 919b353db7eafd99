/*
 * Supplies the customer billing CSV table with its nine column headers, the default export file
 * name, blank rows and an import template of one row per customer name. It gives a new edit dialog
 * per request, validates through an injected function, and resolves imported rows against stored
 * customers and addresses. rowLookup fills in the ids an imported row lacks, throwing when the
 * customer or named address cannot be found.
 */
package com.dortevia.plugins.shipexpress.ui.customer;

import com.evnt.common.CacheListType;
import com.dortevia.fbdata.accounts.AddressFpo;
import com.dortevia.fbdata.sales.CustomerSearchImpl;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTableConfig;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CustomerPanelTableConfig implements CsvTableConfig<CustomerRow> {
  private static final String[] HEADERS = {
          "Customer",
          "Carrier",
          "Carrier Account Number",
          "Default Shipment Billing",
          "Default",
          "Country Code",
          "Zip Code",
          "Billing Name",
          "Ship From"
  };

  private final DataManager dataManager;
  /**
   * Returns null for a valid row list, otherwise an error message.
   */
  private final Function<List<CustomerRow>,String> getErrorForDoc;
  private final int recordCustomerId;

  public CustomerPanelTableConfig(DataManager dataManager, Function<List<CustomerRow>, String> getErrorForDoc,
      int recordCustomerId) {
    this.dataManager = dataManager;
    this.getErrorForDoc = getErrorForDoc;
    this.recordCustomerId = recordCustomerId;
  }

  @Override
  public DialogContentPanel<CustomerRow> getDialogContentPanel() {
    // Each call gives a new dialog panel bound to the record customer id.
    return new CustomerTableDialogContentPanel(recordCustomerId);
  }

  @Override
  public String getDefaultFileName() {
    return "CustomerSettings.csv";
  }

  @Override
  public String isTableValid(List<CustomerRow> newData) {
    return getErrorForDoc.apply(newData);
  }

  @Override
  public List<String> getHeaders() {
    return Arrays.asList(HEADERS);
  }

  @Override
  public CustomerRow rowLookup(CustomerRow customerRow) throws Exception {
    // Only the customer number from the row is used to find the customer.
    CustomerSearchImpl customer = dataManager.getCustomer(customerRow.getCustomer().getNum());

    // An id of -1 is treated as no customer, as is null.
    if(customer == null || customer.getId() == -1){
      throw new Exception(
          "Customer "
              + customerRow.getCustomer().getNum()
              +
              " does not exist");
    }

    // The passed row itself is changed and returned, not a copy.
    customerRow.getCustomer().setId(customer.getId());

    // The address must belong to the customer's account and its name must match the row's address
    // name exactly, including case.
    AddressFpo addressFpo = CacheListType.ADDRESS.getByProperty(addr -> addr.getAccountId() == customer.getAccountId() &&
        addr.getName().equals(customerRow.getAddressName()));

    if (addressFpo == null || addressFpo.getId() == -1){
      throw new Exception("Customer "
          + customerRow.getCustomer().getNum()
          + " does not have an address named "
          + customerRow.getAddressName());
    }

    customerRow.setAddressId(addressFpo.getId());

    return customerRow;
  }

  @Override
  public CustomerRow getNewRow() {
    // Each new row gets its own empty Customer, so getTemplate can set a number on it without
    // sharing.
    return CustomerRow.newBuilder()
        .withCustomer(new Customer())
        .build();
  }

  @Override
  public List<CustomerRow> getTemplate() {
    // Each customer name from the data manager becomes one blank row with only its number set.
    return dataManager.getCustomerNames().stream().map(customerName -> {
      CustomerRow cRow = getNewRow();
      cRow.getCustomer().setNum(customerName);
      return cRow;
    }).collect(Collectors.toList());
  }
}
