/*
 * Stand-in for the loaded data of a weapon: its id, hints, mount size, name, base value, type,
 * damage type, ordnance cost and turret sprite.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.combat.entities.ship.WeaponStats;

import java.util.EnumSet;

/**
 * Holds a weapon's data in plain fields with setters. A new spec is a small ballistic kinetic
 * weapon with no hints until some are set. The ordnance cost ignores the stats passed to it.
 */
public class BaseWeaponSpec implements WeaponSpecAPI {
	public static enum Hint {
		SUSPEND_RECOIL,
	}

	private String id;
	private EnumSet<Hint> hints = EnumSet.noneOf(Hint.class);
	private WeaponSize size = WeaponSize.SMALL;
	private String weaponName;
	private float baseValue;
	private WeaponAPI.WeaponType type = WeaponAPI.WeaponType.BALLISTIC;
	private DamageType damageType = DamageType.KINETIC;
	private float ordnancePointCost;
	private String turretSpriteName;

	public BaseWeaponSpec(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	public boolean hasHint(Hint hint) {
		return hints.contains(hint);
	}
	public void addHint(Hint hint) {
		hints.add(hint);
	}

	public WeaponSize getSize() {
		return size;
	}

	public void setSize(WeaponSize size) {
		this.size = size;
	}

	public String getWeaponName() {
		return weaponName;
	}

	public void setWeaponName(String weaponName) {
		this.weaponName = weaponName;
	}

	public float getBaseValue() {
		return baseValue;
	}

	public String getWeaponId() {
		return id;
	}
	public WeaponAPI.WeaponType getType() {
		return type;
	}
	public void setType(WeaponAPI.WeaponType type) {
		this.type = type;
	}
	/**
	 * The slot type the weapon mounts in: its own type.
	 */
	public WeaponAPI.WeaponType getMountType() {
		return type;
	}
	public DamageType getDamageType() {
		return damageType;
	}
	public void setDamageType(DamageType damageType) {
		this.damageType = damageType;
	}
	public float getOrdnancePointCost(CharacterStats stats, WeaponStats weaponStats) {
		return ordnancePointCost;
	}
	public void setOrdnancePointCost(float ordnancePointCost) {
		this.ordnancePointCost = ordnancePointCost;
	}
	public String getTurretSpriteName() {
		return turretSpriteName;
	}
	public void setTurretSpriteName(String turretSpriteName) {
		this.turretSpriteName = turretSpriteName;
	}
}
