/*
 * Stand-in for the combat engine's threat evaluation of one ship: the danger and engagement state
 * the engine works out each frame, held as plain values, and the range each threat reaches.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

public class ThreatTracker {
	public boolean outgunned;
	public float threatLevel;
	public boolean enemiesNearby;
	public boolean engaged;
	public boolean safe = true;
	public Ship primaryThreat;
	public boolean inDanger;
	public float dangerLevel;
	public boolean canIgnoreDanger;
	public boolean underFire;

	public boolean isOutgunned() {
		return outgunned;
	}
	public float getThreatLevel() {
		return threatLevel;
	}
	public boolean hasEnemiesNearby() {
		return enemiesNearby;
	}
	public boolean isEngaged() {
		return engaged;
	}
	public boolean isSafe() {
		return safe;
	}
	public Ship getPrimaryThreat() {
		return primaryThreat;
	}
	public boolean isInDanger() {
		return inDanger;
	}
	public float getDangerLevel() {
		return dangerLevel;
	}
	public boolean canIgnoreDanger() {
		return canIgnoreDanger;
	}
	public boolean isUnderFire() {
		return underFire;
	}
	public ThreatInfo getThreatInfo(Ship threat) {
		return new ThreatInfo(CombatAIUtils.getWeaponRange(threat));
	}

	public static class ThreatInfo {
		private float targetRange;

		public ThreatInfo(float targetRange) {
			this.targetRange = targetRange;
		}
		public float getTargetRange() {
			return targetRange;
		}
	}
}
