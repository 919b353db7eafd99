/*
 * Groups a channel id, a RecordTypeConst record type, an int record id and an info string. Every
 * field has a plain getter and setter and starts as null or 0.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.sdk.constants.RecordTypeConst;

public class PluginInfo {
    private String channelId;
    private RecordTypeConst recordTypeConst;
    private int recordId;
    private String info;

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public int getRecordId() {
    return recordId;
  }

  public void setRecordId(int recordId) {
    this.recordId = recordId;
  }

  public RecordTypeConst getRecordTypeConst() {
    return recordTypeConst;
  }

  public void setRecordTypeConst(RecordTypeConst recordTypeConst) {
    this.recordTypeConst = recordTypeConst;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }
}
