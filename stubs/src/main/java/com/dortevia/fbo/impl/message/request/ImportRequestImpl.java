package com.dortevia.fbo.impl.message.request;

import java.util.ArrayList;
public class ImportRequestImpl implements com.dortevia.fbo.message.request.RequestBase {
  public void setImportType(String s) {}
  public void setRows(ArrayList<String> rows) {}
}
