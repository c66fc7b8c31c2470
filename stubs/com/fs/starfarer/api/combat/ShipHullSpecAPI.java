/*
 * Stand-in for the game API's hull spec: the type hints a hull carries.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public interface ShipHullSpecAPI {
	public static enum ShipTypeHints {
		NO_AUTO_ESCORT,
	}

	public EnumSet<ShipTypeHints> getHints();
	public String getHullId();
	public ShipAPI.HullSize getHullSize();
}
