/*
 * Colour helpers shared by the renderers and widgets, and the clock the progress streams time
 * their reports with.
 */
package com.fs.graphics.util;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ColorUtil {

	public static long getTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * The colour with its alpha replaced; alpha is 0..1 and is clamped.
	 */
	public static Color withAlpha(Color color, float alpha) {
		return withAlpha(color, (int) (alpha * 255f));
	}

	/**
	 * The colour with its alpha replaced; alpha is 0..255 and is clamped.
	 */
	public static Color withAlpha(Color color, int alpha) {
		if (alpha < 0) alpha = 0;
		if (alpha > 255) alpha = 255;
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	/**
	 * Clips drawing to the rectangle, in display pixels.
	 */
	public static void setScissor(int x, int y, int width, int height) {
		GL11.glEnable(GL11.GL_SCISSOR_TEST);
		GL11.glScissor(x, y, width, height);
	}

	public static Color setAlpha(Color color, int alpha) {
		return withAlpha(color, alpha);
	}

	public static void glColor(Color color) {
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(), (byte) color.getAlpha());
	}

	/**
	 * Saves the current colour for the draws that follow; endColorPass restores it.
	 */
	public static void beginColorPass() {
		GL11.glPushAttrib(GL11.GL_CURRENT_BIT);
	}

	public static void endColorPass() {
		GL11.glPopAttrib();
	}

	/**
	 * The colour with its red, green and blue multiplied by (1 - amount); alpha is kept.
	 */
	public static Color darken(Color color, float amount) {
		return scale(color, 1f - amount);
	}

	/**
	 * The colour with its red, green and blue multiplied by the factor, clamped to 0..255; alpha
	 * is kept.
	 */
	public static Color scale(Color color, float factor) {
		return new Color(clamp(color.getRed() * factor), clamp(color.getGreen() * factor),
				clamp(color.getBlue() * factor), color.getAlpha());
	}

	/**
	 * The colour with its alpha multiplied by the amount.
	 */
	public static Color fade(Color color, float amount) {
		return withAlpha(color, (int) (color.getAlpha() * amount));
	}

	private static int clamp(float value) {
		return (int) Math.max(0f, Math.min(255f, value));
	}
}
