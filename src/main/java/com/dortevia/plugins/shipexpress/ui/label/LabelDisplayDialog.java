/*
 * Opens a frame that loads label bytes from an http(s) URL or a file path. It picks how to show
 * them from their leading bytes and wraps the result in a scroll pane sized to fit, up to 900 by
 * 900 pixels. Any failure in reading or rendering is logged and shown as text in place of the
 * label.
 */
package com.dortevia.plugins.shipexpress.ui.label;

import com.dortevia.util.logging.FBLogger;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Window showing one label document, read from a URL or a local file: PDF pages as images, a PNG
 * as it is, anything else (ZPL) as text. It is not modal: setVisible returns at once and closing
 * the window disposes it.
 */
public class LabelDisplayDialog extends JFrame {
    /**
     * Resolution at which each PDF page is rendered to an image.
     */
    private static final int DPI = 96;

    public LabelDisplayDialog(String urlOrPath) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JComponent content;
        try {
            // Exceptions from both reading and rendering are caught here, so the window still
            // opens, showing the error message.
            content = toComponent(read(urlOrPath));
        } catch (Exception e) {
            FBLogger.error(e);
            content = new JLabel("Failed to load the label: " + e.getMessage());
        }
        JScrollPane scrollPane = new JScrollPane(content);
        // Scrolls 16 pixels per arrow or wheel step.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        getContentPane().add(scrollPane);
        pack();
        Dimension size = getSize();
        // pack gives the natural size, and each side is then capped at 900. For example, a
        // 1200x800 render becomes a 900x800 window, and the scroll pane covers the rest.
        setSize(Math.min(size.width, 900), Math.min(size.height, 900));
        // A null parent centers the window on the screen.
        setLocationRelativeTo(null);
    }

    private static byte[] read(String urlOrPath) throws Exception {
        // Only the http and https prefixes are fetched over the network; everything else is read
        // as a file path.
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            try (InputStream in = URI.create(urlOrPath).toURL().openStream()) {
                return in.readAllBytes();
            }
        }
        return Files.readAllBytes(Path.of(urlOrPath));
    }

    /**
     * The kind of document is told by its first bytes.
     */
    private static JComponent toComponent(byte[] data) throws Exception {
        if (startsWith(data, "%PDF")) {
            Box pages = Box.createVerticalBox();
            try (PDDocument document = PDDocument.load(data)) {
                PDFRenderer renderer = new PDFRenderer(document);
                // Every page is rendered, and the pages are stacked top to bottom.
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    pages.add(new JLabel(new ImageIcon(renderer.renderImageWithDPI(i, DPI))));
                }
            }
            return pages;
        }
        if (startsWith(data, "\u0089PNG")) {
            return new JLabel(new ImageIcon(ImageIO.read(new ByteArrayInputStream(data))));
        }
        // Anything not recognised as PDF or PNG is decoded as UTF-8 and shown read-only.
        JTextArea text = new JTextArea(new String(data, StandardCharsets.UTF_8));
        text.setEditable(false);
        return text;
    }

    private static boolean startsWith(byte[] data, String prefix) {
        // ISO-8859-1 turns each char into exactly one byte, so the signature compares byte for
        // byte. Data shorter than the signature never matches.
        byte[] start = prefix.getBytes(StandardCharsets.ISO_8859_1);
        return data.length >= start.length && Arrays.equals(data, 0, start.length, start, 0, start.length);
    }
}
