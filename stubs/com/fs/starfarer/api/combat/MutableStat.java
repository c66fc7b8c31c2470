/*
 * Stand-in for the game API's mutable stat: a base value with keyed modifiers.
 */
package com.fs.starfarer.api.combat;

public class MutableStat extends StatBonus {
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
		return computeEffective(baseValue);
	}
}
