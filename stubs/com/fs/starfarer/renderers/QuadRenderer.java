/*
 * Stand-in for the renderer's quad: a filled rectangle, additive when asked.
 */
package com.fs.starfarer.renderers;

import java.awt.Color;

public class QuadRenderer {

	public static void renderQuad(float x, float y, float w, float h, Color color, float alpha, boolean additive) {
		GLShapes.fillRect(x, y, w, h, color, alpha, additive);
	}
}
