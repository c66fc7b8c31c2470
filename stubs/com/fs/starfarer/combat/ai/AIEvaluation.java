/*
 * Stand-in for the combat engine's evaluation of a ship's surroundings: whether it is in danger
 * and the damage it expects, held as plain values, and scans for ships around it.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;

public class AIEvaluation {
	private Ship ship;
	public boolean inDanger;
	public float expectedDamage;

	public AIEvaluation(Ship ship) {
		this.ship = ship;
	}
	public boolean isInDanger() {
		return inDanger;
	}
	public float getExpectedDamage() {
		return expectedDamage;
	}
	/**
	 * True when another ship that the filter accepts lies within the range of this ship's centre.
	 */
	public boolean anyShipWithin(float range, ShipFilter filter) {
		for (Ship other : CombatEngine.getInstance().getObjects().getList(Ship.class)) {
			if (other == ship || !filter.accept(other)) continue;
			if (Utils.getDistance(ship.getLocation(), other.getLocation()) < range) return true;
		}
		return false;
	}

	public static class ShipFilter {
		public boolean accept(Ship ship) {
			return !ship.isHulk();
		}
	}
}
