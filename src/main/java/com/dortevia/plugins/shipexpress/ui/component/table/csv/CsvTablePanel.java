/*
 * Table panel with a CSV drop-down that offers export and import ("Update Table"). Both actions
 * first pick a file into the shared fileHandler field and then run their handler through a
 * GenericBouncyDialog, so the handler reads the file chosen just before. Import parses through
 * CsvTableLogic, checks each row with the config's dialog panel and then the whole table, and only
 * then merges the rows into the current ones; any failure leaves the table unchanged. Export
 * merges the current rows over the config's template rows before writing. init(CsvTableConfig)
 * must run before either action, because only it sets logic and config.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.csv;

import com.evnt.util.Util;
import com.dortevia.gui.util.GenericBouncyDialog;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.logic.label.save.FileChooser;
import com.dortevia.plugins.shipexpress.ui.component.dropdown.PluginDropDownButton;
import com.dortevia.plugins.shipexpress.ui.component.table.TablePanel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableModel;
import com.dortevia.util.logging.FBLogger;

import java.awt.BorderLayout;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class CsvTablePanel <T extends CsvTableRow> extends TablePanel<T> {
    private FileChooser fileHandler;
    private CsvTableLogic<T> logic;
    private String defaultFileName;
    private CsvTableConfig<T> config;

    private static final String IMAGE_LARGE_IMPORT = "/images/csvImport32.png";
    private static final String IMAGE_LARGE_EXPORT = "/images/csvExport32.png";
    private static final String IMAGE_MEDIUM_IMPORT = "/images/csvImport24.png";
    private static final String IMAGE_MEDIUM_EXPORT = "/images/csvExport24.png";
    private static final String IMAGE_HUGE_IMPORT = "/images/csvImport48.png";
    private static final String IMAGE_HUGE_EXPORT = "/images/csvExport48.png";
    private static final String IMAGE_SMALL_IMPORT = "/images/csvImport16.png";
    private static final String IMAGE_SMALL_EXPORT = "/images/csvExport16.png";

    public CsvTablePanel() {
        initComponents();
    }

    /**
     * The config serves both as the base panel's dialog supplier and as the CSV logic's settings.
     * A default file name containing "customer", in any letter case, hides the CSV drop-down.
     */
    public void init(CsvTableConfig<T> initObject) {
        super.init(initObject::getDialogContentPanel);
        setTableModel(new TableModel<>(initObject.getHeaders()));
        logic = new CsvTableLogic<>(initObject);
        defaultFileName = initObject.getDefaultFileName();
        config = initObject;
        if (defaultFileName.toLowerCase().contains("customer")) {
            pnlBelowButtons.setVisible(false);
        }
    }

    /**
     * Blocked so that each instance is set up through a CSV config, which the logic and config
     * fields depend on.
     */
    @Override
    public void init(Supplier<DialogContentPanel<T>> dialogContentSupplier, List<String> headers) {
        throw new UnsupportedOperationException("Can't use this method");
    }

    private void btnExportActionPerformed() {
        selectFile("Specify Destination", "Export");
        if (fileHandler.hasSelected()) {
            new GenericBouncyDialog("CSV Export", "Exporting CSV to file.", null, this::handleFileExport);
        }
    }

    private void handleFileExport() {
        try {
            List<T> data = getData();
            List<T> template = config.getTemplate();
            // Table rows replace the template rows they match; template rows with no match are
            // written first, then all table rows.
            List<T> toExport = merge(data, template);
            // The writer is closed also when writeCsv throws.
            try (Writer writer = fileHandler.openWriting()) {
                logic.writeCsv(toExport, writer);
            }
            // Reached only after the write has succeeded and the writer is closed.
            handleOpeningFile();
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog("Failed to export CSV data. \n" + e.getMessage(), "Error");
            FBLogger.error("Failed to export CSV data", e);
        }
    }

    private void handleOpeningFile() {
        int option = UtilGui.showConfirmDialog("Would you like to open the exported file?", "Success", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            try {
                fileHandler.openFile();
            } catch (Exception e) {
                UtilGui.showErrorMessageDialog(e.getMessage(), "Failed to Open");
                FBLogger.error("Failed to open CSV file", e);
            }
        }
    }

    private void selectFile(String dialogTitle, String buttonText) {
        // Each action gets a new chooser; the handler that runs next reads the file selected here.
        fileHandler = new FileChooser(dialogTitle, buttonText, defaultFileName);
        fileHandler.selectFile();
    }

    private void btnImportActionPerformed() {
        selectFile("Select File to Import", "Import");
        if (fileHandler.hasSelected()) {
            new GenericBouncyDialog("CSV Import", "Importing CSV file.", null, this::handleFileImport);
        }
    }

    private void handleFileImport() {
        try {
            // readData closes the reader itself. Parse, header or lookup errors are shown as a
            // list and end the import before any row changes.
            List<T> newData = logic.readData(fileHandler.openReading());
            if (logic.hasErrors()) {
                displayLogicErrors();
                return;
            }
            // Validation gets a LinkedList copy, because getInvalidRowErrors removes and re-adds
            // rows while it runs.
            List<String> invalidRows = getInvalidRowErrors(new LinkedList<>(newData));
            if (!Util.isEmpty(invalidRows)) {
                String rowErrors = String.join(" \n\t", invalidRows);
                throw new Exception(MessageFormat.format("Invalid data: \n{0}", rowErrors));
            }
            String docError = config.isTableValid(newData);
            if (!Util.isEmpty(docError)) {
                throw new Exception(docError);
            }
            // Imported rows replace the current rows they match and are appended after the current
            // rows that remain. The delete prompt follows only a successful update.
            setData(merge(newData, getData()));
            handleFileDelete();
        } catch (Exception e) {
            UtilGui.showErrorMessageDialog("Failed to import CSV data. \n" + e.getMessage(), "Error");
            FBLogger.error("Failed to import CSV data", e);
        }
    }

    /**
     * Copies both lists, removes from the old copy the first row that each new row isSame to, then
     * appends all new rows. Example: new [A] and old [A', B], with A the same as A', give [B, A].
     * Each new row removes at most one old row, and neither argument list is changed.
     */
    private List<T> merge(List<T> newData, List<T> oldData) {
        oldData = new ArrayList<>(oldData);
        newData = new ArrayList<>(newData);
        for (T item : newData) {
            for (T toCompare : oldData) {
                if (item.isSame(toCompare)) {
                    oldData.remove(toCompare);
                    break;
                }
            }
        }
        oldData.addAll(newData);
        return oldData;
    }

    /**
     * Checks each row with a fresh dialog panel that is initialised with every other row. The row
     * is taken out at index i and put back at the same index, so the order is kept for the next
     * pass. Reported numbers are zero-based, so the first data row shows as Row 0.
     */
    private List<String> getInvalidRowErrors(LinkedList<T> data) {
        List<String> rowErrors = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            T datum = data.get(i);
            data.remove(i);
            DialogContentPanel<T> panel = config.getDialogContentPanel();
            panel.init(data);
            panel.setSettings(datum);
            if (!panel.isDataValidSimple()) {
                rowErrors.add(MessageFormat.format("Row {0}: {1}", i, panel.getErrorMessage()));
            }
            data.add(i, datum);
        }
        return rowErrors;
    }

    private void handleFileDelete() {
        int option = UtilGui.showConfirmDialog("Would you like to delete the file?", "", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            if (fileHandler.deleteFile()) {
                UtilGui.showMessageDialog("File deleted successfully.");
            } else {
                UtilGui.showMessageDialog("Failed to delete file.");
            }
        }
    }

    /**
     * Joins the errors one per line into a single dialog.
     */
    private void displayLogicErrors() {
        UtilGui.showErrorMessageDialog(String.join("\n", logic.getErrors()), "Error");
    }

    /**
     * Runs from the constructor, before init, so the drop-down exists even when init later hides
     * its panel. The "Update Table" item starts an import.
     */
    private void initComponents() {
        JMenuItem btnExport = new JMenuItem();
        btnExport.setText("Export");
        btnExport.addActionListener(e -> btnExportActionPerformed());
        btnExport.setIcon(getIcon(IMAGE_SMALL_EXPORT));
        JMenuItem btnImport = new JMenuItem();
        btnImport.setText("Update Table");
        btnImport.addActionListener(e -> btnImportActionPerformed());
        btnImport.setIcon(getIcon(IMAGE_SMALL_IMPORT));

        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(btnExport);
        popupMenu.add(btnImport);
        PluginDropDownButton dropDownButton = new PluginDropDownButton();
        dropDownButton.init(null, getIcon(IMAGE_MEDIUM_EXPORT), popupMenu);
        dropDownButton.setToolTipText("Display CSV options.");
        pnlBelowButtons.add(dropDownButton, BorderLayout.CENTER);
    }
}
