/*
 * Stand-in for the game API's explosion spec: the blast radius of a destroyed ship, which grows
 * with the ship's collision radius, and the sound set an explosion plays.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.combat.entities.Ship;

public class DamagingExplosionSpec {
	private String soundSetId;

	public DamagingExplosionSpec(String soundSetId) {
		this.soundSetId = soundSetId;
	}

	public String getSoundSetId() {
		return soundSetId;
	}

	public static float getShipExplosionRadius(Ship ship) {
		return ship.getCollisionRadius() * 1.5f;
	}
}
