// Stand-in for the client SDK's EMAIL_REPORT request.
package com.dortevia.fbo.impl.message.request;

import com.dortevia.fbo.message.request.RequestBase;
import com.dortevia.fbo.property.ReportParam;
import java.util.ArrayList;
import java.util.List;

public class EmailReportRequest implements RequestBase {
    private String email;
    private String reportName;
    private String reportTree;
    private List<ReportParam> paramList = new ArrayList<>();

    public String getEmail() { return email; }

    public void setEmail(String s) { email = s; }

    public String getReportName() { return reportName; }

    public void setReportName(String s) { reportName = s; }

    public String getReportTree() { return reportTree; }

    public void setReportTree(String s) { reportTree = s; }

    public List<ReportParam> getParamList() { return paramList; }

    public void setParamList(List<ReportParam> l) { paramList = l; }
}
