/*
 * Pairs a source unit and a target unit with two Quantity factors, a divide and a multiply; this
 * class only stores them and applies neither.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Quantity;
import com.dortevia.plugins.shipexpress.constants.fields.UnitOfMeasure;

public class UnitOfMeasureConversion {
	private UnitOfMeasure to;
	private UnitOfMeasure from;
	private Quantity divide;
	private Quantity multiply;

	/**
	 * The argument order is to, then from, then divide, then multiply; passing the units the other
	 * way round silently describes the reverse conversion.
	 */
	public UnitOfMeasureConversion(final UnitOfMeasure to, final UnitOfMeasure from, final Quantity divide, final Quantity multiply) {
		this.to = to;
		this.from = from;
		this.divide = divide;
		this.multiply = multiply;
	}

	public UnitOfMeasure getTo() {
		return to;
	}

	public void setTo(final UnitOfMeasure to) {
		this.to = to;
	}

	public UnitOfMeasure getFrom() {
		return from;
	}

	public void setFrom(final UnitOfMeasure from) {
		this.from = from;
	}

	public Quantity getDivide() {
		return divide;
	}

	public void setDivide(final Quantity divide) {
		this.divide = divide;
	}

	public Quantity getMultiply() {
		return multiply;
	}

	public void setMultiply(final Quantity multiply) {
		this.multiply = multiply;
	}
}
