package com.dortevia.util;

public class PropertyConst {
  public static final String THEME = "theme";
}
