package com.dortevia.plugins.shipexpress.logic.api;

import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.EmailReportRequest;
import com.dortevia.fbo.impl.property.ReportParamImpl;
import com.dortevia.fbo.property.ReportParam;

import java.util.ArrayList;
import java.util.List;

public class SendEmail extends ApiBase {

  public SendEmail(DataAccess dataAccess) {
    super(dataAccess);
  }

  /**
   * The report is the "Packing List" found under the "Ship" report tree. The shipID parameter is
   * the id of the shipment with number shipNum.
   */
  public void SendPackingList(String shipNum, String email) {
    EmailReportRequest request = new EmailReportRequest();
    request.setEmail(email);
    request.setReportName("Packing List");
    request.setReportTree("Ship");

    List<ReportParam> paramList = new ArrayList<>();

    // Add data for report
    ReportParamImpl param = new ReportParamImpl();
    param.setName("shipID");
    param.setValue(String.valueOf(new DataManager(dataAccess).getShipmentIdFromNum(shipNum)));
    paramList.add(param);
    request.setParamList(paramList);
    ApiResponse response = runApiRequest(request, ApiCallType.EMAIL_REPORT);
    // The status message is read and then discarded, so a failed email is not reported to the
    // caller.
    response.getStatusMessage();
  }
}
