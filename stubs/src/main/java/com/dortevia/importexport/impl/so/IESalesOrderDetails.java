package com.dortevia.importexport.impl.so;

import java.util.List;
public class IESalesOrderDetails {
  public static List<String> getOrderHeader() { return null; }
}
