package com.dortevia.plugins.shipexpress.logic.label.print;

import com.evnt.util.Util;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;

import java.awt.Point;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.JComponent;

/**
 * Dialog for choosing a printer. It holds a print attribute set, defaulting to one copy, that is
 * passed to the system print dialog.
 */
public class PrintSelector extends PluginDialog {
    private PrintRequestAttributeSet attributeSet;

    public PrintSelector() {
        pack();
        setLocationRelativeTo(this.getOwner());
        attributeSet = new HashPrintRequestAttributeSet();
        // ServiceUI.printDialog writes the user's choices back into this set, so the same set
        // carries them from one call to the next.
        attributeSet.add(new Copies(1));
    }

    public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
        this.attributeSet = attributeSet;
    }

    /**
     * Opens a dialog box to allow the user to select a {@link PrintService}.
     *
     * @param flavor the {@link DocFlavor} that the user will need to print to the selected printer.
     * @param parent the {@link JComponent} that this dialog will be popped up relative to.
     * @return the selected {@link PrintService} or null.
     */
    public PrintService selectPrintService(DocFlavor flavor, JComponent parent) {
        // Only printers that accept the given flavor are offered.
        PrintService[] printServices = getPrinterServices(flavor);
        if (Util.isEmpty(printServices)) {
            UtilGui.showErrorMessageDialog("No valid printers found!", "Error");
            return null;
        }

        PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        return selectFromList(printServices, defaultPrintService, flavor, parent);
    }

    /**
     * parent must be non-null and showing on screen, since getLocationOnScreen throws otherwise.
     * The dialog is placed at parent's center: for example, a 400x300 parent at (100,50) gives
     * (300,200).
     */
    public PrintService selectFromList(PrintService[] serviceList, PrintService defaultService, DocFlavor flavor, JComponent parent) {
        int xCenter = parent.getWidth() / 2;
        int yCenter = parent.getHeight() / 2;
        Point location = parent.getLocationOnScreen();

        int xLocation = location.x + xCenter;
        int yLocation = location.y + yCenter;

        // The owner is null, so the dialog is not tied to a parent frame. Returns null if the user
        // cancels.
        return ServiceUI.printDialog(null, xLocation, yLocation, serviceList, defaultService, flavor, attributeSet);
    }

    /**
     * Retrieves a list of printer services that support the specified flavor of printing.
     *
     * @param flavor the {@link DocFlavor} that is supported by the printer services.
     * @return an array of {@link PrintService} objects.
     */
    private PrintService[] getPrinterServices(DocFlavor flavor) {
        return PrintServiceLookup.lookupPrintServices(flavor, null);
    }

    /**
     * Matches printer names case-insensitively and returns the first match, or null if none
     * matches. Only printers supporting AUTOSENSE are searched.
     */
    public PrintService getServiceByName(String name) {
        PrintService[] printServices = getPrinterServices(DocFlavor.INPUT_STREAM.AUTOSENSE);
        for (PrintService printService : printServices) {
            if (printService.getName().equalsIgnoreCase(name)) {
                return printService;
            }
        }

        return null;
    }
}
