package com.dortevia.plugins.shipexpress.ui.purchaseLabel;

import com.evnt.util.Money;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;

/**
 * Asks the user to confirm a purchase at the given price: Purchase closes with 100, Cancel and
 * closing with DISCARD.
 */
public class PurchaseConfirmationDialog extends TableDialog {

    public PurchaseConfirmationDialog(Money price) {
        // The check always passes, so Purchase always closes with ACCEPT.
        super("Purchase Confirmation", message(price), () -> true, ACCEPT, "Purchase", false);
    }

    private static FBLabel message(Money price) {
        FBLabel label = new FBLabel();
        // price must not be null.
        label.setText("Purchase for " + price.toFullString() + "?");
        return label;
    }
}
