/*
 * Stand-in for the game API's view of a side's fog of war.
 */
package com.fs.starfarer.api.combat;

public interface FogOfWarAPI {
	int getPlayerId();
}
