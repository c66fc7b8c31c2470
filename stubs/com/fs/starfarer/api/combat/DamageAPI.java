/*
 * Stand-in for the game API's view of the damage an entity carries.
 */
package com.fs.starfarer.api.combat;

public interface DamageAPI {
	float getDamage();
	float getBaseDamage();
	DamageType getType();
}
