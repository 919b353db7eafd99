package com.dortevia.fbdata.shipping;

public class CarrierServiceFpo {
  public String getName() { return null; }
}
