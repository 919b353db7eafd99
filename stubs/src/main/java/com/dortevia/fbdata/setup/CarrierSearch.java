package com.dortevia.fbdata.setup;

public class CarrierSearch {
  public int getId() { return 0; }
  public String getName() { return null; }
}
