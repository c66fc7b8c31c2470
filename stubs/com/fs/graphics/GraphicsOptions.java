/*
 * Stand-in for the renderer's graphics options.
 */
package com.fs.graphics;

public class GraphicsOptions {
	/**
	 * Draw damage decals without the hull stencil.
	 */
	public static boolean useSimpleOverlay = false;
}
