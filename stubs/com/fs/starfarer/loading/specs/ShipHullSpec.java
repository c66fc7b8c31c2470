/*
 * Stand-in for the game's hull spec: the hull's name.
 */
package com.fs.starfarer.loading.specs;

public class ShipHullSpec {
	private String hullName;

	public String getHullName() {
		return hullName;
	}
}
