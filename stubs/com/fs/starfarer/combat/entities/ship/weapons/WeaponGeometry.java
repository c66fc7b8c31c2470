/*
 * Stand-in for the combat engine's weapon geometry: the barrels of a weapon in a slot (the
 * hardpoint or turret offsets of its spec) and its barrel sprite.
 */
package com.fs.starfarer.combat.entities.ship.weapons;

import com.fs.graphics.Sprite;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.ShipWeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class WeaponGeometry {

	private static List<Vector2f> getOffsets(ShipWeaponSlot slot, WeaponSpec spec) {
		return slot.isHardpoint() ? spec.getHardpointBarrelOffsets() : spec.getTurretBarrelOffsets();
	}

	public static int getBarrelCount(ShipWeaponSlot slot, BaseWeaponSpec spec) {
		return getOffsets(slot, (WeaponSpec) spec).size();
	}

	public static Vector2f getBarrelPosition(ShipWeaponSlot slot, WeaponSpec spec, int index) {
		return getOffsets(slot, spec).get(index);
	}

	public static Sprite getBarrelSprite(ShipWeaponSlot slot, WeaponSpec spec) {
		return new Sprite(spec.getBarrelSpriteWidth(), spec.getBarrelSpriteHeight());
	}
}
