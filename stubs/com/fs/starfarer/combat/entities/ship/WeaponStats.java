/*
 * Stand-in for the combat engine's mutable ship stats (movement, recoil, weapon bonuses), and the weapon range and damage bonuses
 * computed from them for a ship's weapon.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.Weapon;

public class WeaponStats implements MutableShipStatsAPI {
	private MutableStat maxSpeed = new MutableStat(0f);
	private MutableStat acceleration = new MutableStat(0f);
	private MutableStat deceleration = new MutableStat(0f);
	private MutableStat maxTurnRate = new MutableStat(0f);
	private MutableStat turnAcceleration = new MutableStat(0f);
	private MutableStat recoilPerShotMult = new MutableStat(1f);
	private MutableStat recoilPerShotMultSmallWeaponsOnly = new MutableStat(1f);
	private MutableStat maxRecoilMult = new MutableStat(1f);
	private MutableStat recoilDecayMult = new MutableStat(1f);
	private StatBonus weaponRangeBonus = new StatBonus();
	private StatBonus weaponDamageBonus = new StatBonus();
	/**
	 * Range past the threshold counts only by the multiplier; no threshold when 0.
	 */
	private StatBonus sightRadiusMod = new StatBonus();
	private MutableStat fluxDissipation = new MutableStat(0f);
	private MutableStat fluxCapacity = new MutableStat(0f);
	private MutableStat weaponRangeThreshold = new MutableStat(0f);
	private MutableStat weaponRangeMultPastThreshold = new MutableStat(1f);

	public MutableStat getMaxSpeed() {
		return maxSpeed;
	}
	public MutableStat getMaxTurnRate() {
		return maxTurnRate;
	}
	public MutableStat getAcceleration() {
		return acceleration;
	}
	public MutableStat getDeceleration() {
		return deceleration;
	}
	public MutableStat getTurnAcceleration() {
		return turnAcceleration;
	}
	public MutableStat getRecoilPerShotMult() {
		return recoilPerShotMult;
	}
	public MutableStat getRecoilPerShotMultSmallWeaponsOnly() {
		return recoilPerShotMultSmallWeaponsOnly;
	}
	public MutableStat getMaxRecoilMult() {
		return maxRecoilMult;
	}
	public MutableStat getRecoilDecayMult() {
		return recoilDecayMult;
	}
	public StatBonus getWeaponRangeBonus() {
		return weaponRangeBonus;
	}
	public StatBonus getWeaponDamageBonus() {
		return weaponDamageBonus;
	}
	public MutableStat getWeaponRangeThreshold() {
		return weaponRangeThreshold;
	}
	public MutableStat getWeaponRangeMultPastThreshold() {
		return weaponRangeMultPastThreshold;
	}

	public static float computeExtraRangeMult(Ship ship, Weapon weapon) {
		if (ship == null) return 1f;
		StatBonus b = ship.getStats().getWeaponRangeBonus();
		return (1f + b.getPercentMod() / 100f) * b.getMult();
	}

	public static float computeExtraRangeFlat(Ship ship, Weapon weapon) {
		if (ship == null) return 0f;
		return ship.getStats().getWeaponRangeBonus().getFlatBonus();
	}

	public static float getThresholdAdjustedRange(Ship ship, Weapon weapon, float range) {
		if (ship == null) return range;
		float threshold = ship.getStats().getWeaponRangeThreshold().getModifiedValue();
		if (threshold <= 0 || range <= threshold) return range;
		return threshold + (range - threshold) * ship.getStats().getWeaponRangeMultPastThreshold().getModifiedValue();
	}

	/**
	 * The ship's weapon damage bonus as {percent, flat, mult}; null when there is none.
	 */
	public static float[] computeExtraDamageComponents(Ship ship, Weapon weapon) {
		if (ship == null) return null;
		StatBonus b = ship.getStats().getWeaponDamageBonus();
		if (b.isUnmodified()) return null;
		return new float[] {b.getPercentMod(), b.getFlatBonus(), b.getMult()};
	}

	public StatBonus getSightRadiusMod() {
		return sightRadiusMod;
	}
	public MutableStat getFluxDissipation() {
		return fluxDissipation;
	}
	public MutableStat getFluxCapacity() {
		return fluxCapacity;
	}
}
