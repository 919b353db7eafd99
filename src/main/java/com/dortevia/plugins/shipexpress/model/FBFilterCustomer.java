/*
 * Turns shipment rows into the row list of a customer filter. Rows whose customer name
 * Util.isEmpty flags are skipped, and the rest are wrapped in BatchCustomerRow. The list is then
 * cut to the first row per customer name, and a row built from an empty ShipmentRow is put in
 * front. getRawData exposes the list, and doesRowMatch accepts every row for any text.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Util;
import com.dortevia.gui.combobox.FBFilter;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

public class FBFilterCustomer extends FBFilter<BatchCustomerRow> {

  List<BatchCustomerRow> rows = new ArrayList<>();

  public FBFilterCustomer(List<ShipmentRow> rows) {
    for (ShipmentRow row : rows) {
            if(Util.isEmpty(row.getCustomerName())){
               continue;
            }
      this.rows.add(new BatchCustomerRow(row));
    }
    removeDuplicates();
    // This row is added after removeDuplicates, so it is never compared by name; customer names A,
    // B, A end up as [blank, A, B].
    this.rows.addFirst(new BatchCustomerRow(ShipmentRow.newBuilder().build()));
  }

  private void removeDuplicates() {
    List<BatchCustomerRow> unDuplicatedRows = new ArrayList<>();
        if (rows == null){
            return;
        }
    for (BatchCustomerRow row : rows) {
      boolean shouldAdd = true;
      for (BatchCustomerRow dupRow : unDuplicatedRows) {
        if (Objects.equal(
            dupRow.getBatchShipmentRow().getCustomerName(),
            row.getBatchShipmentRow().getCustomerName())) {
          shouldAdd = false;
          break;
        }
      }
      if (shouldAdd) {
        unDuplicatedRows.add(row);
      }
    }
    this.rows = unDuplicatedRows;
  }

  protected List<BatchCustomerRow> getRawData() {
    return rows;
  }

  @Override
  protected boolean doesRowMatch(BatchCustomerRow batchCustomerRow, String text) {
    return true;
  }

  public int createNew(String text) {
    return 0;
  }
}
