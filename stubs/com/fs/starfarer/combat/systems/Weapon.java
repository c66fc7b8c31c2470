/*
 * Stand-in for the combat engine's live weapon on a ship: plain state for what the combat code
 * asks of a weapon (identity, mount, ammo, hints, spec), with fixed answers for the rest. Mounted
 * on a ship at an attachment point, it is the pivot of its aim tracker (the mount's world
 * position, the ship's facing and turn rate) and the host of a charged beam's tracker: energy is
 * the ship's free flux, overload is the ship's, and the beam exists between create and destroy.
 * Each advance aims toward its target, lets its recoil decay and runs its charged beam, and while
 * firing fires each time its cooldown has run out; fire kicks the recoil and spawns its projectile
 * at the mount along its facing, with the ship's velocity. Its range is its projectile's.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects.DamageTracker;
import com.fs.starfarer.combat.entities.ship.trackers.AmmoTracker;
import com.fs.starfarer.combat.entities.ship.trackers.ChargedWeaponTracker;
import com.fs.starfarer.combat.entities.ship.trackers.RecoilTracker;
import com.fs.starfarer.combat.entities.ship.trackers.TurretAimTracker;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.EntitySpawner;
import com.fs.starfarer.loading.specs.ProjectileSpec;

import java.awt.Color;
import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class Weapon implements CombatWeapon, TurretAimTracker.PivotSource, ChargedWeaponTracker.WeaponHost {
	private BaseWeaponSpec spec;
	private WeaponType type;
	private WeaponSize size;
	private int ammo;
	private int maxAmmo;
	private boolean usesAmmo;
	private boolean pd;
	private EnumSet<AIHints> hints = EnumSet.noneOf(AIHints.class);
	private float cooldownRemaining;
	private float cooldown;
	private TurretAimTracker aimTracker;
	private Ship ship;
	private AttachmentPoint mount;
	private boolean beamExists = false;
	private boolean beamFireOnlyOnFullCharge = false;
	private RecoilTracker recoil;
	private ChargedWeaponTracker chargeTracker;
	private Object projectileSpec;
	private Vector2f aimTarget;
	private boolean firing;

	public Weapon(BaseWeaponSpec spec, WeaponType type, WeaponSize size) {
		this.spec = spec;
		this.type = type;
		this.size = size;
	}

	/**
	 * Puts the weapon on the ship at the mount, turning within the arc around the mount's facing.
	 */
	public void mount(Ship ship, AttachmentPoint mount, float arc, float turnRate) {
		this.ship = ship;
		this.mount = mount;
		ship.getModules().add(this);
		aimTracker = new TurretAimTracker(mount.getFacingOffset(), arc, turnRate, this);
	}

	public void setRecoil(float min, float max, float perShot, float decay) {
		recoil = new RecoilTracker(this, min, max, perShot, decay, true, ship.getStats());
	}
	public RecoilTracker getRecoil() {
		return recoil;
	}
	public void setChargedBeam(float charge, float discharge, float burst, float cooldown, float energyPerSecond) {
		chargeTracker = new ChargedWeaponTracker(charge, discharge, burst, cooldown, energyPerSecond, this);
	}
	public void setProjectileSpec(Object projectileSpec) {
		this.projectileSpec = projectileSpec;
	}
	public void setAimTarget(Vector2f aimTarget) {
		this.aimTarget = aimTarget;
	}
	public void setFiring(boolean firing) {
		this.firing = firing;
	}

	public void advance(float amount) {
		if (aimTracker != null) aimTracker.update(aimTarget, amount);
		if (recoil != null) recoil.decay(amount, true);
		if (chargeTracker != null) chargeTracker.update(firing, amount);
		cooldownRemaining = Math.max(0f, cooldownRemaining - amount);
		if (firing && chargeTracker == null && projectileSpec != null && cooldownRemaining <= 0f) {
			fire();
			cooldownRemaining = cooldown;
		}
	}

	public Object fire() {
		if (recoil != null) recoil.kick();
		return EntitySpawner.spawnProjectile(ship, this, projectileSpec, getPivotLocation(), getCurrAngle(), ship.getVelocity());
	}

	public Vector2f getPivotLocation() {
		return mount.getWorldOffset(ship);
	}
	public Vector2f getRelativePivotLocation() {
		return new Vector2f(mount.getOffset());
	}
	public float getPivotFacing() {
		return ship.getFacing();
	}
	public float getPivotTurnRate() {
		return ship.getAngularVelocity();
	}

	public void createBeam() {
		beamExists = true;
	}
	public void destroyBeam() {
		beamExists = false;
	}
	public boolean beamExists() {
		return beamExists;
	}
	public boolean isBeamFireOnlyOnFullCharge() {
		return beamFireOnlyOnFullCharge;
	}
	public void setBeamFireOnlyOnFullCharge(boolean beamFireOnlyOnFullCharge) {
		this.beamFireOnlyOnFullCharge = beamFireOnlyOnFullCharge;
	}
	public boolean deductEnergy(float energyUsed) {
		if (ship.getMaxFlux() - ship.getCurrFlux() < energyUsed) return false;
		ship.setCurrFlux(ship.getCurrFlux() + energyUsed);
		return true;
	}
	public boolean isOverloadedOrVenting() {
		return ship.getFluxTracker().isOverloadedOrVenting();
	}
	public float getTimeSpentVentingOrOverloaded() {
		return ship.getFluxTracker().getTimeSpentOverloadedOrVenting();
	}
	public boolean deductOneAmmo() {
		if (ammo <= 0) return false;
		ammo--;
		return true;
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
		if (chargeTracker != null) return chargeTracker.getCooldownRemaining();
		return cooldownRemaining;
	}
	public void setRemainingCooldownTo(float seconds) {
		if (chargeTracker != null) chargeTracker.syncCooldown(seconds);
		cooldownRemaining = seconds;
	}
	public float getCooldown() {
		return cooldown;
	}
	public void setCooldown(float cooldown) {
		this.cooldown = cooldown;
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
		return projectileSpec instanceof ProjectileSpec ? ((ProjectileSpec) projectileSpec).getMaxRange() : 0f;
	}
	public float getDisplayArcRadius() {
		return 0f;
	}
	public float getChargeLevel() {
		return chargeTracker == null ? 0f : chargeTracker.getChargeLevel();
	}
	public float getTurnRate() {
		return aimTracker == null ? 0f : aimTracker.getMaxTurnRate();
	}
	/**
	 * This stub always returns 0. The engine's weapon gives the speed of its projectile.
	 */
	public float getProjectileSpeed() {
		return 0f;
	}
	public String getDisplayName() {
		return spec.getId();
	}
	public boolean isBeam() {
		return chargeTracker != null;
	}
	public boolean isBurstBeam() {
		return chargeTracker != null && chargeTracker.hasBurst();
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
	/**
	 * This stub always returns null. The engine's weapon gives the damage type of its spec.
	 */
	public DamageType getDamageType() {
		return null;
	}
	public DamageInstance getDamage() {
		return null;
	}
	/**
	 * This stub always returns 0. The engine's weapon gives the flux a shot costs.
	 */
	public float getFluxCostToFire() {
		return 0f;
	}
	/**
	 * This stub always returns false. The engine's weapon reports true while damage has it
	 * disabled.
	 */
	public boolean isDisabled() {
		return false;
	}
	/**
	 * This stub always returns false, even while setFiring(true) has advance firing shots. The
	 * engine's weapon reports true while it is firing.
	 */
	public boolean isFiring() {
		return false;
	}
	public boolean isInBurst() {
		return chargeTracker != null && chargeTracker.getBurstState() == ChargedWeaponTracker.BurstState.BURST;
	}
	public DamageTracker getDamageTracker() {
		return null;
	}
}
