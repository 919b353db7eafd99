/*
 * Holds the settings for a Swing file chooser and the file the user last approved. It opens that
 * file for byte or character reading or writing, or with the desktop's default application.
 * Subclasses decide whether files or directories can be picked through getSelectionMode.
 * selectFile shows the dialog and stores the result in selected, which the open helpers and
 * subclass methods then use.
 */
package com.dortevia.plugins.shipexpress.logic.label.save;

import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;

import java.awt.Desktop;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import javax.swing.JFileChooser;

public abstract class ChooserHelper {
    protected String defaultTitle;
    protected String defaultButtonText;
    protected String defaultFileName;

    /**
     * Null until a selection is approved or set, and reset to null whenever the dialog is
     * cancelled or closed.
     */
    protected File selected;

    protected ChooserHelper(String defaultTitle, String defaultButtonText, String defaultFileName) {
        this.defaultTitle = defaultTitle;
        this.defaultButtonText = defaultButtonText;
        this.defaultFileName = defaultFileName;
    }

    protected OutputStream openForWriting(File file) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(file));
    }

    protected Reader openReader(File file) throws IOException {
        return new BufferedReader(new FileReader(file));
    }

    protected InputStream openReadStream(File file) throws IOException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    private void selectFile(String dialogTitle, String buttonText, String defaultFileName, int selectionMode) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(dialogTitle);
        fileChooser.setApproveButtonText(buttonText);
        fileChooser.setFileSelectionMode(selectionMode);
        // Preselects the default name inside the chooser's default directory, so a defaultFileName
        // of labels.pdf becomes labels.pdf in that directory.
        File defaultFile = new File(fileChooser.getFileSystemView().getDefaultDirectory(), defaultFileName);
        fileChooser.setSelectedFile(defaultFile);

        // The open dialog is used even for saving, and the approve button text set above is what
        // the user sees. A fresh PluginDialog is the parent on each call.
        int option = fileChooser.showOpenDialog(new PluginDialog());

        selected = option == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
    }

    protected abstract int getSelectionMode();

    public void selectFile() {
        selectFile(defaultTitle, defaultButtonText, defaultFileName, getSelectionMode());
    }

    public boolean hasSelected() {
        return selected != null;
    }

    protected void openFile(File selected) throws IOException {
        // Launches the platform's associated application for the file, and throws IOException if
        // there is none or it cannot be started.
        Desktop.getDesktop().open(selected);
    }

    public void setSelected(File selected) {
        this.selected = selected;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getDefaultButtonText() {
        return defaultButtonText;
    }

    public void setDefaultButtonText(String defaultButtonText) {
        this.defaultButtonText = defaultButtonText;
    }

    public String getDefaultFileName() {
        return defaultFileName;
    }

    public void setDefaultFileName(String defaultFileName) {
        this.defaultFileName = defaultFileName;
    }

    public File getSelected() {
        return selected;
    }
}
