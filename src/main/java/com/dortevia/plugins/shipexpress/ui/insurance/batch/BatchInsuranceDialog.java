package com.dortevia.plugins.shipexpress.ui.insurance.batch;

import com.dortevia.plugins.shipexpress.ui.insurance.InsuranceDialog;

/**
 * The insurance of every package of a batch: the single-package dialog (200 = saved).
 */
public class BatchInsuranceDialog extends InsuranceDialog {

    public BatchInsuranceDialog() {
        // Only the title differs; the panel, validation and close codes are inherited.
        setTitle("Batch Insurance");
    }
}
