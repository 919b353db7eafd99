package com.dortevia.fbdata.inventory;

public class ProductSearchImpl {
  public int getId() { return 0; }
  public String getProductNum() { return null; }
  public String getProductDesc() { return null; }
}
