/*
 * What one application of damage did to its target: damage to the hull, to the shields and in
 * total to the armour.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.ApplyDamageResultAPI;

public class DamageRecord implements ApplyDamageResultAPI {
	private float damageToHull;
	private float damageToShields;
	private float totalDamageToArmor;

	public float getDamageToHull() {
		return damageToHull;
	}
	public void setDamageToHull(float damageToHull) {
		this.damageToHull = damageToHull;
	}
	public float getDamageToShields() {
		return damageToShields;
	}
	public void setDamageToShields(float damageToShields) {
		this.damageToShields = damageToShields;
	}
	public float getTotalDamageToArmor() {
		return totalDamageToArmor;
	}
	public void setTotalDamageToArmor(float totalDamageToArmor) {
		this.totalDamageToArmor = totalDamageToArmor;
	}
}
