/*
 * Stand-in for the combat engine's strafing maneuver: the hard flux level at which a ship
 * fighting a target backs off.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.combat.entities.Ship;

public class StrafeTargetManeuverV2 {
	/**
	 * An unarmed ship backs off at once, one fighting a non-combat target never does; otherwise
	 * at 0.8.
	 */
	public static float getBackoffFluxLevel(Ship ship, Ship target, boolean unarmed, boolean targetNonCombat) {
		if (unarmed) return 0f;
		if (targetNonCombat) return 1f;
		return 0.8f;
	}
}
