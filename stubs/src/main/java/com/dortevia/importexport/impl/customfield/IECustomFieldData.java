package com.dortevia.importexport.impl.customfield;

public class IECustomFieldData {
  public static final String[] defaultHeader = {};
}
