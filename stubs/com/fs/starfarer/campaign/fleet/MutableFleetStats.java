/*
 * Stand-in for the engine's MutableFleetStats, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableFleetStats {
	protected float accelerationMult;
	protected float fuelUseHyperMult;
	protected float fuelUseNormalMult;
	protected float movementSpeedMod;
	protected float fleetwideMaxBurnMod;
	protected float sensorStrengthMod;
	protected float sensorProfileMod;
	protected float sensorRangeMod;
	protected float detectedRangeMod;
	protected Map tempMods = new LinkedHashMap();

	public static class TemporaryStatMod {
	}
}
