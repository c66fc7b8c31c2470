/*
 * Stand-in for the combat engine's attack AI module: the ranges the ship's weapons give it and
 * whether it pursues directly rather than leading the target.
 */
package com.fs.starfarer.combat.ai.attack;

public class AttackAIModule {
	private float weaponRange;
	private float engagementRange;
	private float holdFireRange;
	private float preferredRange;
	private boolean directPursuit = false;

	public AttackAIModule(float weaponRange, float engagementRange) {
		this.weaponRange = weaponRange;
		this.engagementRange = engagementRange;
		this.holdFireRange = weaponRange;
		this.preferredRange = engagementRange;
	}
	public float getWeaponRange() {
		return weaponRange;
	}
	public float getMaxRange() {
		return weaponRange;
	}
	public float getAttackRange() {
		return weaponRange;
	}
	public float getEngagementRange() {
		return engagementRange;
	}
	public float getHoldFireRange() {
		return holdFireRange;
	}
	public void setHoldFireRange(float holdFireRange) {
		this.holdFireRange = holdFireRange;
	}
	public float getPreferredRange() {
		return preferredRange;
	}
	public boolean usesDirectPursuit() {
		return directPursuit;
	}
	public void setDirectPursuit(boolean directPursuit) {
		this.directPursuit = directPursuit;
	}
}
