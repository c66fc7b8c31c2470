/*
 * Stand-in for the renderer's box: fills the bounds in a colour at an alpha.
 */
package com.fs.starfarer.renderers;

import com.fs.starfarer.ui.Bounds;

import java.awt.Color;

public class BoxRenderer {

	public static void fill(Bounds bounds, Color color, float alpha) {
		GLShapes.fillRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), color, alpha, false);
	}
}
