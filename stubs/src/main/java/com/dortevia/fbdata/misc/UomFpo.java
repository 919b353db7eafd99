package com.dortevia.fbdata.misc;

public class UomFpo {
  public int getId() { return 0; }
  public String getName() { return null; }
  public String getCode() { return null; }
}
