/*
 * Stand-in for the game API's ship AI plugin.
 */
package com.fs.starfarer.api.combat;

public interface ShipAIPlugin {
	ShipwideAIFlags getAIFlags();
}
