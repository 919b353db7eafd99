/*
 * Plain data holder for one shipment line: carrier and service as text, ids and enums, customer,
 * both addresses, order id, cartons, a message and a last-modified date. A row is made either with
 * the public no-argument constructor plus setters, or with newBuilder(), chained with* calls and
 * build(). Every field stays mutable after construction, and nothing checks that the text, id and
 * enum forms of carrier or service agree.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

import java.util.Date;
import java.util.List;

/**
 * Fields left unset stay null, except isChecked, which defaults to false; the Integer ids are
 * boxed, so callers must allow for null.
 */
public class ShipmentRow {

	private String carrier;
	private String service;
	private Integer carrierId;
	private Integer serviceId;
	private String customerName;
	private Integer shipmentId;
	private boolean isChecked;
	private Address toAddress;
	private Address fromAddress;
	private String shipmentNum;
	private ShipmentOrderId shipmentOrderId;
	private List<Carton> cartons;
	private ServiceLevelEnum serviceLevelEnum;
	private CarrierEnum carrierEnum;
	private String message;
	private Date dateLastModified;

	/**
	 * Leaves every field at its default, so a caller using this path must set each value it needs
	 * through the setters.
	 */
	public ShipmentRow() {
	}

	public Date getDateLastModified() {
		return dateLastModified;
	}

	public void setDateLastModified(final Date dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public ServiceLevelEnum getServiceLevelEnum() {
		return serviceLevelEnum;
	}

	public void setServiceLevelEnum(final ServiceLevelEnum serviceLevelEnum) {
		this.serviceLevelEnum = serviceLevelEnum;
	}

	public CarrierEnum getCarrierEnum() {
		return carrierEnum;
	}

	public void setCarrierEnum(final CarrierEnum carrierEnum) {
		this.carrierEnum = carrierEnum;
	}

	/**
	 * Copies each builder field through its public setter, so any logic later added to a setter
	 * also runs for built rows. Each field is copied once, and the order does not matter because
	 * no setter reads another field.
	 */
	private ShipmentRow(final Builder builder) {
		setCarrier(builder.carrier);
		setService(builder.service);
		setCarrierId(builder.carrierId);
		setServiceId(builder.serviceId);
		setCustomerName(builder.customerName);
		setShipmentId(builder.shipmentId);
		setChecked(builder.isChecked);
		setToAddress(builder.toAddress);
		setFromAddress(builder.fromAddress);
		setShipmentNum(builder.shipmentNum);
		setShipmentOrderId(builder.shipmentOrderId);
		// Stores the builder's list reference, not a copy, so the row and the builder share one
		// carton list.
		setCartons(builder.cartons);
		setServiceLevelEnum(builder.serviceLevelEnum);
		setCarrierEnum(builder.carrierEnum);
		setMessage(builder.message);
		setDateLastModified(builder.dateLastModified);
	}

	public Integer getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(final Integer carrierId) {
		this.carrierId = carrierId;
	}

	public Integer getServiceId() {
		return serviceId;
	}

	public void setServiceId(final Integer serviceId) {
		this.serviceId = serviceId;
	}

	public ShipmentOrderId getShipmentOrderId() {
		return shipmentOrderId;
	}

	public List<Carton> getCartons() {
		return cartons;
	}

	/**
	 * Keeps the caller's list itself; later changes to that list show through getCartons().
	 */
	public void setCartons(final List<Carton> cartons) {
		this.cartons = cartons;
	}

	public void setShipmentOrderId(final ShipmentOrderId shipmentOrderId) {
		this.shipmentOrderId = shipmentOrderId;
	}

	public String getShipmentNum() {
		return shipmentNum;
	}

	public void setShipmentNum(final String shipmentNum) {
		this.shipmentNum = shipmentNum;
	}

	public Address getToAddress() {
		return toAddress;
	}

	public void setToAddress(final Address toAddress) {
		this.toAddress = toAddress;
	}

	public Address getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(final Address fromAddress) {
		this.fromAddress = fromAddress;
	}

	/**
	 * Each call returns a fresh builder whose fields start at null and false.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(final String carrier) {
		this.carrier = carrier;
	}

	public String getService() {
		return service;
	}

	public void setService(final String service) {
		this.service = service;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(final String customerName) {
		this.customerName = customerName;
	}

	public Integer getShipmentId() {
		return shipmentId;
	}

	public void setShipmentId(final Integer shipmentId) {
		this.shipmentId = shipmentId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The field carries an "is" prefix while the accessor pair is isChecked()/setChecked(), the
	 * usual boolean bean naming.
	 */
	public void setChecked(final boolean checked) {
		isChecked = checked;
	}

	/**
	 * Collects values before a row exists; each with* call overwrites one field and returns this
	 * for chaining. The builder can be reused, and build() may be called more than once: every
	 * call gives a new row, but all those rows share the same address, order id and carton
	 * objects.
	 */
	public static final class Builder {
		private String carrier;
		private String service;
		private Integer carrierId;
		private Integer serviceId;
		private String customerName;
		private Integer shipmentId;
		private boolean isChecked;
		private Address toAddress;
		private Address fromAddress;
		private String shipmentNum;
		private ShipmentOrderId shipmentOrderId;
		private List<Carton> cartons;
		private ServiceLevelEnum serviceLevelEnum;
		private CarrierEnum carrierEnum;
		private String message;
		private Date dateLastModified;

		private Builder() {
		}

		public Builder withCarrier(final String val) {
			carrier = val;
			return this;
		}

		public Builder withService(final String val) {
			service = val;
			return this;
		}

		public Builder withCarrierId(final Integer val) {
			carrierId = val;
			return this;
		}

		public Builder withServiceId(final Integer val) {
			serviceId = val;
			return this;
		}

		public Builder withCustomerName(final String val) {
			customerName = val;
			return this;
		}

		public Builder withShipmentId(final Integer val) {
			shipmentId = val;
			return this;
		}

		public Builder withIsChecked(final boolean val) {
			isChecked = val;
			return this;
		}

		public Builder withToAddress(final Address val) {
			toAddress = val;
			return this;
		}

		public Builder withFromAddress(final Address val) {
			fromAddress = val;
			return this;
		}

		public Builder withShipmentNum(final String val) {
			shipmentNum = val;
			return this;
		}

		public Builder withShipmentOrderId(final ShipmentOrderId val) {
			shipmentOrderId = val;
			return this;
		}

		public Builder withCartons(final List<Carton> val) {
			cartons = val;
			return this;
		}

		public Builder withServiceLevelEnum(final ServiceLevelEnum val) {
			serviceLevelEnum = val;
			return this;
		}

		public Builder withCarrierEnum(final CarrierEnum val) {
			carrierEnum = val;
			return this;
		}

		public Builder withMessage(final String val) {
			message = val;
			return this;
		}

		public Builder withDateLastModified(final Date val) {
			dateLastModified = val;
			return this;
		}

		/**
		 * Values not given through a with* call come through as null, or false for isChecked.
		 */
		public ShipmentRow build() {
			return new ShipmentRow(this);
		}
	}
}
