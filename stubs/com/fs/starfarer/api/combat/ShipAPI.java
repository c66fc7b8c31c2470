/*
 * Stand-in for the game API's view of a ship.
 */
package com.fs.starfarer.api.combat;

public interface ShipAPI extends CombatEntityAPI {
	public static enum HullSize {
		DEFAULT,
		FIGHTER,
		FRIGATE,
		DESTROYER,
		CRUISER,
		CAPITAL_SHIP,
	}

	HullSize getHullSize();
}
