package com.dortevia.plugins.shipexpress.ui.component.table.model;

/**
 * This Interface represents the rows in any table that exists in any setting panels in this plugin
 */
public interface TableRow {
  /**
   * This method will give you the String representation of the data that will represent this row in the
   * table that its a part of
   * @param column: the column of the table to display
   * @return String the Displayed Data
   */
  String getData(int column);
}
