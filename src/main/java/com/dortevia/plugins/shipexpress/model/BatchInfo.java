/*
 * Plain holder for a batch id with the shipments that succeeded and failed, both kept as
 * BatchShipmentInfo lists. All three fields are null until set, and the setters store the given
 * lists without copying them.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.List;

public class BatchInfo {
  private List<BatchShipmentInfo> successfulShipments;
  private List<BatchShipmentInfo> failedShipments;

  private String batchId;

  public String getBatchId() {
    return batchId;
  }

  public void setBatchId(String batchId) {
    this.batchId = batchId;
  }

  public List<BatchShipmentInfo> getFailedShipments() {
    return failedShipments;
  }

  public void setFailedShipments(List<BatchShipmentInfo> failedShipments) {
    this.failedShipments = failedShipments;
  }

  public List<BatchShipmentInfo> getSuccessfulShipments() {
    return successfulShipments;
  }

  public void setSuccessfulShipments(List<BatchShipmentInfo> successfulShipments) {
    this.successfulShipments = successfulShipments;
  }

}
