/*
 * Holds whether an address was validated as a Boolean, which allows null besides true and false.
 */
package com.dortevia.plugins.shipexpress.model;

public class SalesOrderData {
  private Boolean isAddressValidated;

  public Boolean getAddressValidated() {
    return isAddressValidated;
  }

  public void setAddressValidated(Boolean addressValidated) {
    isAddressValidated = addressValidated;
  }
}
