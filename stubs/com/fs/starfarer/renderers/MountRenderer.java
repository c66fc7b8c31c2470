/*
 * Stand-in for the renderer's weapon mount indicator: an outlined square of the given radius
 * around the mount.
 */
package com.fs.starfarer.renderers;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class MountRenderer {
	private Object mountType;
	private Object size;
	private float radius;
	private int thickness;

	public MountRenderer(Object mountType, Object size, float radius, int thickness) {
		this.mountType = mountType;
		this.size = size;
		this.radius = radius;
		this.thickness = thickness;
	}

	public void render(float x, float y, float alpha) {
		GLShapes.begin(Color.white, alpha, false);
		GL11.glLineWidth(thickness);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(x - radius, y - radius);
		GL11.glVertex2f(x + radius, y - radius);
		GL11.glVertex2f(x + radius, y + radius);
		GL11.glVertex2f(x - radius, y + radius);
		GL11.glEnd();
		GL11.glLineWidth(1f);
	}
}
