// Stand-in for the client SDK's money field: a text field holding a Money amount.
package com.dortevia.gui.textfield;

import com.evnt.util.Money;

import javax.swing.SwingConstants;

public class FBTextFieldMoney extends FBTextField {
    public FBTextFieldMoney() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setMoney(Money.ZERO);
    }

    /** The amount typed; an empty or unreadable text counts as zero. */
    public Money getMoney() {
        try {
            return getText().isBlank() ? Money.ZERO : new Money(getText());
        } catch (NumberFormatException e) {
            return Money.ZERO;
        }
    }

    /** Shows the amount formatted ($1,234.50); null clears the field. */
    public void setMoney(Money money) {
        setText(money == null ? "" : money.toFullString());
    }
}
