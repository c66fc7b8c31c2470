/*
 * Stand-in for the renderer's smoke emitter: what a smoke source tells it.
 */
package com.fs.starfarer.renderers.fx;

import org.lwjgl.util.vector.Vector2f;

public class SmokeEmitter {
	public static interface SmokeListener {
		float getFacing();
		Vector2f getLocation();
		boolean isExpired();
	}
}
