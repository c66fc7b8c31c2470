/*
 * Stand-in for the renderer's textured line: draws a line from one point to the other in GL11,
 * its colour blending from the start colour to the end colour, without a texture.
 */
package com.fs.graphics.particle;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class TexturedLine {

	/**
	 * The blend mode of a line batch; the game makes one batch of each at start.
	 */
	public enum Mode {
		NORMAL, ADDITIVE
	}

	private Mode mode = Mode.NORMAL;
	private Color colorFrom = Color.white;
	private Color colorTo = Color.white;
	private float width = 1f;
	private float fromX, fromY, toX, toY;

	public TexturedLine() {
	}

	public TexturedLine(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setColorFrom(Color colorFrom) {
		this.colorFrom = colorFrom;
	}
	public void setColorTo(Color colorTo) {
		this.colorTo = colorTo;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public void setFrom(float x, float y) {
		fromX = x;
		fromY = y;
	}
	public void setTo(float x, float y) {
		toX = x;
		toY = y;
	}

	public void preBatch() {
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		GL11.glLineWidth(width);
	}

	public void renderFixed() {
		GL11.glBegin(GL11.GL_LINES);
		color(colorFrom);
		GL11.glVertex2f(fromX, fromY);
		color(colorTo);
		GL11.glVertex2f(toX, toY);
		GL11.glEnd();
	}

	public void postBatch() {
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	private static void color(Color c) {
		GL11.glColor4ub((byte) c.getRed(), (byte) c.getGreen(), (byte) c.getBlue(), (byte) c.getAlpha());
	}
}
