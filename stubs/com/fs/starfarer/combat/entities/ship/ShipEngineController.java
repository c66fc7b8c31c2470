/*
 * Stand-in for the combat engine's controller of a ship's engines: whether they are flamed out,
 * and the speed and turn limits they give the ship (none while flamed out).
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.combat.entities.Ship;

public class ShipEngineController {
	private boolean flamedOut = false;
	private Ship ship;

	public ShipEngineController() {
	}
	public ShipEngineController(Ship ship) {
		this.ship = ship;
	}

	public void forceFlameout() {
		flamedOut = true;
	}
	public boolean isFlamedOut() {
		return flamedOut;
	}
	public float getEffectiveMaxSpeed() {
		return flamedOut ? 0f : ship.getMaxSpeed();
	}
	public float getEffectiveTurnAcceleration() {
		return flamedOut ? 0f : ship.getStats().getTurnAcceleration().getModifiedValue();
	}
	public float getTurnDeceleration() {
		return ship.getStats().getTurnAcceleration().getModifiedValue();
	}
}
