/*
 * Stand-in for the combat engine's live weapon on a ship: plain state for what the combat code
 * asks of a weapon (identity, mount, ammo, hints, spec), with fixed answers for the rest.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects.DamageTracker;
import com.fs.starfarer.combat.entities.ship.trackers.AmmoTracker;
import com.fs.starfarer.combat.entities.ship.trackers.TurretAimTracker;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;

import java.awt.Color;
import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class Weapon implements CombatWeapon {
	private BaseWeaponSpec spec;
	private WeaponType type;
	private WeaponSize size;
	private int ammo;
	private int maxAmmo;
	private boolean usesAmmo;
	private boolean pd;
	private EnumSet<AIHints> hints = EnumSet.noneOf(AIHints.class);
	private float cooldownRemaining;
	private TurretAimTracker aimTracker;

	public Weapon(BaseWeaponSpec spec, WeaponType type, WeaponSize size) {
		this.spec = spec;
		this.type = type;
		this.size = size;
	}

	public String getId() {
		return spec.getId();
	}
	public WeaponType getType() {
		return type;
	}
	public WeaponType getMountType() {
		return type;
	}
	public WeaponSize getSize() {
		return size;
	}
	public BaseWeaponSpec getSpec() {
		return spec;
	}
	public void setPD(boolean pd) {
		this.pd = pd;
	}
	public void addAIHint(AIHints hint) {
		hints.add(hint);
	}
	public boolean hasAIHint(AIHints hint) {
		return hints.contains(hint) || (pd && hint == AIHints.PD);
	}
	public TurretAimTracker getAimTracker() {
		return aimTracker;
	}
	public void setAimTracker(TurretAimTracker aimTracker) {
		this.aimTracker = aimTracker;
	}

	public int getAmmo() {
		return ammo;
	}
	public void setAmmo(int ammo) {
		this.ammo = ammo;
	}
	public int getMaxAmmo() {
		return maxAmmo;
	}
	public void setMaxAmmo(int maxAmmo) {
		this.maxAmmo = maxAmmo;
	}
	public void resetAmmo() {
		ammo = maxAmmo;
	}
	public boolean usesAmmo() {
		return usesAmmo;
	}
	public void setUsesAmmo(boolean usesAmmo) {
		this.usesAmmo = usesAmmo;
	}
	public AmmoTracker getAmmoTracker() {
		return null;
	}

	public float getCooldownRemaining() {
		return cooldownRemaining;
	}
	public void setRemainingCooldownTo(float seconds) {
		cooldownRemaining = seconds;
	}
	public float getCooldown() {
		return 0f;
	}

	public float distanceFromArc(Vector2f targetLoc) {
		return 0f;
	}
	public boolean isAlwaysFire() {
		return false;
	}
	public void setGlowAmount(float glowAmount, Color glowColor) {
	}
	public float getCurrSpread() {
		return 0f;
	}
	public float getCurrAngle() {
		return aimTracker == null ? 0f : aimTracker.getFacing();
	}
	public float getRange() {
		return 0f;
	}
	public float getDisplayArcRadius() {
		return 0f;
	}
	public float getChargeLevel() {
		return 0f;
	}
	public float getTurnRate() {
		return aimTracker == null ? 0f : aimTracker.getMaxTurnRate();
	}
	public float getProjectileSpeed() {
		return 0f;
	}
	public String getDisplayName() {
		return spec.getId();
	}
	public boolean isBeam() {
		return false;
	}
	public boolean isBurstBeam() {
		return false;
	}
	public boolean isPulse() {
		return false;
	}
	public boolean requiresFullCharge() {
		return false;
	}
	public boolean usesEnergy() {
		return type == WeaponType.ENERGY;
	}
	public CollisionClass getProjectileCollisionClass() {
		return CollisionClass.PROJECTILE_FF;
	}
	public void beginSelectionFlash() {
	}
	public DamageType getDamageType() {
		return null;
	}
	public DamageInstance getDamage() {
		return null;
	}
	public float getFluxCostToFire() {
		return 0f;
	}
	public boolean isDisabled() {
		return false;
	}
	public boolean isFiring() {
		return false;
	}
	public boolean isInBurst() {
		return false;
	}
	public DamageTracker getDamageTracker() {
		return null;
	}
}
