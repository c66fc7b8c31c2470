/*
 * Feeds GLU tessellator output straight into immediate-mode drawing. Each vertex carries six
 * doubles, position then colour. Vertices created at edge intersections get the intersection
 * position and the weighted blend of the neighbours' colours.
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
		// Every output slot gets its own new vertex, coloured by the neighbours' colours blended
		// with their weights, so a merged duplicate keeps its colour.
		for (int i = 0; i < outData.length; i++) {
			double[] combined = new double[6];
			combined[0] = coords[0];
			combined[1] = coords[1];
			combined[2] = coords[2];
			for (int j = 0; j < data.length; j++) {
				if (data[j] == null) continue;
				double[] neighbour = ((TessellatorVertex) data[j]).data;
				combined[3] += weight[j] * neighbour[3];
				combined[4] += weight[j] * neighbour[4];
				combined[5] += weight[j] * neighbour[5];
			}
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
		// Reads x, y, z from the first three entries and r, g, b from the last three; the colour
		// goes first so that the vertex takes it.
		GL11.glColor3d(vertex.data[3], vertex.data[4], vertex.data[5]);
		GL11.glVertex3d(vertex.data[0], vertex.data[1], vertex.data[2]);
	}

}
