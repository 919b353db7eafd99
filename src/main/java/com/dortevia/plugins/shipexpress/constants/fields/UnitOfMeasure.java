/*
 * Shared contract for units, giving a short abbreviation and full name.
 */
package com.dortevia.plugins.shipexpress.constants.fields;

public interface UnitOfMeasure {
	public String getAbbreviation();
	public String getName();
}
