package com.dortevia.fbdata.setup;

public class CurrencyFpo {
  public int getId() { return 0; }
  public String getName() { return null; }
  public String getCode() { return null; }
  public boolean isHomeCurrency() { return false; }
  public boolean isActiveFlag() { return false; }
}
