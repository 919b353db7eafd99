/*
 * Maps each transfer order field to a fixed numeric id, a display name and a getter. Through the
 * MappingField interface, a caller can read any field's value from a TransferOrder by picking a
 * constant, without calling its accessor directly.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.model.TransferOrder;

import java.util.function.Function;

public enum TransferOrderFields implements MappingField<TransferOrder> {
	ID(3000, "Order ID", TransferOrder::getId),
	NUMBER(3001, "Order Number", TransferOrder::getNumber),
	DATE_CREATED(3002, "Date Created", TransferOrder::getDateCreated),
	DATE_ISSUED(3009, "Date Issued", TransferOrder::getDateIssued),
	DATE_SCHEDULED(3010, "Date Scheduled", TransferOrder::getDateScheduled),
	DATE_COMPLETED(3011, "Date Completed", TransferOrder::getDateCompleted),
	NOTE(3012, "Note", TransferOrder::getNote);

	private final int id;
	private final String name;
	private final Function<TransferOrder, Object> getField;

	TransferOrderFields(int id, String  name, Function<TransferOrder, Object> getField) {
		this.id  = id;
		this.name = name;
		this.getField = getField;
	}

	/**
	 * Get the field using the transfer order object
	 */
	@Override
	public Object getField(TransferOrder transferOrder){
		// Applies the constant's getter, so NOTE.getField(order) returns order.getNote().
		return getField.apply(transferOrder);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
