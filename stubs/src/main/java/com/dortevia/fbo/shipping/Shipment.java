package com.dortevia.fbo.shipping;

import java.util.Date;
public interface Shipment {
  int getStatus();
  void setStatus(int status);
  void setCarrier(String s);
  void setCarrierService(String s);
  void setDateLastModified(Date d);
  com.dortevia.fbdata.accounts.AddressFpo getShipTo();
  void setShipTo(com.dortevia.fbdata.accounts.AddressFpo a);
}
