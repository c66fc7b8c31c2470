/*
 * Stand-in for the game API's sides of a mission: the player's and the enemy's.
 */
package com.fs.starfarer.api.mission;

public enum FleetSide {
	PLAYER,
	ENEMY,
}
