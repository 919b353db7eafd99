/*
 * Gson fills transactionErrors from the JSON "transaction" string array, and the getter returns
 * it, null when missing.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionError {

	public TransactionError() {
	}

	@SerializedName("transaction")
	List<String> transactionErrors;

	public List<String> getTransactionErrors() {
		return transactionErrors;
	}

}
