/*
 * Shows an order's ship items as an editable customs table with one row per ship item and no
 * adding or deleting. Each row starts from the ship item's totals and is then overridden by the
 * matching product settings row, if there is one. isDataValid commits pending edits and rejects
 * the first row lacking a country of origin or having zero weight, showing an error dialog.
 */
package com.dortevia.plugins.shipexpress.ui.customsDeclaration;

import com.evnt.util.Quantity;
import com.evnt.util.Util;
import com.dortevia.plugins.shipexpress.constants.fields.WeightFields;
import com.dortevia.plugins.shipexpress.logic.DataConversions;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.model.ShipItem;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.editable.EditableTablePanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CustomsDeclarationItems extends PluginPanel {

    private ProductSettings productSettings;
    private EditableTablePanel<CustomsItemTableRow> tblItems;

    public CustomsDeclarationItems() {
        initComponents();
        tblItems.setCanAdd(false);
        tblItems.setCanDelete(false);
        // The table is set up with the row headers and a factory that creates rows of this panel's
        // row type.
        tblItems.init(Arrays.asList(CustomsItemTableRow.HEADERS), CustomsItemTableRow::new);
    }

    /**
     * The settings are stored before setItems because building each row looks products up in them.
     */
    public void init(ProductSettings productSettings, List<ShipItem> items) {
        this.productSettings = productSettings;
        setItems(items);
    }

    /**
     * Replaces every table row. The validation result is ignored, so loading never fails; a bad
     * row only shows its error right away.
     */
    public void setItems(List<ShipItem> items) {
        List<CustomsItemTableRow> rowData = new ArrayList<>();
        for (ShipItem item : items) {
            rowData.add(toRow(item));
        }
        tblItems.setData(rowData);
        isDataValid();
    }

    /**
     * Stops any active cell edit first, so a value still being typed is included in the returned
     * rows.
     */
    public List<CustomsItemTableRow> getItems() {
        tblItems.stopEditing();
        return tblItems.getData();
    }

    /**
     * Price and weight are totals. A unit price of 2.50 and a unit weight of 0.5 with quantity 4
     * give 10.00 and 2. The weight unit code is translated to another abbreviation set through
     * WeightFields.
     */
    private CustomsItemTableRow toRow(ShipItem item) {
        CustomsItemTableRow row = new CustomsItemTableRow();
        row.setPrice(item.getUnitPrice().multiply(item.getQuantity()));
        row.setDescription(item.getDescription());
        row.setNumber(item.getNum());
        row.setQuantity(item.getQuantity());
        row.setWeight(item.getWeight().multiply(item.getQuantity()));
        row.setWeightUom(WeightFields.getCalvelixAbbreviationByFBAbbreviation(DataConversions.getUom(item.getWeightUom()).getCode()));
        row.setSku(item.getSku());
        ProductRow productRow = getProductRow(item.getProductId());
        if (productRow != null) {
            setProductRowDataOnCustomsItem(productRow, row, item);
        }
        return row;
    }

    /**
     * Country and tariff number always come from the product row, even when empty. SKU and
     * description replace the ship item's values only when non-empty. A customs value, when set,
     * replaces the price, multiplied by quantity: 3.00 with quantity 4 gives 12.00.
     */
    private void setProductRowDataOnCustomsItem(ProductRow productRow, CustomsItemTableRow customsItemRow, ShipItem shipItem) {
        customsItemRow.setCountry(productRow.getCountryCode());
        customsItemRow.setTariffNumber(productRow.getTariffNumber());
        if (!Util.isEmpty(productRow.getSku())) {
            customsItemRow.setSku(productRow.getSku());
        }
        if (!Util.isEmpty(productRow.getDescription())) {
            customsItemRow.setDescription(productRow.getDescription());
        }
        if (productRow.getCustomsItemValue() != null) {
            customsItemRow.setPrice(productRow.getCustomsItemValue().multiply(shipItem.getQuantity()));
        }
    }

    /**
     * Linear search that returns the first settings row with this product id. A null id or no
     * match gives null, and the table row keeps its ship-item values.
     */
    private ProductRow getProductRow(Integer productId) {
        if (productId != null) {
            for (ProductRow row : productSettings.getRows()) {
                if (row.getProductId() == productId) {
                    return row;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isDataValid() {
        tblItems.stopEditing();
        for (CustomsItemTableRow row : tblItems.getData()) {
            if (Util.isEmpty(row.getCountry())) {
                showErrorDialog("Customs items must have a country of origin. Please verify country of origin is set before submitting.");
                return false;
            } else if (row.getWeight().equals(Quantity.ZERO)) {
                showErrorDialog("Customs item weights cannot be 0. Please change the product weight in Fishbowl.");
                return false;
            }
        }
        return true;
    }

    private void initComponents() {
        tblItems = new EditableTablePanel<>();
        setLayout(new BorderLayout());
        add(tblItems, BorderLayout.CENTER);
    }
}
