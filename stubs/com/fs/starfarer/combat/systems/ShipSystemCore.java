/*
 * Stand-in for the combat engine's ship system with charges: the base system's charge cycle,
 * plus the uses left (none counted when negative; a use at none left is ignored) and the flux each
 * use costs.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class ShipSystemCore extends ShipSystemBase {
	private int ammo = -1;

	public ShipSystemCore(Ship ship, ShipSystemSpec spec) {
		super(ship, spec);
	}

	public void useSystem() {
		if (ammo > 0) ammo--;
	}
	public void advanceImpl(float amount) {
	}
	/**
	 * With no uses left, a use is ignored as the engine refuses it.
	 */
	protected boolean canAffordUse(float amount) {
		return !isOutOfAmmo() && super.canAffordUse(amount);
	}
	public boolean isOutOfAmmo() {
		return ammo == 0;
	}
	public void setAmmo(int ammo) {
		this.ammo = ammo;
	}
	public float getFluxPerUse() {
		return spec.getFluxCost();
	}
}
