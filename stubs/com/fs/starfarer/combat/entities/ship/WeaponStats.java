/*
 * Stand-in for the combat engine's ship stats: the movement stats the specs read.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.MutableStat;

public class WeaponStats {

	private MutableStat maxSpeed = new MutableStat(0f);
	private MutableStat acceleration = new MutableStat(0f);
	private MutableStat deceleration = new MutableStat(0f);
	private MutableStat maxTurnRate = new MutableStat(0f);
	private MutableStat turnAcceleration = new MutableStat(0f);

	public MutableStat getMaxSpeed() {
		return maxSpeed;
	}

	public MutableStat getAcceleration() {
		return acceleration;
	}

	public MutableStat getDeceleration() {
		return deceleration;
	}

	public MutableStat getMaxTurnRate() {
		return maxTurnRate;
	}

	public MutableStat getTurnAcceleration() {
		return turnAcceleration;
	}
}
