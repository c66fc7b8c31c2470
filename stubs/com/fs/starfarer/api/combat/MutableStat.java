/*
 * Stand-in for the game API's modifiable stat: a base value, read back as the modified value.
 */
package com.fs.starfarer.api.combat;

public class MutableStat {

	private float baseValue;

	public MutableStat(float baseValue) {
		this.baseValue = baseValue;
	}

	public float getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(float baseValue) {
		this.baseValue = baseValue;
	}

	public float getModifiedValue() {
		return baseValue;
	}
}
