/*
 * Stand-in for the game's hull spec: the hull's id, name and fleet point cost.
 */
package com.fs.starfarer.loading.specs;

public class ShipHullSpec {
	private String hullId;
	private String hullName;
	private int fleetPoints;

	public ShipHullSpec(String hullId, int fleetPoints) {
		this.hullId = hullId;
		this.fleetPoints = fleetPoints;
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
}
