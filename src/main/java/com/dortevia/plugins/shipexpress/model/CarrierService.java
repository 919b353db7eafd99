/*
 * Describes one carrier service by ids, names and tokens for both carrier and service. Instances
 * come only from newBuilder. equals and hashCode compare all six fields, so two services built
 * with the same values count as equal and can be matched or used as keys in hash-based
 * collections.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Objects;

public final class CarrierService {

    private Integer serviceId;
    private Integer carrierId;
    private String serviceName;
    private String carrierName;
    private String carrierToken;
    private String serviceToken;

    /**
     * Copies the six builder values through the setters; unset ones stay null.
     */
    private CarrierService(Builder builder) {
        setServiceId(builder.serviceId);
        setCarrierId(builder.carrierId);
        setServiceName(builder.serviceName);
        setCarrierName(builder.carrierName);
        setCarrierToken(builder.carrierToken);
        setServiceToken(builder.serviceToken);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means only another CarrierService can be equal; a null argument
        // returns false.
        if (o == null || getClass() != o.getClass()) return false;
        CarrierService that = (CarrierService) o;
        // Objects.equals treats two nulls as equal, so services whose unset fields are all null
        // still compare equal, e.g. two built with only carrier name "A" set.
        return Objects.equals(getServiceId(), that.getServiceId()) &&
                Objects.equals(getCarrierId(), that.getCarrierId()) &&
                Objects.equals(getServiceName(), that.getServiceName()) &&
                Objects.equals(getCarrierName(), that.getCarrierName()) &&
                Objects.equals(getCarrierToken(), that.getCarrierToken()) &&
                Objects.equals(getServiceToken(), that.getServiceToken());
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes;
        // changing a field with a setter while the object is a hash set element or map key changes
        // its hash, and it may no longer be found.
        return Objects.hash(getServiceId(), getCarrierId(), getServiceName(), getCarrierName(), getCarrierToken(), getServiceToken());
    }

    public String getCarrierToken() {
        return carrierToken;
    }

    public void setCarrierToken(String carrierToken) {
        this.carrierToken = carrierToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Integer carrierId) {
        this.carrierId = carrierId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    /**
     * Fluent builder; every with method stores its value and returns this builder, and fields
     * never set stay null.
     */
    public static final class Builder {
        private Integer serviceId;
        private Integer carrierId;
        private String serviceName;
        private String carrierName;
        private String carrierToken;
        private String serviceToken;

        private Builder() {
        }

        public Builder withServiceId(Integer val) {
            serviceId = val;
            return this;
        }

        public Builder withCarrierId(Integer val) {
            carrierId = val;
            return this;
        }

        public Builder withServiceName(String val) {
            serviceName = val;
            return this;
        }

        public Builder withCarrierName(String val) {
            carrierName = val;
            return this;
        }

        public Builder withCarrierToken(String val) {
            carrierToken = val;
            return this;
        }

        public Builder withServiceToken(String val) {
            serviceToken = val;
            return this;
        }

        public CarrierService build() {
            return new CarrierService(this);
        }
    }
}
