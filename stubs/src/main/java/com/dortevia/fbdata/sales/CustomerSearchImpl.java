package com.dortevia.fbdata.sales;

public class CustomerSearchImpl {
  public int getId() { return 0; }
  public int getAccountId() { return 0; }
  public String getName() { return null; }
}
