package com.evnt.util;

public enum FbiMessage {
  SUCCESS, GENERAL;
  public int getId() { return 0; }
}
