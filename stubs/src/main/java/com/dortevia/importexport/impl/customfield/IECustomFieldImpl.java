package com.dortevia.importexport.impl.customfield;

public class IECustomFieldImpl {
  public static final String[] defaultHeader = {};
}
