/*
 * Turns an image file into pixel data for a hardware mouse cursor. The file is read into bytes,
 * decoded with AWT and sampled into a w by h int array. The rows are then flipped vertically,
 * alpha is forced to 0 or 255, and the result is copied into a direct native-order IntBuffer.
 */
package com.fs.starfarer.cursor;

import com.fs.starfarer.loading.LoadingUtils;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class CursorImages {

    public static IntBuffer loadCursor(String path) throws IOException {
        return loadCursorImage(path, 32, 32);
    }

    public static IntBuffer loadCursorImage(String path, int w, int h) throws IOException {
        Image image = loadAwtImage(path);
        int[] rawPixels = grabPixels(image, w, h);
        int[] flippedAndThresholded = flipAndThreshold(rawPixels, w, h);
        return toIntBuffer(flippedAndThresholded);
    }

    private static IntBuffer toIntBuffer(int[] pixels) {
        // Each int takes four bytes in native order, so each ARGB value lands as one int for the
        // native cursor call.
        IntBuffer tempCursorBuffer = ByteBuffer.allocateDirect(pixels.length * 4)
                .order(ByteOrder.nativeOrder()).asIntBuffer();

        // flip sets the limit to the written length and the position to zero, so a reader sees
        // every pixel from the start.
        tempCursorBuffer.put(pixels).flip();
        return tempCursorBuffer;
    }

    private static Image loadAwtImage(String path) throws IOException {
        byte[] bytes = readFileBytes(path);

        return Toolkit.getDefaultToolkit().createImage(bytes, 0, bytes.length);
    }

    private static byte[] readFileBytes(String filename) throws IOException {
        InputStream stream = LoadingUtils.openStream(filename);
        try {
            return readStream(stream);
        } finally {
            stream.close();
        }
    }

    private static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int amountRead = 0;
        // The stream is read in 1024-byte chunks until read returns -1, so a file of any length is
        // taken whole.
        while ((amountRead = stream.read(buffer)) != -1) {
            bos.write(buffer, 0, amountRead);
        }
        return bos.toByteArray();
    }

    private static int[] grabPixels(Image im, int w, int h) {
        if (im == null) {
            throw new RuntimeException("problem loading image (most likely cursor)");
        }
        int[] pixels = new int[w * h];

        // The grabber takes the top-left w by h region in the default ARGB model with scan size w,
        // so row y starts at index y*w.
        PixelGrabber pg = new PixelGrabber(im, 0, 0, w, h, pixels, 0, w);

        try {
            pg.grabPixels();
        } catch (Exception e) {
            System.out.println("Pixel Grabbing interrupted!");
            return null;
        }

        return pixels;
    }

    /**
     * Flips the image vertically and makes pixels with alpha below 150 fully
     * transparent and the rest fully opaque.
     */
    private static int[] flipAndThreshold(int[] rawPixels, int w, int h) {
        int[] result = null;
        if (rawPixels != null) {
            result = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int pixel = rawPixels[y * w + x];
                    // The unsigned shift keeps alpha in the range 0 to 255 instead of going
                    // negative.
                    int alpha = (pixel & 0xFF000000) >>> 24;
                    // Row y is written to row h-y-1, so the top row ends up at the bottom. For
                    // example, with w=h=32, source row 0 goes to row 31. A pixel of 0x80FF0000
                    // (alpha 128) becomes 0, while 0xC8FF0000 (alpha 200) keeps its color with
                    // alpha set to 0xFF.
                    if (alpha < 150) {
                        result[(h - y - 1) * w + x] = 0x00000000;
                    } else {
                        result[(h - y - 1) * w + x] = 0xFF000000 | pixel;
                    }
                }
            }
        }
        return result;
    }
}
