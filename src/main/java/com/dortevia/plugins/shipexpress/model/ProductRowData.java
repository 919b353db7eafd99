package com.dortevia.plugins.shipexpress.model;

import com.dortevia.fbdata.inventory.ProductSearchImpl;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * Read-only table row for one product search result, showing product number and description.
 */
public class ProductRowData implements RowData {

  /*
   * Values:
   */
  private final ProductSearchImpl product;

  public ProductRowData(ProductSearchImpl product) {
    this.product = product;
  }

  /*
   *  Get and Set Methods:
   */

  public static int getColCount() {
    // Total number of columns, taken from the static counter after both column definitions have
    // been created.
    return colCount;
  }

  /**
   * Gets this instance's primary ID value.
   *
   * @return Primary record ID for this instance.
   */
  public int getID() {
    return product.getId();
  }

  /**
   * Gets this instance's String number representation.
   *
   * @return the product number of this instance.
   */
  public String getValue() {
    return product.getProductNum();
  }

  public ProductSearchImpl getProduct() {
    return product;
  }

  /**
   * *************************************************************************************************
   *
   * <p>********** INTERFACE METHODS ***************************************************************************************
   */

  /**
   * Gets an array of information relevant to this instance to place in the table.
   *
   * @return a row array for the table.
   */
  public Object[] getRow() {
    // The array size comes from colCount and each cell's position from its column's index, so the
    // two must stay consistent.
    Object[] row = new Object[colCount];

    //Copy over the usual info represented by this instance
    row[colProductNum.getColIndex()] = product.getProductNum();
    row[colProductDesc.getColIndex()] = product.getProductDesc();

    return row;
  }

  /**
   * Called so the instance can do anything necessary after a cell has been edited.
   *
   * @param columnID the int representing the column of edited cell
   * @param value the new value
   */
  public void setValueAt(int columnID, Object value) {}

  /**
   * Checks to see if the cell of instance is editable.
   *
   * @param columnID the int representing the column of the cell
   */
  public boolean isCellEditable(int columnID) {
    return true;
  }

  /**
   * Returns information about the columns representing this instance to the table.
   *
   * @return A {@link FBTableColumnSettings} containing the info about the columns representing
   *     this instance.
   */
  public static FBTableColumnSettings getSettings() {
    FBTableColumnSettings settings = new FBTableColumnSettings(true, true);

    // Copy settings for all the usual information.
    settings.addColumn(colProductNum);
    settings.addColumn(colProductDesc);

    return settings;
  }

  /**
   * Sets the shared description column to visible before adding it. This changes that static
   * column for every caller, including getSettings.
   */
  public static FBTableColumnSettings getRegularSettings() {
    FBTableColumnSettings settings = new FBTableColumnSettings(true, true);

    // Copy settings for all the usual information.
    colProductDesc.setHidden(false);
    settings.addColumn(colProductNum);
    settings.addColumn(colProductDesc);

    return settings;
  }

  /**
   * *************************************************************************************************
   *
   * <p>******************* Column Definitions ***************************************************************************
   */
  /*
   * The following represent the columns this instance manages
   */
  private static int colCount = 0;

  protected static FBTableColumn colProductNum =
      new FBTableColumn(
          colCount++,
          "Product Num",
          String.class,
          150,
          "",
          FBTableColumnEditable.NOT_EDITABLE,
          false,
          false);
  protected static FBTableColumn colProductDesc =
      new FBTableColumn(
          colCount++,
          "Product Desc",
          String.class,
          250,
          "",
          FBTableColumnEditable.NOT_EDITABLE,
          false,
          false);
}
