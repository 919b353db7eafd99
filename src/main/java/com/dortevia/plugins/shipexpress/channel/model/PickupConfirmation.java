package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents a pickup confirmation. Extends the class Pickup.
 */
public class PickupConfirmation extends Pickup {

  /** The unique pickup confirmation object ID */
  @SerializedName("object_id")
  private String objectId;
  
  /** Date and time the pickup was confirmed to start */
  @SerializedName("confirmed_start_time")
  private String confirmedStartTime;

  /** Date and time the pickup was confirmed to end */
  @SerializedName("confirmed_end_time")
  private String confirmedEndTime;

  /** Date and time the pickup can no longer be cancelled */
  @SerializedName("cancel_by_time")
  private String cancelByTime;

  /** Pickup acceptance status */
  @SerializedName("status")
  private String status;
  
  /** Pickup confirmation code */
  @SerializedName("confirmation_code")
  private String confirmationCode;
  
  /** The time zone in which the carrier performs the pickup */
  @SerializedName("timezone")
  private String timeZone;

  /**
   * Unlike the other fields, this JSON key keeps its Java camel-case spelling, so it must match
   * exactly when serialized or parsed.
   */
  @SerializedName("fbShipmentNumbers")
  private List<String> fbShipmentNumbers;

  /**
   * Returns the stored list itself, so changes through it show up in this object; null until set
   * or parsed.
   */
  public List<String> getFbShipmentNumbers() {
      return fbShipmentNumbers;
  }

  /**
   * Keeps the given list without copying, so later changes by the caller show up here.
   */
  public void setFbShipmentNumbers(List<String> fbShipmentNumbers) {
      this.fbShipmentNumbers = fbShipmentNumbers;
  }

  /**
   * Returns the object ID.
   * @return the object ID.
   */
  public String getObjectId() {
    // Every field here is a plain string as received; no time or zone parsing happens in this
    // class.
    return objectId;
  }
  
  /**
   * Sets the object ID.
   * @param objectId the object ID to be set
   */
  public void setObjectId( String objectId ) {
    this.objectId = objectId;
  }
  
  /**
   * Returns the confirmed start time.
   * @return the confirmed start time
   */
  public String getConfirmedStartTime() {
    return confirmedStartTime;
  }
  
  /**
   * Sets the confirmed start time.
   * @param confirmedStartTime the confirmed start time to be set
   */
  public void setConfirmedStartTime( String confirmedStartTime ) {
    // No check is made that the start precedes the confirmed end time.
    this.confirmedStartTime = confirmedStartTime;
  }
  
  /**
   * Returns the confirmed end time.
   * @return the confirmed end time.
   */
  public String getConfirmedEndTime() {
    return confirmedEndTime;
  }
  
  /**
   * Sets the confirmed end time.
   * @param confirmedEndTime the confirmed end time to be set
   */
  public void setConfirmedEndTime( String confirmedEndTime ) {
    this.confirmedEndTime = confirmedEndTime;
  }
  
  /**
   * Returns the time before which the pickup can be cancelled.
   * @return the time before which the pickup can be cancelled
   */
  public String getCancelByTime() {
    // Kept as text; comparing it to the current time needs the zone held in the time zone field.
    return cancelByTime;
  }
  
  /**
   * Sets the time before which the pickup can be cancelled.
   * @param cancelByTime the time before which the pickup can be cancelled
   */
  public void setCancelByTime( String cancelByTime ) {
    this.cancelByTime = cancelByTime;
  }
  
  /**
   * Returns the status.
   * @return the status
   */
  public String getStatus() {
    // Any string is accepted; there is no check against a fixed set of statuses.
    return status;
  }
  
  /**
   * Sets the status.
   * @param status the status to be set
   */
  public void setStatus( String status ) {
    this.status = status;
  }
  
  /**
   * Returns the confirmation code.
   * @return the confirmation code
   */
  public String getConfirmationCode() {
    return confirmationCode;
  }
  
  /**
   * Sets the confirmation code.
   * @param confirmationCode the confirmation code to be set
   */
  public void setConfirmationCode( String confirmationCode ) {
    this.confirmationCode = confirmationCode;
  }
  
  /**
   * Returns the time zone.
   * @return the time zone
   */
  public String getTimeZone() {
    // Names the zone of the carrier's pickup, so the times above are read against it.
    return timeZone;
  }
  
  /**
   * Sets the time zone.
   * @param timeZone the time zone to be set
   */
  public void setTimeZone( String timeZone ) {
    this.timeZone = timeZone;
  }
}
