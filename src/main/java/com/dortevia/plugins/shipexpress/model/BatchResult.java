/*
 * Pairs a list of successful BatchShipmentInfo entries with a list of failures held as
 * ShipmentErrorResult, unlike BatchInfo, which uses BatchShipmentInfo for both. Instances come
 * only from newBuilder, yet the public setters let either list be replaced afterwards.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.List;

public final class BatchResult {
  private List<BatchShipmentInfo> successfulShipments;
  private List<ShipmentErrorResult> failedShipments;

  /**
   * Lists are stored by reference; a list never passed to the builder stays null.
   */
  private BatchResult(Builder builder) {
    setSuccessfulShipments(builder.successfulShipments);
    setFailedShipments(builder.failedShipments);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public List<BatchShipmentInfo> getSuccessfulShipments() {
    return successfulShipments;
  }

  public void setSuccessfulShipments(List<BatchShipmentInfo> successfulShipments) {
    this.successfulShipments = successfulShipments;
  }

  public List<ShipmentErrorResult> getFailedShipments() {
    return failedShipments;
  }

  public void setFailedShipments(List<ShipmentErrorResult> failedShipments) {
    this.failedShipments = failedShipments;
  }

  /**
   * Fluent builder; one builder can build several results that share the same lists.
   */
  public static final class Builder {
    private List<BatchShipmentInfo> successfulShipments;
    private List<ShipmentErrorResult> failedShipments;

    private Builder() {
    }

    public Builder withSuccessfulShipments(List<BatchShipmentInfo> val) {
      successfulShipments = val;
      return this;
    }

    public Builder withFailedShipments(List<ShipmentErrorResult> val) {
      failedShipments = val;
      return this;
    }

    public BatchResult build() {
      return new BatchResult(this);
    }
  }
}
