/*
 * Stand-in for the combat engine's flux tracker: the time left on an overload or a vent (counted
 * down as the ship advances), and how long the current overload or vent has lasted.
 */
package com.fs.starfarer.combat.entities.ship;

public class FluxTracker {
	private float overloadTimeRemaining = 0f;
	private float timeToVent = 0f;
	private float timeSpentOverloadedOrVenting = 0f;

	public void advance(float amount) {
		if (isOverloadedOrVenting()) timeSpentOverloadedOrVenting += amount;
		else timeSpentOverloadedOrVenting = 0f;
		overloadTimeRemaining = Math.max(0f, overloadTimeRemaining - amount);
		timeToVent = Math.max(0f, timeToVent - amount);
	}
	public float getTimeSpentOverloadedOrVenting() {
		return timeSpentOverloadedOrVenting;
	}

	public boolean isOverloaded() {
		return overloadTimeRemaining > 0f;
	}
	public boolean isVenting() {
		return timeToVent > 0f;
	}
	public boolean isOverloadedOrVenting() {
		return isOverloaded() || isVenting();
	}
	public float getOverloadTimeRemaining() {
		return overloadTimeRemaining;
	}
	public void setOverloadTimeRemaining(float overloadTimeRemaining) {
		this.overloadTimeRemaining = overloadTimeRemaining;
	}
	public float getTimeToVent() {
		return timeToVent;
	}
	public void setTimeToVent(float timeToVent) {
		this.timeToVent = timeToVent;
	}

	public void increaseOverloadDuration(float seconds) {
		overloadTimeRemaining += seconds;
	}
}
