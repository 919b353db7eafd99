package com.dortevia.fbo.impl.orders;

import java.util.Date;
import com.evnt.util.Money;
import com.evnt.util.Quantity;
public class SalesOrderItemImpl implements com.dortevia.fbo.orders.SalesOrderItem {
  public void setProductNumber(String s) {}
  public void setDescription(String s) {}
  public void setProductPrice(Money m) {}
  public void setTotalPrice(Money m) {}
  public void setNewItemFlag(boolean b) {}
  public void setDateScheduledFulfillment(Date d) {}
  public void setQBClass(String s) {}
  public void setUOMCode(String s) {}
  public void setQuantity(Quantity q) {}
  public void setItemType(int t) {}
  public void setStatus(int s) {}
}
