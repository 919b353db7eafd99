/*
 * Stacks the input images top to bottom, left-aligned, into one grayscale PNG. It reads and closes
 * every input first to learn the canvas size, then draws, writes and closes the output stream.
 */
package com.dortevia.plugins.shipexpress.logic.label.file;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class PngCombiner extends FileCombiner {
    public PngCombiner() {
    }

    @Override
    public void combineToStream(List<InputStream> files, OutputStream output) throws Exception {
        files = new ArrayList<>(files);
        List<BufferedImage> imagesToCombine = new ArrayList<>();
        int totalHeight = 0;
        int maxWidth = 0;
        for (InputStream fileInput : files) {
            BufferedImage image = ImageIO.read(fileInput);
            imagesToCombine.add(image);
            totalHeight = totalHeight + image.getHeight();
            maxWidth = Math.max(maxWidth, image.getWidth());
            fileInput.close();
        }

        // The canvas is as wide as the widest image and as tall as all heights summed, so 400x600
        // and 300x200 give 400x800. Narrower images leave black on the right, and TYPE_BYTE_GRAY
        // drops colour.
        BufferedImage result = new BufferedImage(maxWidth, totalHeight, BufferedImage.TYPE_BYTE_GRAY);
        Graphics graphics = result.getGraphics();

        int nextHeight = 0;
        for (BufferedImage image : imagesToCombine) {
            graphics.drawImage(image, 0, nextHeight, null);
            // Each image starts where the previous one ended, e.g. y=0, then y=600.
            nextHeight = nextHeight + image.getHeight();
        }

        ImageIO.write(result, "png", output);
        output.close();
    }
}
