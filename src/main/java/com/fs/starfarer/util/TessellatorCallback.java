/*
 * Feeds GLU tessellator output straight into immediate-mode drawing. Each vertex carries six
 * doubles, position then colour. Vertices created at edge intersections get the intersection
 * position and full-intensity colour.
 */
package com.fs.starfarer.util;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLUtessellatorCallbackAdapter;

/**
 * Callback for the GLU tessellator that draws the tessellated output
 * with immediate-mode GL calls.
 */
public class TessellatorCallback extends GLUtessellatorCallbackAdapter {
	@Override
	public void begin(int type) {
		GL11.glBegin(type);
	}

	@Override
	public void combine(double[] coords, Object[] data,
			float[] weight, Object[] outData) {
		// Every output slot gets its own new vertex. The neighbour data and weights are ignored,
		// so colours are not blended.
		for (int i = 0; i < outData.length; i++) {
			double[] combined = new double[6];
			combined[0] = coords[0];
			combined[1] = coords[1];
			combined[2] = coords[2];
			combined[3] = 1.0;
			combined[4] = 1.0;
			combined[5] = 1.0;
			outData[i] = new TessellatorVertex(combined);
		}
	}

	@Override
	public void end() {
		GL11.glEnd();
	}

	@Override
	public void vertex(Object vertexData) {
		final TessellatorVertex vertex = (TessellatorVertex) vertexData;
		// Reads x, y, z from the first three entries and r, g, b from the last three.
		GL11.glVertex3d(vertex.data[0], vertex.data[1], vertex.data[2]);
		GL11.glColor3d(vertex.data[3], vertex.data[4], vertex.data[5]);
	}

}
