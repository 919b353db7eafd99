package com.evnt.common.versioning;

public class Versioning {
  public Versioning() {}
  public String getVersion() { return null; }
}
