/*
 * Wraps the product section's list of rows, made with newBuilder().withRows(list).build(). The
 * list reference passes from the builder to the instance unchanged, so the caller's list and this
 * object share one list. rows stays null if withRows is never called, and setRows can replace it
 * after build.
 */
package com.dortevia.plugins.shipexpress.settings;

import com.dortevia.plugins.shipexpress.model.ProductRow;

import java.util.List;

/**
 * A class that identifies settings for Product section.
 * <p>
 * DTO.
 * <p>
 */
public final class ProductSettings {

    private List<ProductRow> rows;

    private ProductSettings(Builder builder) {
        setRows(builder.rows);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<ProductRow> getRows() {
        return rows;
    }

    public void setRows(List<ProductRow> rows) {
        this.rows = rows;
    }

    public static final class Builder {
        private List<ProductRow> rows;

        private Builder() {
        }

        public Builder withRows(List<ProductRow> val) {
            rows = val;
            return this;
        }

        public ProductSettings build() {
            return new ProductSettings(this);
        }
    }
}
