package com.dortevia.fbdata.plugins;

public class PluginInfoFpo {
  public Object getInfo() { return null; }
  public String getChannelId() { return null; }
  public Integer getRecordId() { return null; }
  public String getTableName() { return null; }
}
