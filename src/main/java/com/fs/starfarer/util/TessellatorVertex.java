/*
 * The data the GLU tessellator carries for one vertex: x, y, z, then r, g, b.
 */
package com.fs.starfarer.util;

public class TessellatorVertex {
	public final double[] data;

	public TessellatorVertex(double[] data) {
		this.data = data;
	}
}
