/*
 * Stand-in helper of the renderer stand-ins: fills rectangles and draws lines with plain GL, in a
 * colour at an alpha, with normal or additive blending.
 */
package com.fs.starfarer.renderers;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

class GLShapes {

	static void begin(Color color, float alpha, boolean additive) {
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, additive ? GL11.GL_ONE : GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f,
				color.getAlpha() / 255f * alpha);
	}

	static void fillRect(float x, float y, float w, float h, Color color, float alpha, boolean additive) {
		begin(color, alpha, additive);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(x, y);
		GL11.glVertex2f(x + w, y);
		GL11.glVertex2f(x + w, y + h);
		GL11.glVertex2f(x, y + h);
		GL11.glEnd();
	}
}
