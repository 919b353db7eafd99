/*
 * Checkbox that collects one InsuranceInfo for a batch. init seeds an amount with the given Money
 * and the home currency, and checking the box opens a dialog prefilled with it. The listener
 * receives the dialog's insurance when it is saved with a nonzero amount, and null in every other
 * case, including unchecking the box.
 */
package com.dortevia.plugins.shipexpress.ui.insurance.batch;

import com.evnt.util.Money;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Currency;
import com.dortevia.plugins.shipexpress.model.InsuranceInfo;

import java.util.function.Consumer;

import javax.swing.JCheckBox;

public class BatchInsuranceButton extends JCheckBox {

    protected Consumer<InsuranceInfo> receiveFunction;
    protected InsuranceInfo insurance;
    protected Currency initialCurrency;

    public BatchInsuranceButton() {
        initComponents();
    }

    /**
     * Must run before the first click, because btnPressed calls receiveFunction.
     */
    public void init(Consumer<InsuranceInfo> activateListener, Money initialMoney) {
        initInsurance(initialMoney, DataManager.getHomeCurrency());
        this.receiveFunction = activateListener;
    }

    protected void initInsurance(Money initialMoney, Currency initialCurrency) {
        insurance = new InsuranceInfo();
        insurance.setAmount(initialMoney);
        insurance.setCurrency(initialCurrency);
    }

    protected void btnPressed() {
        if(isSelected()){
            BatchInsuranceDialog dialog = new BatchInsuranceDialog();
            dialog.init();
            dialog.setInsurance( insurance );
            dialog.setVisible(true);
            // A saved amount equal to new Money(0L) counts as a cancel: the listener gets null and
            // the box is unchecked.
            if(dialog.getSaveOption() == 200 && !dialog.getInsurance().getAmount().equals(new Money(0L))){
                receiveFunction.accept(dialog.getInsurance());
            } else {
                receiveFunction.accept(null);
                this.setSelected(false);
            }
            this.firePropertyChange("Insurance", null, insurance);
        }else{
            // Clear the insurance when the box is unchecked
            receiveFunction.accept(null);
        }
    }

    public InsuranceInfo getInsurance() {
        return insurance;
    }

    public void setInsurance(InsuranceInfo insurance) {
        this.insurance = insurance;
        // setSelected fires no action event, so this checks the box without opening the dialog or
        // calling the listener.
        this.setSelected(true);
    }

    protected void initComponents() {
        this.setText("Use Insurance");
        this.addActionListener(e -> btnPressed());
    }
}
