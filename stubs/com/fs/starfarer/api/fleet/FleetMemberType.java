/*
 * Stand-in for the game API's fleet member types.
 */
package com.fs.starfarer.api.fleet;

public enum FleetMemberType {
	SHIP,
	FIGHTER_WING,
}
