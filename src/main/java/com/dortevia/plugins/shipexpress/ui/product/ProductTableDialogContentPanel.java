/*
 * Edits a single product customs row inside a table dialog. init keeps the existing rows and fills
 * the product combo from the cached product list. setSettings copies a row into the fields, and
 * getSettings builds a new row back from them, finding the product id by product number in the
 * cache. The entry is valid only when a product is chosen and no existing row isSame the built
 * one. A positive recordProductId fixes the product.
 */
package com.dortevia.plugins.shipexpress.ui.product;

import com.evnt.common.CacheListType;
import com.dortevia.fbdata.inventory.ProductSearchImpl;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.gui.textfield.FBTextFieldMoney;
import com.dortevia.plugins.shipexpress.model.ProductRow;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.sdk.constants.CountryConst;

import java.awt.GridBagLayout;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Edits the customs settings of one product: country of origin, tariff number, metadata, customs
 * value, description and SKU. One row per product.
 */
public class ProductTableDialogContentPanel extends DialogContentPanel<ProductRow> {
    private final JComboBox<String> cboProduct = new JComboBox<>();
    private final FBConstComboBox<CountryConst> cboCountry = new FBConstComboBox<>();
    private final FBTextField txtTariff = new FBTextField();
    private final FBTextField txtMetadata = new FBTextField();
    private final FBTextFieldMoney txtValue = new FBTextFieldMoney();
    private final FBTextField txtDescription = new FBTextField();
    private final FBTextField txtSku = new FBTextField();
    /**
     * These rows are set in init and read by isDataValidSimple, so init must run before any
     * validation.
     */
    private List<ProductRow> rows;
    /** Id of the row being edited, kept while its product stays the same. */
    private int productId;
    /**
     * A value of zero or less leaves the product combo enabled; a positive value selects that
     * product and disables the combo.
     */
    private final int recordProductId;

    public ProductTableDialogContentPanel(int recordProductId) {
        this.recordProductId = recordProductId;
        setLayout(new GridBagLayout());
        addRow("Product:", cboProduct);
        addRow("Country of Origin:", cboCountry);
        addRow("Tariff #:", txtTariff);
        addRow("Metadata:", txtMetadata);
        addRow("Customs Item Value:", txtValue);
        addRow("Customs Item Description:", txtDescription);
        addRow("SKU:", txtSku);
        // The country choices are loaded after the rows are laid out.
        cboCountry.init(CountryConst.values());
    }

    @Override
    public void init(List<ProductRow> rows) {
        this.rows = rows;
        // In a product's view its product is selected and fixed.
        loadProducts(cboProduct, recordProductId);
        // For example, 0 leaves the combo enabled with nothing selected, while 42 disables it with
        // product 42's number selected if the cache has it.
        cboProduct.setEnabled(recordProductId <= 0);
    }

    /**
     * Adds the client's products by number and selects the one with this id (none when no product
     * has it).
     */
    public static void loadProducts(JComboBox<String> combo, int productId) {
        // Items are added in cache order. When no product has the id, setSelectedItem(null) leaves
        // the combo with no selection.
        List<ProductSearchImpl> products = CacheListType.PRODUCT.getList();
        products.forEach(product -> combo.addItem(product.getProductNum()));
        combo.setSelectedItem(products.stream().filter(product -> product.getId() == productId)
                .map(ProductSearchImpl::getProductNum).findFirst().orElse(null));
    }

    @Override
    public boolean isDataValidSimple() {
        // A missing product fails here, and getErrorMessage uses the same test to choose its
        // message.
        if (cboProduct.getSelectedItem() == null) {
            return false;
        }
        ProductRow row = getSettings();
        // Any row in the list for which isSame holds against the built row makes the entry
        // invalid.
        return rows.stream().noneMatch(other -> other.isSame(row));
    }

    @Override
    public String getErrorMessage() {
        // Any failure other than a missing product is reported as a duplicate row, because that is
        // the only other way validation fails.
        return cboProduct.getSelectedItem() == null ? "You must select a product." : "This product already has a row.";
    }

    /**
     * A product missing from the list (such as an inactive one) is added so it stays selected.
     */
    @Override
    public void setSettings(ProductRow row) {
        // The id is kept so that getSettings can still return it when the product number is not
        // found in the cache.
        productId = row.getProductId();
        // The cast assumes the combo keeps its default model, and an index below 0 means the
        // number is not yet listed.
        if (row.getProductNum() != null && ((DefaultComboBoxModel<String>) cboProduct.getModel())
                .getIndexOf(row.getProductNum()) < 0) {
            cboProduct.addItem(row.getProductNum());
        }
        cboProduct.setSelectedItem(row.getProductNum());
        // A null code, or a code that matches no country, passes -1 to the country combo.
        CountryConst country = row.getCountryCode() == null ? null : CountryConst.getConstantByCode(row.getCountryCode());
        cboCountry.setSelectedID(country == null ? -1 : country.getId());
        txtTariff.setText(row.getTariffNumber());
        txtMetadata.setText(row.getMetadata());
        txtValue.setMoney(row.getCustomsItemValue());
        txtDescription.setText(row.getDescription());
        txtSku.setText(row.getSku());
    }

    @Override
    public ProductRow getSettings() {
        String num = (String) cboProduct.getSelectedItem();
        // A product found by number supplies its own id. Otherwise the id saved by setSettings is
        // used, which stays 0 if setSettings was never called.
        ProductSearchImpl product = CacheListType.PRODUCT.getByProperty(p -> Objects.equals(p.getProductNum(), num));
        // With no country selected, the row's country code is null.
        CountryConst country = cboCountry.getSelectedConst();
        return ProductRow.newBuilder()
                .withProductId(product != null ? product.getId() : productId)
                .withProductNum(num)
                .withCountryCode(country == null ? null : country.getCode())
                .withTariffNumber(txtTariff.getText())
                .withMetadata(txtMetadata.getText())
                .withCustomsItemValue(txtValue.getMoney())
                .withDescription(txtDescription.getText())
                .withSku(txtSku.getText())
                .build();
    }

    @Override
    public String getTitle() {
        return "Product Customs Settings";
    }
}
