/*
 * Stand-in for the loaded data of a weapon: its id, hints, mount size, name and base value.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.EnumSet;

public class BaseWeaponSpec implements WeaponSpecAPI {
	public static enum Hint {
		SUSPEND_RECOIL,
	}

	private String id;
	private EnumSet<Hint> hints = EnumSet.noneOf(Hint.class);
	private WeaponSize size = WeaponSize.SMALL;
	private String weaponName;
	private float baseValue;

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

	public float getBaseValue() {
		return baseValue;
	}
}
