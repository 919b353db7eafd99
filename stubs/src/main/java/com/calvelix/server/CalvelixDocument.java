// Stands in for the file rendering of the Calvelix shipping web API: labels, invoices and manifests
// (PDF through PDFBox, PNG through Java2D, ZPL as text) and carrier logos for the local stand-in server.
package com.calvelix.server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A document of one or more pages of text and filled boxes, in points measured from the top left
 * (text y is its baseline). Pages are written as PDF; the first page also as PNG or ZPL.
 */
final class CalvelixDocument {
    private record Text(float x, float y, float size, boolean bold, String text) {}
    private record Box(float x, float y, float w, float h) {}
    private record Page(List<Text> texts, List<Box> boxes) {}

    private final float width, height, margin;
    private final List<Page> pages = new ArrayList<>();
    private float y;

    CalvelixDocument(float width, float height, float margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        newPage();
    }

    private void newPage() {
        pages.add(new Page(new ArrayList<>(), new ArrayList<>()));
        y = margin;
    }

    CalvelixDocument text(float x, float y, float size, boolean bold, String text) {
        pages.getLast().texts.add(new Text(x, y, size, bold, text == null ? "" : text));
        return this;
    }

    CalvelixDocument box(float x, float y, float w, float h) {
        pages.getLast().boxes.add(new Box(x, y, w, h));
        return this;
    }

    /** The next line of the flow: cells at the given offsets from the margin; a full page starts a new one. */
    CalvelixDocument row(float size, boolean bold, float[] xs, String... cells) {
        if (y + size * 1.4f > height - margin)
            newPage();
        y += size * 1.4f;
        for (int i = 0; i < cells.length; i++)
            if (cells[i] != null)
                text(margin + xs[i], y, size, bold, cells[i]);
        return this;
    }

    CalvelixDocument line(float size, boolean bold, String text) {
        return row(size, bold, new float[]{0}, text);
    }

    CalvelixDocument gap(float h) {
        y += h;
        return this;
    }

    /** Bars whose widths follow the characters of the text (a picture of a barcode, not a standard one). */
    CalvelixDocument barcode(float x, float y, float h, String text) {
        box(x, y, 1.8f, h);
        float cx = x + 3.6f;
        for (char c : text.toCharArray()) {
            int v = Character.digit(c, 36) < 0 ? c : Character.digit(c, 36);
            for (int k = 0; k < 2; k++, v /= 5) {
                float w = 0.9f * (1 + v % 3);
                box(cx, y, w, h);
                cx += w + 0.9f * (1 + (v / 3) % 2);
            }
        }
        return box(cx + 1.8f, y, 1.8f, h);
    }

    byte[] pdf() throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (Page p : pages) {
                PDPage page = new PDPage(new PDRectangle(width, height));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    for (Box b : p.boxes)
                        cs.addRect(b.x, height - b.y - b.h, b.w, b.h);
                    if (!p.boxes.isEmpty())
                        cs.fill();
                    for (Text t : p.texts) {
                        PDType1Font font = t.bold ? PDType1Font.HELVETICA_BOLD : PDType1Font.HELVETICA;
                        cs.beginText();
                        cs.setFont(font, t.size);
                        cs.newLineAtOffset(t.x, height - t.y);
                        cs.showText(encodable(font, t.text));
                        cs.endText();
                    }
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Characters the standard PDF font cannot show become '?'. */
    private static String encodable(PDType1Font font, String text) {
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                font.encode(String.valueOf(c));
                s.append(c);
            } catch (Exception e) {
                s.append('?');
            }
        }
        return s.toString();
    }

    byte[] png(float scale) throws IOException {
        BufferedImage image = new BufferedImage(Math.round(width * scale), Math.round(height * scale), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Page p = pages.getFirst();
        for (Box b : p.boxes)
            g.fill(new Rectangle2D.Float(b.x * scale, b.y * scale, b.w * scale, b.h * scale));
        for (Text t : p.texts) {
            g.setFont(new Font(Font.SANS_SERIF, t.bold ? Font.BOLD : Font.PLAIN, Math.round(t.size * scale)));
            g.drawString(t.text, t.x * scale, t.y * scale);
        }
        g.dispose();
        return write(image);
    }

    /** The first page as a ZPL II label for a 203 dpi printer. */
    String zpl() {
        double k = 203 / 72.0;
        StringBuilder z = new StringBuilder("^XA\n^CI28\n");
        Page p = pages.getFirst();
        for (Box b : p.boxes) {
            long w = Math.max(1, Math.round(b.w * k)), h = Math.max(1, Math.round(b.h * k));
            z.append("^FO").append(Math.round(b.x * k)).append(',').append(Math.round(b.y * k))
                    .append("^GB").append(w).append(',').append(h).append(',').append(Math.min(w, h)).append("^FS\n");
        }
        for (Text t : p.texts) {
            long h = Math.round(t.size * k);
            z.append("^FO").append(Math.round(t.x * k)).append(',').append(Math.max(0, Math.round((t.y - t.size * 0.8) * k)))
                    .append("^A0N,").append(h).append(',').append(t.bold ? h : h * 9 / 10)
                    .append("^FD").append(t.text.replace('^', ' ').replace('~', ' ')).append("^FS\n");
        }
        return z.append("^XZ\n").toString();
    }

    /** A 75 by 75 pixel logo: the carrier's name in white on its colour. */
    static byte[] logo(String name, Color color) throws IOException {
        BufferedImage image = new BufferedImage(75, 75, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillRoundRect(0, 0, 75, 75, 14, 14);
        g.setColor(Color.WHITE);
        int size = 26;
        FontMetrics m;
        do {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--));
            m = g.getFontMetrics();
        } while (m.stringWidth(name) > 67 && size > 8);
        g.drawString(name, (75 - m.stringWidth(name)) / 2f, (75 - m.getHeight()) / 2f + m.getAscent());
        g.dispose();
        return write(image);
    }

    private static byte[] write(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
