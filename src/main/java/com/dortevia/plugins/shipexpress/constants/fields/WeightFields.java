package com.dortevia.plugins.shipexpress.constants.fields;

import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.sdk.constants.FBConst;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Weight units with their Fishbowl abbreviation and the corresponding Calvelix abbreviation.
 */
public enum WeightFields implements FBConst, UnitOfMeasure {
	KILOGRAM("kg", "Kilogram", 0),
	GRAM("g", "Gram", 1),
	//Fishbowl and Calvelix abbreviations for pounds are different
	POUND("lbs", "Pound", 2, "lb"),
	OUNCE("oz", "Ounce", 3);

	private final String abbreviation;
	private final String calvelixAbbreviation;
	private final String name;
	private final int id;

	/**
	 * Only POUND differs here: Fishbowl uses "lbs" while Calvelix uses "lb".
	 */
	WeightFields(String abbreviation, String name, int id, String calvelixAbbreviation) {
		this.abbreviation = abbreviation;
		this.calvelixAbbreviation = calvelixAbbreviation;
		this.name = name;
		this.id = id;
	}

	WeightFields(String abbreviation, String name, int id) {
		// Without an explicit Calvelix abbreviation, the Fishbowl abbreviation is reused, so "kg"
		// maps to "kg".
		this(abbreviation, name, id, abbreviation);
	}

	public String getCalvelixAbbreviation() {
		return calvelixAbbreviation;
	}

	@Override
	public String getAbbreviation() {
		return abbreviation;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getUomId() {
		return DataConversions.getUomId(abbreviation);
	}

	/**
	 * Returns the Calvelix abbreviation, or null for an unknown id.
	 */
	public static String getCalvelixAbbreviationById(int id) {
		for (WeightFields wf : values()) {
			if (wf.id == id) {
				return wf.calvelixAbbreviation;
			}
		}
		return null;
	}

	/**
	 * An unmatched or null abbreviation yields an empty string rather than null.
	 */
	public static String getCalvelixAbbreviationByFBAbbreviation(String fbAbv) {
		for (WeightFields wf : values()) {
			if (wf.abbreviation.equals(fbAbv)) {
				return wf.calvelixAbbreviation;
			}
		}
		return "";
	}

	/**
	 * Throws if the uom lookup returns null, and getFirst throws when no unit matches the uom
	 * code.
	 */
	public static WeightFields fromUomId(int uomId) {
		return Arrays.stream(values()).filter(x -> Objects.requireNonNull(DataConversions
				.getUom(uomId)).getCode().equals(x.getAbbreviation())).collect(Collectors.toList()).getFirst();
	}
}
