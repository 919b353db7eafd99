package com.dortevia.plugins.shipexpress.logic.label.save;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

/**
 * Chooses a directory, then creates or opens named files inside it.
 */
public class DirectoryChooser extends ChooserHelper {
    public DirectoryChooser(String defaultTitle, String defaultButtonText) {
        // The empty default file name means no file is preselected in the chosen directory.
        super(defaultTitle, defaultButtonText, "");
    }

    public OutputStream openForWriting(String name) throws IOException {
        // If no directory has been selected, selected is null and the name is resolved against the
        // working directory.
        File file = new File(selected, name);
        return openForWriting(file);
    }

    /**
     * Opens the file specified by the named parameter.
     *
     * @param name the name of the file that should be opened.
     * @throws IOException if the file cannot be opened.
     */
    public void openFile(String name) throws IOException {
        File file = new File(selected, name);
        super.openFile(file);
    }

    @Override
    protected int getSelectionMode() {
        return JFileChooser.DIRECTORIES_ONLY;
    }
}
