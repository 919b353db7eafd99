package com.dortevia.plugins.shipexpress.ui.insurance;

import com.evnt.util.Money;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;

/**
 * Edits the insurance of one package in an InsurancePanel. Save closes with 200, which the
 * insurance callers read as saved; Cancel and closing give DISCARD.
 */
public class InsuranceDialog extends TableDialog {
    private final InsurancePanel pnlInsurance;

    public InsuranceDialog() {
        this(new InsurancePanel());
    }

    private InsuranceDialog(InsurancePanel pnlInsurance) {
        // The private constructor takes the panel as a parameter so the validator lambda can
        // capture it, since a field cannot be read before super returns.
        super("Insurance", pnlInsurance, () -> isValid(pnlInsurance.getInsurance()), CANCEL, "Save", false);
        this.pnlInsurance = pnlInsurance;
    }

    /**
     * True for a positive amount; otherwise shows the error. Also used by MultiInsuranceDialog.
     */
    public static boolean isValid(InsuranceInfo insurance) {
        // Null, zero and negative amounts fail, for example 0.00 or -5.
        if (insurance.getAmount() == null || insurance.getAmount().compareTo(new Money(0L)) <= 0) {
            UtilGui.showErrorMessageDialog("The insured amount must be greater than 0.", "Error");
            return false;
        }
        return true;
    }

    public void init() {
        pnlInsurance.init();
    }

    public void setInsurance(InsuranceInfo insurance) {
        pnlInsurance.setInsurance(insurance);
        pack();
    }

    public InsuranceInfo getInsurance() {
        return pnlInsurance.getInsurance();
    }
}
