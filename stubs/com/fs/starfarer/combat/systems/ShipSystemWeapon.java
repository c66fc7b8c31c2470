/*
 * Stand-in for the combat engine's ship system that fires a weapon of its own: a system with
 * charges.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class ShipSystemWeapon extends ShipSystemCore {
	public ShipSystemWeapon(Ship ship, ShipSystemSpec spec) {
		super(ship, spec);
	}
}
