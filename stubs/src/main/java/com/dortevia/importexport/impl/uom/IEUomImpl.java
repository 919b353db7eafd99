package com.dortevia.importexport.impl.uom;

public class IEUomImpl {
  public static final String[] defaultHeader = {};
}
