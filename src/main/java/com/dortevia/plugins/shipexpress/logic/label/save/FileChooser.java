/*
 * Applies the chooser to single files and opens, deletes or launches the selected one. Every
 * method acts on selected, so an approved selectFile or a setSelected call must come first.
 */
package com.dortevia.plugins.shipexpress.logic.label.save;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JFileChooser;

public class FileChooser extends ChooserHelper {
    public FileChooser(String defaultTitle, String defaultButtonText, String defaultFileName) {
        super(defaultTitle, defaultButtonText, defaultFileName);
    }

    @Override
    protected int getSelectionMode() {
        return JFileChooser.FILES_ONLY;
    }

    public Writer openWriting() throws IOException {
        // The writer wraps the buffered file stream using the platform default charset.
        return new OutputStreamWriter(openForWriting(selected));
    }

    public OutputStream openWriteStream() throws IOException {
        return openForWriting(selected);
    }

    public Reader openReading() throws IOException {
        return openReader(selected);
    }

    public InputStream openReadStream() throws IOException {
        return openReadStream(selected);
    }

    public boolean deleteFile() {
        // Returns false, without throwing, when the file could not be deleted.
        return selected.delete();
    }

    public void openFile() throws IOException {
        super.openFile(selected);
    }
}
