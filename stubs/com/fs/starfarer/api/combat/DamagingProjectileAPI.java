/*
 * Stand-in for the game API's view of a projectile that carries damage.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.ProjectileSpawnType;

public interface DamagingProjectileAPI extends CombatEntityAPI {
	ShipAPI getSource();
	WeaponAPI getWeapon();
	DamageAPI getDamage();
	CombatEntityAPI getDamageTarget();
	boolean didDamage();
	String getProjectileSpecId();
	ProjectileSpawnType getSpawnType();
}
