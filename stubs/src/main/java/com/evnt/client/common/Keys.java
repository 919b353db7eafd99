package com.evnt.client.common;

public class Keys {
  public static Keys getInstance() { return null; }
  public String getRegisteredName() { return null; }
  public String getLicenseKey() { return null; }
}
