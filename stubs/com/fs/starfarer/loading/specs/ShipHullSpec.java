/*
 * Stand-in for the game's hull spec: the hull's id, name and fleet point cost, and what a ship
 * built on it deploys with (size, hitpoints, radius, top speed, acceleration, turn rate, flux
 * capacity and dissipation).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.json.JSONObject;

public class ShipHullSpec {
	private String hullId;
	private String hullName;
	private int fleetPoints;
	private HullSize hullSize = HullSize.FRIGATE;
	private float hitpoints = 1000f;
	private float collisionRadius;
	private float maxSpeed;
	private float acceleration;
	private float maxTurnRate;
	private float fluxCapacity = 1000f;
	private float fluxDissipation;

	public ShipHullSpec(String hullId, int fleetPoints) {
		this.hullId = hullId;
		this.fleetPoints = fleetPoints;
	}

	/**
	 * A hull from its data: fleetPoints, and optionally hullSize, hitpoints, collisionRadius,
	 * maxSpeed, acceleration, maxTurnRate, fluxCapacity and fluxDissipation.
	 */
	public ShipHullSpec(String hullId, JSONObject data) {
		this(hullId, data.getInt("fleetPoints"));
		hullSize = HullSize.valueOf(data.optString("hullSize", hullSize.name()));
		hitpoints = (float) data.optDouble("hitpoints", hitpoints);
		collisionRadius = (float) data.optDouble("collisionRadius", 0);
		maxSpeed = (float) data.optDouble("maxSpeed", 0);
		acceleration = (float) data.optDouble("acceleration", 0);
		maxTurnRate = (float) data.optDouble("maxTurnRate", 0);
		fluxCapacity = (float) data.optDouble("fluxCapacity", fluxCapacity);
		fluxDissipation = (float) data.optDouble("fluxDissipation", 0);
	}

	public String getHullId() {
		return hullId;
	}

	public int getFleetPoints() {
		return fleetPoints;
	}

	public String getHullName() {
		return hullName;
	}

	/**
	 * The hull's descriptions are kept under its id.
	 */
	public String getDescriptionId() {
		return hullId;
	}

	public HullSize getHullSize() {
		return hullSize;
	}
	public float getHitpoints() {
		return hitpoints;
	}
	public float getCollisionRadius() {
		return collisionRadius;
	}
	public float getMaxSpeed() {
		return maxSpeed;
	}
	public float getAcceleration() {
		return acceleration;
	}
	public float getMaxTurnRate() {
		return maxTurnRate;
	}
	public float getFluxCapacity() {
		return fluxCapacity;
	}
	public float getFluxDissipation() {
		return fluxDissipation;
	}
}
