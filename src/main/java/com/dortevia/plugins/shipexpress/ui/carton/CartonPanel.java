/*
 * Lets the user describe a quote's cartons in one of two modes chosen by radio buttons. One mode
 * is custom cartons edited in a table backed by a CartonManager; the other is a count of one
 * carrier packaging sharing a total weight. init must run before getCartonManager or
 * redistributeWeight, since both use the manager it stores. isDataValid checks only the packaging
 * mode, and getPredefinedCartons then reads those fields.
 */
package com.dortevia.plugins.shipexpress.ui.carton;

import com.evnt.util.Quantity;
import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.constants.CarrierPackagingEnum;
import com.dortevia.plugins.shipexpress.logic.CartonManager;
import com.dortevia.plugins.shipexpress.model.Carton;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.editable.EditableTablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Cartons of a quote: either custom cartons edited in a table (weight, length, width, height), or
 * a count of one carrier packaging with a total weight.
 */
public class CartonPanel extends PluginPanel {
    private final JRadioButton rdoCustom = new JRadioButton("Custom Cartons", true);
    private final JRadioButton rdoPredefined = new JRadioButton("Carrier Packaging");
    private final EditableTablePanel<Carton> tblCartons = new EditableTablePanel<>();
    private final FBConstComboBox<CarrierPackagingEnum> cboPackaging = new FBConstComboBox<>();
    /**
     * Starts at 1 and ranges from 1 to 999 in steps of 1, so getCount is at least 1.
     */
    private final JSpinner spnCount = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
    private final FBTextField txtWeight = new FBTextField();
    private final JPanel pnlPredefined = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * Set only by init and null until then.
     */
    private CartonManager cartonManager;

    public CartonPanel() {
        super();
        setLayout(new BorderLayout());
        // The group makes the two buttons exclusive, so only one mode's inputs show at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(rdoCustom);
        group.add(rdoPredefined);
        rdoCustom.addActionListener(e -> showSelected());
        rdoPredefined.addActionListener(e -> showSelected());
        JPanel pnlChoice = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlChoice.add(rdoCustom);
        pnlChoice.add(rdoPredefined);
        FBLabel lblCount = new FBLabel();
        lblCount.setText("Count:");
        FBLabel lblWeight = new FBLabel();
        lblWeight.setText("Total Weight:");
        txtWeight.setColumns(6);
        pnlPredefined.add(cboPackaging);
        pnlPredefined.add(lblCount);
        pnlPredefined.add(spnCount);
        pnlPredefined.add(lblWeight);
        pnlPredefined.add(txtWeight);
        tblCartons.setPreferredSize(new Dimension(450, 130));
        add(pnlChoice, BorderLayout.NORTH);
        add(tblCartons, BorderLayout.CENTER);
        add(pnlPredefined, BorderLayout.SOUTH);
        cboPackaging.init(CarrierPackagingEnum.values());
        // Custom mode is selected at start, so this call hides the packaging row.
        showSelected();
    }

    /**
     * Shows the manager's cartons; the weight unit of the manager is used for all weights.
     */
    public void init(CartonManager cartonManager) {
        this.cartonManager = cartonManager;
        // The weight header carries the manager's unit; an abbreviation of "kg" gives "Weight
        // (kg)". defaultCarton supplies the values for each row added to the table.
        tblCartons.init(List.of("Weight (" + cartonManager.getWeightUom().getAbbreviation() + ")",
                "Length", "Width", "Height"), cartonManager::defaultCarton);
        tblCartons.setData(cartonManager.getCartonList());
        // A missing total is computed first, so the toString call below does not run on null.
        if (cartonManager.getTotalWeight() == null) {
            cartonManager.recalculateTotalWeight();
        }
        txtWeight.setText(cartonManager.getTotalWeight().toString());
    }

    private void showSelected() {
        tblCartons.setVisible(rdoCustom.isSelected());
        pnlPredefined.setVisible(rdoPredefined.isSelected());
        // revalidate lays the panel out again after components are shown or hidden.
        revalidate();
    }

    public boolean isPredefinedSelected() {
        return rdoPredefined.isSelected();
    }

    @Override
    public boolean isDataValid() {
        // In custom mode nothing is checked here.
        if (!isPredefinedSelected()) {
            return true;
        }
        if (cboPackaging.getSelectedConst() == null) {
            showErrorDialog("You must select a carrier packaging.");
            return false;
        }
        try {
            // A total of "0" or below gets the greater-than-zero message, and text that makes
            // parsing throw NumberFormatException, such as "abc", gets the number message.
            if (new Quantity(txtWeight.getText()).lessThanOrEqualTo(Quantity.ZERO)) {
                showErrorDialog("The total weight must be greater than 0.");
                return false;
            }
        } catch (NumberFormatException e) {
            showErrorDialog("The total weight must be a number.");
            return false;
        }
        return true;
    }

    /**
     * The manager holding the cartons of the table.
     */
    public CartonManager getCartonManager() {
        // Commits any cell still being edited, so its value is part of getData.
        tblCartons.stopEditing();
        // Clearing and refilling keeps the manager's own list object and replaces its contents
        // with the table's rows.
        cartonManager.getCartonList().clear();
        cartonManager.getCartonList().addAll(tblCartons.getData());
        return cartonManager;
    }

    /**
     * Call after isDataValid.
     */
    public PredefinedCartons getPredefinedCartons() {
        // The text is parsed again here, so calling this before isDataValid can throw on bad
        // input.
        return new PredefinedCartons(cboPackaging.getSelectedConst(), (Integer) spnCount.getValue(),
                new Quantity(txtWeight.getText()));
    }

    /**
     * Spreads the shipment's total weight evenly over the table's cartons.
     */
    public void redistributeWeight() {
        // Goes through getCartonManager, so table edits reach the manager before the weight is
        // spread; the table is then reloaded with the result.
        getCartonManager().redistributeCartonWeight();
        tblCartons.setData(cartonManager.getCartonList());
    }

    /**
     * A count of one carrier packaging sharing a total weight.
     */
    public static class PredefinedCartons {
        /**
         * The fields are final and set once by the constructor, so each instance is a fixed
         * snapshot of the packaging inputs.
         */
        private final CarrierPackagingEnum carton;
        private final int count;
        private final Quantity weight;

        public PredefinedCartons(CarrierPackagingEnum carton, int count, Quantity weight) {
            this.carton = carton;
            this.count = count;
            this.weight = weight;
        }

        public CarrierPackagingEnum getCarton() {
            return carton;
        }

        public int getCount() {
            return count;
        }

        public Quantity getWeight() {
            return weight;
        }
    }
}
