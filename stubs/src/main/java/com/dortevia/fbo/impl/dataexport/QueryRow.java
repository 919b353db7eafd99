package com.dortevia.fbo.impl.dataexport;

import java.util.Date;
public class QueryRow {
  public String getString(String col) { return null; }
  public Integer getInt(String col) { return null; }
  public Double getDouble(String col) { return null; }
  public boolean getBoolean(String col) { return false; }
  public Date getDate(String col) { return null; }
  public Object getObject(String col) { return null; }
}
