/*
 * Wraps a BillingInfoContent in a TableDialog without the "Save & Next" button and passes one
 * CustomerRow in and out of that content.
 */
package com.dortevia.plugins.shipexpress.ui.billing;

import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;

/**
 * Shows one billing row in a BillingInfoContent, read-only or editable; Save (100) keeps the edit.
 */
public class BillingInfoDialog extends TableDialog {
    private final BillingInfoContent content;

    public BillingInfoDialog() {
        this(new BillingInfoContent());
    }

    /**
     * The content instance is passed to super and also kept here, so setReadOnly, setData and
     * getData reach the panel that is on screen.
     */
    private BillingInfoDialog(BillingInfoContent content) {
        super(content, false);
        this.content = content;
        setTitle("Billing Info");
    }

    public void setReadOnly(boolean readOnly) {
        content.setReadOnly(readOnly);
    }

    public void setData(CustomerRow row) {
        content.setSettings(row);
        // Packs after loading, so the dialog resizes to fit the new content.
        pack();
    }

    public CustomerRow getData() {
        return content.getSettings();
    }
}
