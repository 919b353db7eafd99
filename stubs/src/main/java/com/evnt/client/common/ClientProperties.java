package com.evnt.client.common;

public class ClientProperties {
  public static String getProperty(String key) { return null; }
}
