/*
 * Stand-in for the game API's collision classes of combat entities.
 */
package com.fs.starfarer.api.combat;

public enum CollisionClass {
	NONE,
	SHIP,
	FIGHTER,
	MISSILE_FF,
	MISSILE_NO_FF,
	PROJECTILE_FF,
	PROJECTILE_NO_FF,
	PROJECTILE_FIGHTER,
	RAY,
	RAY_FIGHTER,
	ASTEROID,
}
