/*
 * Stand-in for the combat engine's ship variant: whether the loadout is non-combat.
 */
package com.fs.starfarer.combat.entities.ship;

public class ShipVariant {
	private boolean nonCombat = false;

	public boolean isNonCombat() {
		return nonCombat;
	}
	public void setNonCombat(boolean nonCombat) {
		this.nonCombat = nonCombat;
	}
}
