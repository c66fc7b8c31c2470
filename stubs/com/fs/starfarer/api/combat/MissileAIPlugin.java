/*
 * Stand-in for the game API's missile AI plugin, advanced once per frame.
 */
package com.fs.starfarer.api.combat;

public interface MissileAIPlugin {
	void advance(float amount);
}
