package com.dortevia.fbdata.accounts;

public class AddressFpo {
  public int getId() { return 0; }
  public int getAccountId() { return 0; }
  public String getName() { return null; }
  public Integer getLocationGroupId() { return null; }
  public void setState(StateFpo s) {}
  public void setStateId(int id) {}
  public void setCountryId(int id) {}
  public void setCity(String s) {}
  public void setResidential(boolean b) {}
  public void setStreet(String s) {}
  public void setName(String s) {}
  public void setZip(String s) {}
}
