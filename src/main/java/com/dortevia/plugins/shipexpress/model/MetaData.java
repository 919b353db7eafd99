/*
 * Holds a shipment number, a carton number and an int shipment id. Instances are created through
 * newBuilder() and build(), and can still be changed afterwards through the setters.
 */
package com.dortevia.plugins.shipexpress.model;

public final class MetaData {
  private String shipmentNum;
  private String cartonNum;
  /**
   * Primitive int, so an id never set on the builder reads as 0, while the two strings read as
   * null.
   */
  private int shipmentId;

  private MetaData(Builder builder) {
    setShipmentNum(builder.shipmentNum);
    setCartonNum(builder.cartonNum);
    setShipmentId(builder.shipmentId);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public int getShipmentId() {
    return shipmentId;
  }

  public void setShipmentId(int shipmentId) {
    this.shipmentId = shipmentId;
  }

  public String getShipmentNum() {
    return shipmentNum;
  }

  public void setShipmentNum(String shipmentNum) {
    this.shipmentNum = shipmentNum;
  }

  public String getCartonNum() {
    return cartonNum;
  }

  public void setCartonNum(String cartonNum) {
    this.cartonNum = cartonNum;
  }

  public static final class Builder {
    private String shipmentNum;
    private String cartonNum;
    private int shipmentId;

    private Builder() {}

    public Builder withShipmentNum(String val) {
      shipmentNum = val;
      return this;
    }

    public Builder withCartonNum(String val) {
      cartonNum = val;
      return this;
    }

    public Builder withShipmentId(int val) {
      shipmentId = val;
      return this;
    }

    /**
     * Builds a fresh MetaData from the current builder values on each call, copying them through
     * the setters.
     */
    public MetaData build() {
      return new MetaData(this);
    }
  }
}
