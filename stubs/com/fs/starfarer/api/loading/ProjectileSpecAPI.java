/*
 * Stand-in for the game API's view of a projectile spec.
 */
package com.fs.starfarer.api.loading;

public interface ProjectileSpecAPI {
	String getId();
	ProjectileSpawnType getSpawnType();
}
