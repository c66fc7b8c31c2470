/*
 * On use, fills to maximum the ammo of each ship module that is a `CombatWeapon` of a spec-listed
 * type, uses ammo and is below full, and records how many it filled. While the system is active,
 * that count is shown as a status message.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.CombatComponent;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class ReloadSystem extends ShipSystemBase {

	/**
	 * Count from the most recent `useSystem` call; it is kept until the next use.
	 */
	private int reloadCount = 0;
	public ReloadSystem(Ship ship, ShipSystemSpec spec) {
		super(ship, spec);
	}

	public void advanceImpl(float amount) {
		if (isActive()) {
			// For example, 1 gives "reloading 1 weapon", 3 gives "reloading 3 weapons", and 0
			// shows the no-weapons message.
			if (reloadCount == 1) {
				maintainStatus(STATUSKEY1, "reloading " + reloadCount + " weapon", false);
			} else if (reloadCount > 1) {
				maintainStatus(STATUSKEY1, "reloading " + reloadCount + " weapons", false);
			} else {
				maintainStatus(STATUSKEY1, "no weapons to reload", false);
			}
		}
	}

	public void useSystem() {
		int count = 0;
		for (CombatComponent module : ship.getModules()) {
			if (!(module instanceof CombatWeapon)) continue;
			CombatWeapon weapon = (CombatWeapon) module;
			if (!spec.getWeaponTypes().contains(weapon.getType())) continue;
			if (!weapon.usesAmmo()) continue;
			// Weapons that are already full are skipped, so they are not counted.
			if (weapon.getAmmo() >= weapon.getMaxAmmo()) continue;
			
			weapon.setAmmo(weapon.getMaxAmmo());
			count++;
		}
		reloadCount = count;
	}
	
}
