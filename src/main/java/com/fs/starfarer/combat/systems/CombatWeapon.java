/*
 * Declares what the combat code needs from a weapon beyond `WeaponAPI` and `CombatComponent`:
 * identity and mount data, aiming and arc tests, firing and burst state, ammo and cooldown,
 * damage, and flux cost to fire. `ReloadSystem` in this package relies on it, casting ship modules
 * to this type and using `getType`, `usesAmmo`, `getAmmo`, `getMaxAmmo` and `setAmmo`. `setAmmo`
 * is not declared here, so it comes from an extended interface.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.CombatComponent;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects.DamageTracker;
import com.fs.starfarer.combat.entities.ship.trackers.AmmoTracker;
import com.fs.starfarer.combat.entities.ship.trackers.TurretAimTracker;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface CombatWeapon extends CombatComponent, WeaponAPI {

	String getId();
	/**
	 * `ReloadSystem` checks this value against its spec's weapon types to decide whether the
	 * weapon is eligible.
	 */
	WeaponAPI.WeaponType getType();
	WeaponSize getSize();
	
	void setPD(boolean pd);
	
	TurretAimTracker getAimTracker();
	
	float distanceFromArc(Vector2f targetLoc);

	boolean isAlwaysFire();

	void setGlowAmount(float glowAmount, Color glowColor);

	float getCurrSpread();
	float getCurrAngle();
	
	float getRange();
	float getDisplayArcRadius();
	
	float getChargeLevel();
	
	float getTurnRate();
	float getProjectileSpeed();

	String getDisplayName();
	
	/**
	 * `ReloadSystem` treats a weapon as full when this value is at or above `getMaxAmmo()`, and
	 * skips it.
	 */
	int getAmmo();
	int getMaxAmmo();
	void resetAmmo();
	
	float getCooldownRemaining();
	float getCooldown();
	
	AmmoTracker getAmmoTracker();
	
	void setRemainingCooldownTo(float seconds);
	
	boolean isBeam();
	boolean isBurstBeam();
	boolean isPulse();
	boolean requiresFullCharge();
	/**
	 * A false result makes `ReloadSystem` skip the weapon no matter what its ammo counts say.
	 */
	boolean usesAmmo();
	boolean usesEnergy();
	
	boolean hasAIHint(AIHints hint);

	CollisionClass getProjectileCollisionClass();
	
	void beginSelectionFlash();
	
	DamageType getDamageType();
	DamageInstance getDamage();
	
	float getFluxCostToFire();
	
	BaseWeaponSpec getSpec();

	boolean isDisabled();
	
	boolean isFiring();
	
	boolean isInBurst();

	DamageTracker getDamageTracker();
	
	WeaponType getMountType();
}
