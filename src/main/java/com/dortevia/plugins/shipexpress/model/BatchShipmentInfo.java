/*
 * Mutable holder describing one shipment: its shipment and carton numbers, numeric id, channel id,
 * service level, tracking details, price and a list of messages. It has only getters and setters,
 * with no checks on any value.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

import java.util.List;

public class BatchShipmentInfo {
  private ServiceLevelEnum serviceLevelEnum;

  private String shipmentNum;

  private String cartonNum;

  /**
   * Primitive int, so an unset id reads as 0 rather than null, unlike the other fields.
   */
  private int shipmentId;

  private String channelId;

  private TrackingInfo trackingInfo;

  private Money price;

  /**
   * Null until set; the setter keeps the caller's list rather than a copy.
   */
  private List<String> messages;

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

  public int getShipmentId() {
    return shipmentId;
  }

  public void setShipmentId(int shipmentId) {
    this.shipmentId = shipmentId;
  }

  public ServiceLevelEnum getServiceLevelEnum() {
    return serviceLevelEnum;
  }

  public void setServiceLevelEnum(ServiceLevelEnum serviceLevelEnum) {
    this.serviceLevelEnum = serviceLevelEnum;
  }


  public List<String> getMessages() {
    return messages;
  }

  public void setMessages(List<String> messages) {
    this.messages = messages;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public TrackingInfo getTrackingInfo() {
    return trackingInfo;
  }

  public void setTrackingInfo(TrackingInfo trackingInfo) {
    this.trackingInfo = trackingInfo;
  }

  public Money getPrice() {
    return price;
  }

  public void setPrice(Money price) {
    this.price = price;
  }

}
