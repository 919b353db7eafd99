/*
 * Configures the CSV product table with its column headers, an empty-row factory, and a template
 * of one row per product number from the data manager. It also supplies a lookup that resolves
 * each row's product number to its ID. Rows are checked one at a time by rowLookup, while
 * isTableValid applies no table-wide check.
 */
package com.dortevia.plugins.shipexpress.ui.product;

import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.ui.component.table.csv.CsvTableConfig;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Config class for custom product table.
 *
 */
public class ProductTableConfig implements CsvTableConfig<ProductRow> {
    /**
     * Column titles in display order; getHeaders wraps this array in a fixed-size list backed by
     * it.
     */
    private static final String[] HEADERS = {
            "Fishbowl Product",
            "Country of Origin",
            "Tariff #",
            "Metadata",
            "Customs Item Value",
            "Customs Item Description",
            "SKU"
    };
    private final DataManager dataManager;
    private final int recordProductId;

    /**
     * recordProductId is the open product in a product's view, the only one its dialog offers; 0 in
     * the settings module.
     */
    public ProductTableConfig(DataManager dataManager, int recordProductId) {
        this.dataManager = dataManager;
        this.recordProductId = recordProductId;
    }

    @Override
    public DialogContentPanel<ProductRow> getDialogContentPanel() {
        return new ProductTableDialogContentPanel(recordProductId);
    }

    @Override
    public List<String> getHeaders() {
        return Arrays.asList(HEADERS);
    }

    @Override
    public ProductRow rowLookup(ProductRow row) throws Exception {
        // A product number the data manager cannot resolve (null ID) fails the row with a message
        // naming that number; otherwise the same row is given its ID and returned.
        Integer productId = dataManager.getProductId(row.getProductNum());
        if (productId == null) {
            throw new Exception(MessageFormat.format("Product does not exist in FB: {0}", row.getProductNum()));
        }

        row.setProductId(productId);
        return row;
    }

    @Override
    public ProductRow getNewRow() {
        return new ProductRow();
    }

    @Override
    public List<ProductRow> getTemplate() {
        // Each template row has only its product number set, and every other column keeps
        // ProductRow's defaults.
        return dataManager.getProductNums().stream().map(num -> {
            ProductRow row = getNewRow();
            row.setProductNum(num);
            return row;
        }).collect(Collectors.toList());
    }

    @Override
    public String getDefaultFileName() {
        return "ProductSettings.csv";
    }

    @Override
    public String isTableValid(List<ProductRow> newData) {
        return null;
    }
}
