/*
 * Stand-in for the game API's result of applying damage to a target.
 */
package com.fs.starfarer.api.combat;

public interface ApplyDamageResultAPI {
	float getDamageToHull();
	float getDamageToShields();
	float getTotalDamageToArmor();
}
