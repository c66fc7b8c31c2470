/*
 * Stand-in for the renderer's lines: a line of a width in one colour, or one whose width and
 * colour go from one end to the other, or one whose alpha goes from its start through its middle
 * to its end.
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Texture;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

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

	/**
	 * A textured band of the given width from (x1, y1) to (x2, y2), its colour's brightness going
	 * from start through mid (halfway) to end.
	 */
	public static void renderLine(Texture texture, float x1, float y1, float x2, float y2, float width, Color color,
			float start, float mid, float end, boolean additive) {
		Vector2f perp = new Vector2f(-(y2 - y1), x2 - x1);
		if (perp.lengthSquared() > 0) perp.scale(width / 2f / perp.length());
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		texture.bind();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, additive ? GL11.GL_ONE : GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glBegin(GL11.GL_QUAD_STRIP);
		float[] alphas = {start, mid, end};
		for (int i = 0; i < 3; i++) {
			float x = x1 + (x2 - x1) * i / 2f;
			float y = y1 + (y2 - y1) * i / 2f;
			setColor(color, alphas[i]);
			GL11.glTexCoord2f(i / 2f, 0f);
			GL11.glVertex2f(x - perp.x, y - perp.y);
			GL11.glTexCoord2f(i / 2f, 1f);
			GL11.glVertex2f(x + perp.x, y + perp.y);
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}
}
