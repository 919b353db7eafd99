/*
 * Mutable holder for insurance details: an insured flag, a provider, an amount as Money, a
 * contents text and a Currency, each with a plain getter and setter.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Money;

public class InsuranceInfo {

  private boolean isInsured;
  private String provider;
  private Money amount;
  private String contents;
  /**
   * No import names Currency, so this resolves to the Currency type in this package, not
   * java.util.Currency.
   */
  private Currency currency;

  public boolean isInsured() {
    return isInsured;
  }

  public void setInsured(boolean insured) {
    isInsured = insured;
  }

  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public Money getAmount() {
    return amount;
  }

  public void setAmount(Money amount) {
    this.amount = amount;
  }

  public String getContents() {
    return contents;
  }

  public void setContents(String contents) {
    this.contents = contents;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }
}
