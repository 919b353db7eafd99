package com.dortevia.importexport.impl.uom;

public class IEUOMConvImpl {
  public static final String[] defaultHeader = {};
}
