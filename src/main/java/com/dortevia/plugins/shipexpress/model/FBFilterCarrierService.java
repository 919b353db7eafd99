/*
 * Combo-box filter that offers one entry for each distinct carrier and service pair among the
 * given shipment rows, headed by an entry wrapping null. Typed text never narrows the list, and
 * createNew adds nothing.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.gui.combobox.FBFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FBFilterCarrierService extends FBFilter<BatchCarrierServiceRow> {

    List<BatchCarrierServiceRow> rows = new ArrayList<>();

    public FBFilterCarrierService(List<ShipmentRow> rows) {
        for (ShipmentRow row : rows) {
            this.rows.add(new BatchCarrierServiceRow(row));
        }
        this.removeDuplicates();
        // Added only after duplicate removal, so the null-wrapping entry is never compared and
        // always stays first.
        this.rows.addFirst(new BatchCarrierServiceRow(null));
    }

    /**
     * Keeps the first row for each carrier and service pair. Carrier and service are compared with
     * Objects.equals, which allows null. The cost is O(n squared) in the number of rows.
     */
    private void removeDuplicates() {
        List<BatchCarrierServiceRow> unDuplicatedRows = new ArrayList<>();
        if (rows == null) {
            return;
        }

        for (BatchCarrierServiceRow row : rows) {
            boolean shouldAdd = true;

            for (BatchCarrierServiceRow dupRow : unDuplicatedRows) {
                // For example, pairs (A,X), (A,Y), (A,X) keep only the first two rows.
                if (Objects.equals(dupRow.getBatchShipmentRow().getCarrier(), row.getBatchShipmentRow().getCarrier()) &&
                        Objects.equals(dupRow.getBatchShipmentRow().getService(), row.getBatchShipmentRow().getService())) {
                    shouldAdd = false;
                    break;
                }
            }
            if (shouldAdd) {
                unDuplicatedRows.add(row);
            }
        }

        // Swaps in a new list object rather than editing the old one in place.
        rows = unDuplicatedRows;
    }

    protected List<BatchCarrierServiceRow> getRawData() {
        return this.rows;
    }

    @Override
    protected boolean doesRowMatch(BatchCarrierServiceRow batchCarrierServiceRow, String text) {
        // Every row matches any text, so the whole list is always shown.
        return true;
    }

    public int createNew(String text) {
        // Returns 0 and creates no entry.
        return 0;
    }
}
