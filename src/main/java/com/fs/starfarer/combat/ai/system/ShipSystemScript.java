/*
 * Common per-tick entry point for ship-system AIs, given elapsed time, danger directions and
 * current target.
 */
package com.fs.starfarer.combat.ai.system;

import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public interface ShipSystemScript {
	public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, Ship target);
}
