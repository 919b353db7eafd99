/*
 * Groups a rate id, a label type, a service level and a rate price as Money. Instances are made
 * with newBuilder(), the with methods and build(), which copies each builder value through the
 * setters into a new instance. Values never set stay null, and the setters allow changes after
 * building.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

public final class PurchaseLabelInfo {
  private String rateId;
  private LabelTypeEnum labelTypeEnum;
  private ServiceLevelEnum serviceLevelEnum;
  private Money ratePrice;

  /**
   * Private, so outside code must go through the builder. Because values pass through the setters,
   * any check added to a setter also applies to built objects.
   */
  private PurchaseLabelInfo(Builder builder) {
    setRateId(builder.rateId);
    setLabelTypeEnum(builder.labelTypeEnum);
    setServiceLevelEnum(builder.serviceLevelEnum);
    setRatePrice(builder.ratePrice);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getRateId() {
    return rateId;
  }

  public void setRateId(String rateId) {
    this.rateId = rateId;
  }

  public LabelTypeEnum getLabelTypeEnum() {
    return labelTypeEnum;
  }

  public void setLabelTypeEnum(LabelTypeEnum labelTypeEnum) {
    this.labelTypeEnum = labelTypeEnum;
  }

  public ServiceLevelEnum getServiceLevelEnum() {
    return serviceLevelEnum;
  }

  public void setServiceLevelEnum(ServiceLevelEnum serviceLevelEnum) {
    this.serviceLevelEnum = serviceLevelEnum;
  }

  public Money getRatePrice() {
    return ratePrice;
  }

  public void setRatePrice(Money ratePrice) {
    this.ratePrice = ratePrice;
  }

  public static final class Builder {
    private String rateId;
    private LabelTypeEnum labelTypeEnum;
    private ServiceLevelEnum serviceLevelEnum;
    private Money ratePrice;

    private Builder() {}

    public Builder withRateId(String val) {
      rateId = val;
      return this;
    }

    public Builder withLabelTypeEnum(LabelTypeEnum val) {
      labelTypeEnum = val;
      return this;
    }

    public Builder withServiceLevelEnum(ServiceLevelEnum val) {
      serviceLevelEnum = val;
      return this;
    }

    public Builder withRatePrice(Money val) {
      ratePrice = val;
      return this;
    }

    /**
     * Each call creates a separate instance; changing the builder afterwards leaves earlier
     * instances as they were.
     */
    public PurchaseLabelInfo build() {
      return new PurchaseLabelInfo(this);
    }
  }
}
