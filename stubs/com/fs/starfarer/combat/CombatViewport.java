/*
 * Stand-in for the combat engine's viewport: the visible rectangle of the battle, lower-left
 * corner and size in world units.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.ViewportAPI;

import org.lwjgl.util.vector.Vector2f;

public class CombatViewport implements ViewportAPI {
	private float llx, lly, visibleWidth, visibleHeight;

	public CombatViewport(float llx, float lly, float visibleWidth, float visibleHeight) {
		this.llx = llx;
		this.lly = lly;
		this.visibleWidth = visibleWidth;
		this.visibleHeight = visibleHeight;
	}

	/**
	 * Whether the point lies within the visible rectangle grown by the distance on every side.
	 */
	public boolean isNearViewport(Vector2f p, float distance) {
		return p.x >= llx - distance && p.x <= llx + visibleWidth + distance
				&& p.y >= lly - distance && p.y <= lly + visibleHeight + distance;
	}
}
