/*
 * Stand-in for the combat engine's AI personality profile: how much danger it accepts and the
 * range it fights at.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

public class ShipAIProfile {
	private float dangerLevel;
	private RangeProfile rangeProfile;

	public ShipAIProfile(float dangerLevel, float range) {
		this.dangerLevel = dangerLevel;
		this.rangeProfile = new RangeProfile(range);
	}
	public float getDangerLevel() {
		return dangerLevel;
	}
	public RangeProfile getRangeProfile(Ship ship) {
		return rangeProfile;
	}

	public static class RangeProfile {
		private float range;

		public RangeProfile(float range) {
			this.range = range;
		}
		public float getRange() {
			return range;
		}
	}
}
