package com.dortevia.fbdata.accounts;

public class CountryFpo {
  public String getCode() { return null; }
}
