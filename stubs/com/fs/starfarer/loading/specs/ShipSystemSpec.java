/*
 * Stand-in for the loaded data of a ship system: id, charge mode and times, flux costs,
 * cooldown, the limits clamped after a boost, the flameout chance on impact, the weapon
 * types it acts on and its range.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.combat.systems.ChargeController.ChargeMode;

import java.util.EnumSet;
import java.util.Set;

/**
 * Plain fields with setters. A new spec starts in HOLD charge mode and clamps speed and turn rate
 * after use. It acts on no weapon types until the set returned by getWeaponTypes, which is the
 * field itself, is changed.
 */
public class ShipSystemSpec {
	private String id;
	private ChargeMode chargeMode = ChargeMode.HOLD;
	private float chargeUpTime;
	private float chargeDownTime;
	private float fluxCost;
	private float fluxPerSecond;
	private float cooldown;
	private boolean clampMaxSpeedAfter = true;
	private boolean clampTurnRateAfter = true;
	private float flameoutOnImpactChance;
	private Set<WeaponType> weaponTypes = EnumSet.noneOf(WeaponType.class);
	private float range;
	private float randomRange;

	public ShipSystemSpec(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	public ChargeMode getChargeMode() {
		return chargeMode;
	}
	public void setChargeMode(ChargeMode chargeMode) {
		this.chargeMode = chargeMode;
	}
	public float getChargeUpTime() {
		return chargeUpTime;
	}
	public float getChargeDownTime() {
		return chargeDownTime;
	}
	public void setChargeTimes(float chargeUpTime, float chargeDownTime) {
		this.chargeUpTime = chargeUpTime;
		this.chargeDownTime = chargeDownTime;
	}
	public float getFluxCost() {
		return fluxCost;
	}
	public void setFluxCost(float fluxCost) {
		this.fluxCost = fluxCost;
	}
	public float getFluxPerSecond() {
		return fluxPerSecond;
	}
	public void setFluxPerSecond(float fluxPerSecond) {
		this.fluxPerSecond = fluxPerSecond;
	}
	public float getCooldown() {
		return cooldown;
	}
	public void setCooldown(float cooldown) {
		this.cooldown = cooldown;
	}
	public boolean isClampMaxSpeedAfter() {
		return clampMaxSpeedAfter;
	}
	public void setClampMaxSpeedAfter(boolean clampMaxSpeedAfter) {
		this.clampMaxSpeedAfter = clampMaxSpeedAfter;
	}
	public boolean isClampTurnRateAfter() {
		return clampTurnRateAfter;
	}
	public void setClampTurnRateAfter(boolean clampTurnRateAfter) {
		this.clampTurnRateAfter = clampTurnRateAfter;
	}
	public float getFlameoutOnImpactChance() {
		return flameoutOnImpactChance;
	}
	public void setFlameoutOnImpactChance(float flameoutOnImpactChance) {
		this.flameoutOnImpactChance = flameoutOnImpactChance;
	}
	public Set<WeaponType> getWeaponTypes() {
		return weaponTypes;
	}
	/**
	 * How far the system reaches; the ship's stats leave it as it is.
	 */
	public float getRange(MutableShipStatsAPI stats) {
		return range;
	}
	public float getRandomRange() {
		return randomRange;
	}
	public void setRange(float range, float randomRange) {
		this.range = range;
		this.randomRange = randomRange;
	}
}
