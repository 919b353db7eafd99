/*
 * Tracking result for one shipment: tracking number and URL, label and commercial-invoice URLs,
 * transaction and parcel channel ids, plus return and hazmat flags. Gson maps the JSON keys named
 * in each @SerializedName onto these fields, and code builds instances through newBuilder(). The
 * class is final and has only a private constructor, so code outside it gets an instance from the
 * builder or through Gson.
 */
package com.dortevia.plugins.shipexpress.model;

import com.google.gson.annotations.SerializedName;

public final class TrackingInfo {

	/**
	 * Each serialized name equals its field name, so renaming a field leaves the JSON key
	 * unchanged, because the annotation fixes the key.
	 */
	@SerializedName("trackingNumber")
	private String trackingNumber;

	@SerializedName("trackingUrl")
	private String trackingUrl;

	@SerializedName("labelUrl")
	private String labelUrl;

	@SerializedName("transactionId")
	private String transactionId;

	@SerializedName("commercialInvoiceUrl")
	private String commercialInvoiceUrl;

	@SerializedName("parcelChannelId")
	private String parcelChannelId;

	/**
	 * A missing JSON key leaves this flag false, the same as an unset builder value.
	 */
	@SerializedName("isReturn")
	private boolean isReturn;

	@SerializedName("isHazmat")
	private boolean isHazmat;

	/**
	 * Copies all eight builder fields through the setters; unset strings come through as null and
	 * the two flags as false.
	 */
	private TrackingInfo(final Builder builder) {
		setTrackingNumber(builder.trackingNumber);
		setTrackingUrl(builder.trackingUrl);
		setLabelUrl(builder.labelUrl);
		setTransactionId(builder.transactionId);
		setCommercialInvoiceUrl(builder.commercialInvoiceUrl);
		setParcelChannelId(builder.parcelChannelId);
		setReturn(builder.isReturn);
		setHazmat(builder.isHazmat);
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(final boolean aReturn) {
		isReturn = aReturn;
	}

	public boolean isHazmat() {
		return isHazmat;
	}

	public void setHazmat(final boolean hazmat) {
		isHazmat = hazmat;
	}

	public String getParcelChannelId() {
		return parcelChannelId;
	}

	public void setParcelChannelId(final String parcelChannelId) {
		this.parcelChannelId = parcelChannelId;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(final String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(final String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public String getLabelUrl() {
		return labelUrl;
	}

	public void setLabelUrl(final String labelUrl) {
		this.labelUrl = labelUrl;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(final String transactionId) {
		this.transactionId = transactionId;
	}

	public String getCommercialInvoiceUrl() {
		return commercialInvoiceUrl;
	}

	public void setCommercialInvoiceUrl(final String commercialInvoiceUrl) {
		this.commercialInvoiceUrl = commercialInvoiceUrl;
	}

	/**
	 * Chained setters, each returning this; build() may be called repeatedly, and each call gives
	 * an independent TrackingInfo because every field is a String or a boolean.
	 */
	public static final class Builder {
		private String trackingNumber;
		private String trackingUrl;
		private String labelUrl;
		private String transactionId;
		private String commercialInvoiceUrl;
		private String parcelChannelId;
		private boolean isReturn;
		private boolean isHazmat;

		private Builder() {
		}

		public Builder withTrackingNumber(final String val) {
			trackingNumber = val;
			return this;
		}

		public Builder withTrackingUrl(final String val) {
			trackingUrl = val;
			return this;
		}

		public Builder withLabelUrl(final String val) {
			labelUrl = val;
			return this;
		}

		public Builder withTransactionId(final String val) {
			transactionId = val;
			return this;
		}

		public Builder withCommercialInvoiceUrl(final String val) {
			commercialInvoiceUrl = val;
			return this;
		}

		public Builder withParcelChannelId(final String val) {
			parcelChannelId = val;
			return this;
		}

		public Builder withIsReturn(final boolean val) {
			isReturn = val;
			return this;
		}

		public Builder withIsHazmat(final boolean val) {
			isHazmat = val;
			return this;
		}

		public TrackingInfo build() {
			return new TrackingInfo(this);
		}
	}
}
