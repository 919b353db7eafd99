package com.dortevia.fbo.impl.message.request.salesorder;

public class AddSOItemRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setOrderNum(String s) {}
  public void setSOItem(com.dortevia.fbo.orders.SalesOrderItem item) {}
}
