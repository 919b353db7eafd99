package com.dortevia.fbdata.misc;

public class UomConversionFpo {
  public int getFromUomId() { return 0; }
  public int getToUomId() { return 0; }
  public double getMultiply() { return 0; }
  public double getFactor() { return 0; }
}
