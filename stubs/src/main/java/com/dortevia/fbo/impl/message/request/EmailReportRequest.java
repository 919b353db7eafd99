package com.dortevia.fbo.impl.message.request;

import java.util.List;
import com.dortevia.fbo.property.ReportParam;
public class EmailReportRequest implements com.dortevia.fbo.message.request.RequestBase {
  public void setEmail(String s) {}
  public void setReportName(String s) {}
  public void setReportTree(String s) {}
  public void setParamList(List<ReportParam> l) {}
}
