/*
 * Stand-in for the combat engine's ship variant: the hull it is built on and whether the loadout
 * is non-combat.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public class ShipVariant {
	private boolean nonCombat = false;
	private ShipHullSpecAPI hullSpec;

	public ShipVariant() {
	}

	public ShipVariant(ShipHullSpecAPI hullSpec) {
		this.hullSpec = hullSpec;
	}

	public ShipHullSpecAPI getHullSpec() {
		return hullSpec;
	}

	public boolean isNonCombat() {
		return nonCombat;
	}
	public void setNonCombat(boolean nonCombat) {
		this.nonCombat = nonCombat;
	}
}
