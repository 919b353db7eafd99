/*
 * Table row for a label entry: it shows the name in a single read-only "Labels" column, and
 * getValue() gives the URL behind it.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

public class UrlRowData implements RowData {

	/**
	 * Counts columns as they are declared; static initializers run in textual order, so colName
	 * takes index 0 and leaves colCount at 1, the width getRow() uses.
	 */
	private static int colCount = 0;
	private static final FBTableColumn colName = new FBTableColumn(colCount++,"Labels", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, false, true);

	private String name;
	private String url;

	@Override
	public int getID() {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public String getValue() {
		return url;
	}

	/**
	 * Requires a non-null name; it trims, then turns each inner space into an underscore, so "
	 * Ship Label A " becomes "Ship_Label_A".
	 */
	public String getName() {
		return name.trim().replace(" ", "_");
	}

	/**
	 * The column shows the raw name, unlike getName(), so " Ship Label A " appears with its
	 * spaces.
	 */
	public Object[] getRow() {
		final Object[] values = new Object[colCount];
		values[colName.getColIndex()] = name;
		return values;
	}

	/**
	 * Edits are ignored, in line with isCellEditable() returning false for every column.
	 */
	public void setValueAt(final int columnID, final Object value) {
	}

	public boolean isCellEditable(final int columnId) {
		return false;
	}

	public static FBTableColumnSettings getSettings() {
		final FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
		settings.addColumn(colName);
		return settings;
	}
}
