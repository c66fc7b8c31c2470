package com.fs.starfarer.ui;

import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Shared by the widget tests: a white image to load as a texture, and a search for a colour.
 */
class WidgetPixels {

	static String whiteImage(File dir, int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.dispose();
		File f = new File(dir, "white" + w + "x" + h + ".png");
		ImageIO.write(image, "png", f);
		return f.getAbsolutePath();
	}

	static boolean anyPixel(int x0, int y0, int x1, int y1, Color color) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				int[] p = Pixels.rgb(x, y);
				if (p[0] == color.getRed() && p[1] == color.getGreen() && p[2] == color.getBlue()) return true;
			}
		}
		return false;
	}
}
