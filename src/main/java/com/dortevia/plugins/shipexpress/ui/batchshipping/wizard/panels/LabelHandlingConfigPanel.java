/*
 * Edits how purchased labels are handled: the label type, printing to a chosen printer, saving to
 * a directory or to one combined file, opening on completion, and saving the choices as defaults.
 * setConfig stores the caller's config object itself as a working config. The handlers write the
 * printer, destination, type and flags straight into that object, so setConfig must run before any
 * handler. getConfig builds a new config from the working printer and destination plus the current
 * control states. getErrors lists the required choices that are missing. Combining is offered only
 * for label types that support it, and toggling it clears the chosen destination.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping.wizard.panels;

import com.dortevia.gui.combobox.FBConstComboBox;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;
import com.dortevia.plugins.shipexpress.logic.label.print.PrintSelector;
import com.dortevia.plugins.shipexpress.logic.label.save.ChooserHelper;
import com.dortevia.plugins.shipexpress.logic.label.save.DirectoryChooser;
import com.dortevia.plugins.shipexpress.logic.label.save.FileChooser;
import com.dortevia.plugins.shipexpress.model.LabelHandlingConfig;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.swing.JButton;
import javax.swing.JCheckBox;

public class LabelHandlingConfigPanel extends PluginPanel {

    /**
     * The object given to setConfig, not a copy, so edits made here also show in the caller's
     * instance.
     */
    private LabelHandlingConfig config;
    private FBConstComboBox<LabelTypeEnum> cboLabelType;
    private JCheckBox chkPrint;
    private JButton btnChoosePrinter;
    private FBLabel lblPrintLocation;
    private JCheckBox chkSave;
    private JButton btnChooseSaveLocation;
    private FBLabel lblSaveLocation;
    private JCheckBox chkOpenUponCompletion;
    private JCheckBox chkCombine;
    private JCheckBox chkSaveDefaults;

    public LabelHandlingConfigPanel() {
        initComponents();

        // The combo is filled with every LabelTypeEnum value only after initComponents has created
        // it.
        cboLabelType.init(LabelTypeEnum.values());
    }

    /**
     * The printer button and printer name follow the checkbox, and the flag is copied into the
     * working config.
     */
    private void chkPrintActionPerformed() {
        btnChoosePrinter.setEnabled(chkPrint.isSelected());
        config.setShouldPrint(chkPrint.isSelected());
        lblPrintLocation.setEnabled(chkPrint.isSelected());
    }

    /**
     * Open upon completion is only enabled while saving, because it goes with saved files.
     */
    private void chkSaveActionPerformed() {
        btnChooseSaveLocation.setEnabled(chkSave.isSelected());
        chkOpenUponCompletion.setEnabled(chkSave.isSelected());
        lblSaveLocation.setEnabled(chkSave.isSelected());
        config.setShouldSave(chkSave.isSelected());
    }

    /**
     * Combining switches the chooser between one file and a directory, so the old destination no
     * longer fits and is dropped.
     */
    private void chkCombineActionPerformed() {
        clearFileSelection();
    }

    private void clearFileSelection() {
        config.setSaveDestination(null);
        lblSaveLocation.setText("");
    }

    /**
     * The printer list is limited to services that accept the doc flavor of the working config's
     * label type, which cboLabelTypeStateChanged keeps current.
     */
    private void btnChoosePrinterActionPerformed() {
        PrintSelector printSelector = new PrintSelector();
        setPrinter(printSelector.selectPrintService(config.getLabelTypeEnum().getDocFlavor(), this));
    }

    /**
     * With combine ticked, the user picks one file whose suggested name is shipping_labels
     * followed by a dot and the type's file suffix. Otherwise the user picks a directory for
     * separate files.
     */
    private void btnChooseSaveLocationActionPerformed() {
        ChooserHelper chooserHelper;
        if (chkCombine.isSelected()) {
            chooserHelper = new FileChooser("Save Destination", "Select", "shipping_labels." + config.getLabelTypeEnum().getFileSuffix());
        } else {
            chooserHelper = new DirectoryChooser("Save Destination", "Select");
        }
        chooserHelper.selectFile();
        setSaveLocation(chooserHelper.getSelected());
    }

    /**
     * A null selection clears both the destination and its label.
     */
    private void setSaveLocation(File selected) {
        config.setSaveDestination(selected);
        if (selected == null) {
            lblSaveLocation.setText("");
        } else {
            lblSaveLocation.setText(config.getSaveDestination().toString());
        }
    }

    /**
     * An empty list means the settings are usable. For example, print ticked with no printer and
     * save unticked, with a type selected, gives just the printer message. Both boxes unticked
     * gives only the print-or-save message.
     */
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>();
        if (chkPrint.isSelected()) {
            if (config.getPrintService() == null) {
                errors.add("No printer selected for printing.");
            }
        }
        if (chkSave.isSelected()) {
            if (config.getSaveDestination() == null) {
                errors.add("No destination specified to save files to.");
            }
        }
        if (cboLabelType.getSelectedID() == -1) {
            errors.add("No label type selected");
        }
        if (!chkPrint.isSelected() && !chkSave.isSelected()) {
            errors.add("You must choose either to print or save the label(s)");
        }
        return errors;
    }

    /**
     * Each call builds a new config. The flags come from the checkboxes and the type from the
     * combo, while the destination and printer come from the working config.
     */
    public LabelHandlingConfig getConfig() {
        return LabelHandlingConfig.newBuilder()
                .withSaveDestination(config.getSaveDestination())
                .withLabelTypeEnum(cboLabelType.getSelectedConst())
                .withOpenUponCompletion(chkOpenUponCompletion.isSelected())
                .withPrintService(config.getPrintService())
                .withSaveDestination(config.getSaveDestination())
                .withSaveDefaults(chkSaveDefaults.isSelected())
                .withShouldCombine(chkCombine.isSelected())
                .withShouldPrint(chkPrint.isSelected())
                .withShouldSave(chkSave.isSelected())
                .build();
    }

    /**
     * Checkboxes set through setSelected fire no action events, so the save and print handlers are
     * called directly to sync enabled states and flags. The saved destination and printer are then
     * reapplied so their labels show, and labelChanged decides whether combine is allowed.
     */
    public void setConfig(LabelHandlingConfig labelHandlingConfig) {
        this.config = labelHandlingConfig;
        cboLabelType.setSelectedID(config.getLabelTypeEnum().getId());
        chkPrint.setSelected(config.isShouldPrint());
        chkSave.setSelected(config.isShouldSave());
        chkOpenUponCompletion.setSelected(config.isOpenUponCompletion());
        chkCombine.setSelected(config.isShouldCombine());
        chkSaveDefaults.setSelected(config.isSaveDefaults());
        chkSaveActionPerformed();
        chkPrintActionPerformed();
        setSaveLocation(labelHandlingConfig.getSaveDestination());
        setPrinter(labelHandlingConfig.getPrintService());
        labelChanged();
    }

    /**
     * The printer's name is shown, or the label is blanked when none is chosen.
     */
    private void setPrinter(PrintService printService) {
        config.setPrintService(printService);
        if (config.getPrintService() != null) {
            lblPrintLocation.setText(config.getPrintService().getName());
        } else {
            lblPrintLocation.setText("");
        }
    }

    private void labelChanged() {
        // An ID of -1 means no selection; the type is only read once one is selected.
        if (cboLabelType.getSelectedID() != -1 && cboLabelType.getSelectedConst().isSupportsCombining()) {
            chkCombine.setEnabled(true);
            chkCombine.setToolTipText("Combine all labels into one file before printing/saving.");
        } else {
            // Unticking combine here fires no action, so its handler is run to drop a chosen file.
            if (chkCombine.isSelected()) {
                chkCombine.setSelected(false);
                chkCombineActionPerformed();
            }
            chkCombine.setEnabled(false);
            chkCombine.setToolTipText("Combining labels is disabled for the selected label type.");
        }
    }

    /**
     * The chosen type goes to config, whose type the printer and destination choosers read.
     */
    private void cboLabelTypeStateChanged() {
        config.setLabelTypeEnum(cboLabelType.getSelectedConst());
        labelChanged();
    }

    /**
     * The grid has eight rows of controls and a ninth empty row whose tiny weight takes spare
     * height. Only column 2, holding the printer and destination labels, grows with extra width.
     */
    private void initComponents() {
        FBLabel lblLabelType = new FBLabel();
        cboLabelType = new FBConstComboBox<>();
        chkPrint = new JCheckBox();
        btnChoosePrinter = new JButton();
        lblPrintLocation = new FBLabel();
        chkSave = new JCheckBox();
        btnChooseSaveLocation = new JButton();
        lblSaveLocation = new FBLabel();
        chkOpenUponCompletion = new JCheckBox();
        chkCombine = new JCheckBox();
        chkSaveDefaults = new JCheckBox();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {104, 94, 21, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        //---- lblLabelType ----
        lblLabelType.setText("Label Type:");
        add(lblLabelType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- cboLabelType ----
        cboLabelType.addChangeListener(e -> cboLabelTypeStateChanged());
        add(cboLabelType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- chkPrint ----
        chkPrint.setText("Print Labels");
        chkPrint.addActionListener(e -> chkPrintActionPerformed());
        add(chkPrint, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- btnChoosePrinter ----
        btnChoosePrinter.setText("Choose Printer");
        btnChoosePrinter.addActionListener(e -> btnChoosePrinterActionPerformed());
        add(btnChoosePrinter, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));
        add(lblPrintLocation, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- chkSave ----
        chkSave.setText("Save Labels");
        chkSave.addActionListener(e -> chkSaveActionPerformed());
        add(chkSave, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- btnChooseSaveLocation ----
        btnChooseSaveLocation.setText("Choose Save Location");
        btnChooseSaveLocation.addActionListener(e -> btnChooseSaveLocationActionPerformed());
        add(btnChooseSaveLocation, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));
        add(lblSaveLocation, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- chkOpenUponCompletion ----
        chkOpenUponCompletion.setText("Open Upon Completion");
        // It sits in column 1 only, indented under Save Labels, the option it depends on.
        add(chkOpenUponCompletion, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- chkCombine ----
        chkCombine.setText("Combine Labels");
        chkCombine.addActionListener(e -> chkCombineActionPerformed());
        add(chkCombine, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- chkSaveDefaults ----
        chkSaveDefaults.setText("Save Selection As Default");
        add(chkSaveDefaults, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 5), 0, 0));
    }
}
