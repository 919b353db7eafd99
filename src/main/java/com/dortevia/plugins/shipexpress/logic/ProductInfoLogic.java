/*
 * Reads and saves the per-product rows of the plugin's product settings for the product that
 * dataAccess points at. init loads every row from the stored settings and keeps those matching the
 * product id. saveSettings reloads the stored settings, swaps this product's rows for the given
 * ones, and writes everything back. Rows belonging to other products are left untouched.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.settings.ProductSettings;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoLogic {

    /**
     * Used both to read the product id once and to build a SettingsManager on each load or save.
     */
    private final DataAccess dataAccess;
    private final int productId;

    /**
     * Holds every product's rows. productRowList holds only the rows whose product id matches.
     */
    private List<ProductRow> fullProductRowList;
    public List<ProductRow> productRowList;

    public ProductInfoLogic(DataAccess dataAccess) {
        this.dataAccess = dataAccess;
        // The product id is fixed at construction, so every later filter and merge targets this
        // one product.
        this.productId = dataAccess.getObjectId();
    }

    /**
     * Call init before findProduct or getProductRowList. Until then both lists are null.
     */
    public void init() {
        if (dataAccess == null) {
            return;
        }
        SettingsManager settingsManager = new SettingsManager(dataAccess);
        setFullProductRowList(settingsManager.getPluginData().getMainSettings().getProductSettings().getRows());

        setProductRowList(new ArrayList<>());

        findProduct();
    }

    /**
     * Filters rows by product id. Calling it again appends duplicates to
     * the list.
     */
    public void findProduct() {
        for (ProductRow row : fullProductRowList) {
            if (row.getProductId() == productId) {
                productRowList.add(row);
            }
        }
    }

    public List<ProductRow> getProductRowList() {
        return productRowList;
    }

    private void setProductRowList(List<ProductRow> productRowList) {
        this.productRowList = productRowList;
    }

    private List<ProductRow> getFullProductRowList() {
        return this.fullProductRowList;
    }

    private void setFullProductRowList(List<ProductRow> fullProductRowList) {
        this.fullProductRowList = fullProductRowList;
    }

    /**
     * Works on freshly loaded settings rather than the lists held by this object, so rows loaded
     * earlier by init are not what gets saved.
     */
    public void saveSettings(ProductSettings settings) {
        SettingsManager settingsManager = new SettingsManager(dataAccess);
        PluginData pluginData = settingsManager.getPluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        ProductSettings updatedProductSettings = mergeProductSettings(settings, mainSettings.getProductSettings());
        mainSettings.setProductSettings(updatedProductSettings);
        pluginData.setMainSettings(mainSettings);
        settingsManager.savePluginData(pluginData);
    }

    /**
     * Replaces every existing row for the open product with the new rows, also by none.
     * existingSettings is changed in place.
     */
    private ProductSettings mergeProductSettings(ProductSettings newSetings, ProductSettings existingSettings) {
        List<ProductRow> updatedProductRowList = new ArrayList<>();
        for (ProductRow row : existingSettings.getRows()) {
            if (row.getProductId() != productId) {
                updatedProductRowList.add(row);
            }
        }
        updatedProductRowList.addAll(newSetings.getRows());
        existingSettings.setRows(updatedProductRowList);
        return existingSettings;
    }
}
