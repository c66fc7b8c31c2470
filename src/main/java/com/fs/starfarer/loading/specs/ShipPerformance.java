/*
 * Mutable holder for five movement figures of a ship, copyable through clone, with rate turning
 * them into a five-step text grade. rate uses this object's own fields unless a WeaponStats is
 * passed, in which case that object's modified values decide the grade instead.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.combat.entities.ship.WeaponStats;

public class ShipPerformance implements Cloneable {
	@Override
	public ShipPerformance clone() {
		try {
			// Every field is a primitive float, so the copy shares no state with the source. The
			// catch cannot fire because the class implements Cloneable.
			return (ShipPerformance) super.clone();
		} catch (CloneNotSupportedException ex) { 
			throw new RuntimeException(ex);
		}
	}
	
	private float maneuverability;
	private float speed;
	private float acceleration;
	private float deceleration;
	private float turnRate;
	
	public ShipPerformance() {
	}
	
	public ShipPerformance(float maneuverability, float speed, float acceleration, float deceleration, float turnRate) {
		this.maneuverability = maneuverability;
		this.speed = speed;
		this.acceleration = acceleration;
		this.deceleration = deceleration;
		this.turnRate = turnRate;
	}

	public float getManeuverability() {
		return maneuverability;
	}
	public void setManeuverability(float maneuverability) {
		this.maneuverability = maneuverability;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public float getAcceleration() {
		return acceleration;
	}
	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}
	public float getDeceleration() {
		return deceleration;
	}
	public void setDeceleration(float deceleration) {
		this.deceleration = deceleration;
	}
	public float getTurnRate() {
		return turnRate;
	}
	public void setTurnRate(float turnRate) {
		this.turnRate = turnRate;
	}

	public String rate(WeaponStats ws) {
		// Float division by zero does not throw. A zero speed or turnRate gives Infinity, which
		// grades "Excellent", or NaN, which fails every test and grades "Very Poor".
		float rating = maneuverability / turnRate + 
					   acceleration / speed + 
					   deceleration / speed + 
					   turnRate / 200f;
		
		// When stats are given, the rating from the fields is discarded entirely rather than
		// combined.
		if (ws != null) {
			rating = ws.getTurnAcceleration().getModifiedValue() / ws.getMaxTurnRate().getModifiedValue() + 
					   ws.getAcceleration().getModifiedValue() / ws.getMaxSpeed().getModifiedValue() + 
					   ws.getDeceleration().getModifiedValue() / ws.getMaxSpeed().getModifiedValue() + 
					   ws.getMaxTurnRate().getModifiedValue() / 200f;
		}
		
		// Rating 3.4 gives points 0.85, so "Good". Rating 1.0 gives 0.25, below 0.3, so "Very
		// Poor".
		float points = rating / 4f;
		if (points >= 1f) {
			return "Excellent";
		} else if (points >= .8f) {
			return "Good";
		} else if (points >= .6f) {
			return "Medium";
		} else if (points >= .3f) {
			return "Poor";
		} else {
			return "Very Poor";
		}
	}
}
