/*
 * Stand-in for the game API's combat render layers, in drawing order.
 */
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers {
	BELOW_SHIPS_LAYER,
	ABOVE_SHIPS_LAYER,
	JUST_BELOW_WIDGETS,
}
