package com.dortevia.plugins.shipexpress.ui.insurance;

import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.ui.insurance.multiinsurance.MultiInsuranceDialog;

import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.JCheckBox;

/**
 * Checkbox that opens an insurance dialog when ticked and reports the result through the callback
 * given to init. The box stays ticked only after a save.
 */
public class InsuranceButton extends JCheckBox {

    protected BiConsumer<Map<String, InsuranceInfo>,Boolean> receiveFunction;
    protected Map<String, InsuranceInfo> idToInsuranceMap;

    public InsuranceButton() {
        initComponents();
    }

    /**
     * Must be called before the first click, because btnPressed uses receiveFunction and
     * idToInsuranceMap. The map is kept by reference, not copied. The listener is told at once
     * whether the packages are insured, as isSelected says.
     */
    public void init(BiConsumer<Map<String, InsuranceInfo>,Boolean> activateListener, Map<String, InsuranceInfo> initialIdToInsuranceMap, boolean isSelected) {
        this.idToInsuranceMap = initialIdToInsuranceMap;
        this.receiveFunction = activateListener;
        this.setSelected(isSelected);
        activateListener.accept(initialIdToInsuranceMap, isSelected);
    }

    protected void btnPressed() {
        if(isSelected()){
            // Let user add/edit insurance on the package(s)
            if(idToInsuranceMap.size() > 1){ // There is more than one package, use multi-insurance dialog
                MultiInsuranceDialog dialog = new MultiInsuranceDialog();
                dialog.init();
                dialog.setInsurance(idToInsuranceMap);
                dialog.setVisible(true);
                if(dialog.getSaveOption() == 200){
                    idToInsuranceMap = dialog.getData();
                    receiveFunction.accept(idToInsuranceMap,true);
                    setSelected(true);
                } else {
                    receiveFunction.accept(idToInsuranceMap,false);
                    setSelected(false);
                }
            } else { // There is only one package, use single-insurance dialog
                InsuranceDialog dialog = new InsuranceDialog();
                dialog.init();
                // This assumes exactly one entry. An empty map makes next() throw
                // NoSuchElementException.
                dialog.setInsurance( idToInsuranceMap.values().iterator().next() ); // Get the first (only) one
                dialog.setVisible(true);
                if(dialog.getSaveOption() == 200){
                    // Writes into the caller's map through the entry, so the caller sees the
                    // change even without the callback.
                    idToInsuranceMap.entrySet().iterator().next().setValue( dialog.getInsurance() );
                    receiveFunction.accept(idToInsuranceMap,true);
                    setSelected(true);
                } else {
                    receiveFunction.accept(idToInsuranceMap,false);
                    setSelected(false);
                }
            }
            // The old value is null, so this event fires on every ticked click, whether the dialog
            // was saved or cancelled.
            this.firePropertyChange("Insurance", null, idToInsuranceMap);
        }else{
            // Report the packages as not insured
            receiveFunction.accept(idToInsuranceMap,false);
        }
	}

    protected void initComponents() {
        this.setText("Use Insurance");
        this.addActionListener(e -> btnPressed());
    }
}
