/*
 * Stand-in for the game API's ways a weapon's projectile is spawned.
 */
package com.fs.starfarer.api.loading;

public enum ProjectileSpawnType {
	BALLISTIC,
	BEAM,
	BALLISTIC_AS_BEAM,
	PLASMA,
	OTHER,
}
