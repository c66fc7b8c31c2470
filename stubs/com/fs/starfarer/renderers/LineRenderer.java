/*
 * Stand-in for the renderer's lines: a line of a width in one colour, or one whose width and
 * colour go from one end to the other, or one whose alpha goes from its start through its middle
 * to its end.
 */
package com.fs.starfarer.renderers;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class LineRenderer {

	public static void drawLine(float x1, float y1, float x2, float y2, float width, Color color,
			float alphaStart, float alphaMid, float alphaEnd) {
		GLShapes.begin(color, alphaStart, false);
		GL11.glLineWidth(width);
		GL11.glBegin(GL11.GL_LINE_STRIP);
		GL11.glVertex2f(x1, y1);
		setColor(color, alphaMid);
		GL11.glVertex2f((x1 + x2) / 2f, (y1 + y2) / 2f);
		setColor(color, alphaEnd);
		GL11.glVertex2f(x2, y2);
		GL11.glEnd();
		GL11.glLineWidth(1f);
	}

	private static void setColor(Color color, float alpha) {
		GL11.glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f,
				color.getAlpha() / 255f * alpha);
	}

	public static void drawLine(float x1, float y1, float x2, float y2, float width, Color color,
			float alpha, float alphaStart, float alphaEnd, boolean additive) {
		drawLine(x1, y1, x2, y2, width, width, color, color, alpha, additive);
	}

	public static void drawLine(float x1, float y1, float x2, float y2, float width1, float width2,
			Color color1, Color color2, float alpha, boolean additive) {
		GLShapes.begin(color1, alpha, additive);
		GL11.glLineWidth((width1 + width2) / 2f);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex2f(x1, y1);
		GL11.glColor4f(color2.getRed() / 255f, color2.getGreen() / 255f, color2.getBlue() / 255f,
				color2.getAlpha() / 255f * alpha);
		GL11.glVertex2f(x2, y2);
		GL11.glEnd();
		GL11.glLineWidth(1f);
	}
}
