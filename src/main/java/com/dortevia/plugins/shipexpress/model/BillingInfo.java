/*
 * Carries billing settings: a billing method, a carrier, and the account number, ZIP, country and
 * participation code strings that go with them. The constructor is private, so every instance
 * comes from newBuilder, whose values are copied field by field through the setters; the public
 * setters still allow changes afterwards. No field is checked or required, so any value never
 * given to the builder stays null.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.DefaultShipmentBillingMethods;

public final class BillingInfo {
    private DefaultShipmentBillingMethods billingMethod;
  private CarrierEnum carrierEnum;
    private String billingAccountNumber;
    private String billingZip;
    private String billingCountry;
    private String billingParticipationCode;

  public CarrierEnum getCarrierEnum() {
    return carrierEnum;
  }

  public void setCarrierEnum(CarrierEnum carrierEnum) {
    this.carrierEnum = carrierEnum;
  }

  /**
   * Copies all six builder values, the carrier included; a builder value left unset gives a null
   * field.
   */
  private BillingInfo(Builder builder) {
        setBillingMethod(builder.billingMethod);
      setCarrierEnum(builder.carrierEnum);
        setBillingAccountNumber(builder.billingAccountNumber);
        setBillingZip(builder.billingZip);
        setBillingCountry(builder.billingCountry);
        setBillingParticipationCode(builder.billingParticipationCode);
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public DefaultShipmentBillingMethods getBillingMethod() {
        return billingMethod;
    }

    public void setBillingMethod(DefaultShipmentBillingMethods billingMethod) {
        this.billingMethod = billingMethod;
    }

    public String getBillingAccountNumber() {
        return billingAccountNumber;
    }

    public void setBillingAccountNumber(String billingAccountNumber) {
        this.billingAccountNumber = billingAccountNumber;
    }

    public String getBillingZip() {
        return billingZip;
    }

    public void setBillingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public String getBillingParticipationCode() {
        return billingParticipationCode;
    }

    public void setBillingParticipationCode(String billingParticipationCode) {
        this.billingParticipationCode = billingParticipationCode;
    }

    /**
     * Fluent builder whose six fields mirror BillingInfo's; with methods may be called in any
     * order, a repeated call keeps the last value, and one builder can produce several independent
     * BillingInfo objects with the same values.
     */
    public static final class Builder {
        private DefaultShipmentBillingMethods billingMethod;
        private CarrierEnum carrierEnum;
        private String billingAccountNumber;
        private String billingZip;
        private String billingCountry;
        private String billingParticipationCode;

        private Builder() {
        }

        public Builder withBillingMethod(DefaultShipmentBillingMethods val) {
            billingMethod = val;
            return this;
        }

      public Builder withCarrierEnum(CarrierEnum val) {
        carrierEnum = val;
        return this;
      }

        public Builder withBillingAccountNumber(String val) {
            billingAccountNumber = val;
            return this;
        }

        public Builder withBillingZip(String val) {
            billingZip = val;
            return this;
        }

        public Builder withBillingCountry(String val) {
            billingCountry = val;
            return this;
        }

        public Builder withBillingParticipationCode(String val) {
            billingParticipationCode = val;
            return this;
        }

        /**
         * Each call makes a new BillingInfo from the current values, so later with calls on the
         * builder do not alter objects already built.
         */
        public BillingInfo build() {
            return new BillingInfo(this);
        }
    }


}
