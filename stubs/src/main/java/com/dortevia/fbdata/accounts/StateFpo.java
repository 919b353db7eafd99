package com.dortevia.fbdata.accounts;

public class StateFpo {
  public int getId() { return 0; }
  public String getCode() { return null; }
}
