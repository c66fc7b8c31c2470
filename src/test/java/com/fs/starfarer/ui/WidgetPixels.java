package com.fs.starfarer.ui;

import com.fs.starfarer.testutil.GLTestDisplay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Shared by the widget tests: a cleared display, a white placeholder image, and pixel reads.
 */
class WidgetPixels {

	static void clear() {
		GLTestDisplay.ensure();
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClearStencil(0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);
	}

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

	static int[] rgb(int x, int y) {
		ByteBuffer pixel = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
		return new int[] {pixel.get(0) & 0xff, pixel.get(1) & 0xff, pixel.get(2) & 0xff};
	}

	static boolean anyPixel(int x0, int y0, int x1, int y1, Color color) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				int[] p = rgb(x, y);
				if (p[0] == color.getRed() && p[1] == color.getGreen() && p[2] == color.getBlue()) return true;
			}
		}
		return false;
	}
}
