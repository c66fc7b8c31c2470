package com.fs.starfarer.testutil;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Clears the shared display and reads back pixels from it.
 */
public class Pixels {

	public static void clear() {
		GLTestDisplay.ensure();
		GL11.glClearColor(0, 0, 0, 0);
		GL11.glClearStencil(0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);
		GL11.glLoadIdentity();
		GL11.glColorMask(true, true, true, true);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_STENCIL_TEST);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * The red, green and blue of one pixel, 0..255.
	 */
	public static int[] rgb(int x, int y) {
		ByteBuffer buffer = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		return new int[] {buffer.get(0) & 0xff, buffer.get(1) & 0xff, buffer.get(2) & 0xff};
	}

	/**
	 * The brightest red found in a square around a point.
	 */
	public static int maxRed(int cx, int cy, int half) {
		int max = 0;
		for (int x = cx - half; x <= cx + half; x++) {
			for (int y = cy - half; y <= cy + half; y++) {
				max = Math.max(max, rgb(x, y)[0]);
			}
		}
		return max;
	}
}
