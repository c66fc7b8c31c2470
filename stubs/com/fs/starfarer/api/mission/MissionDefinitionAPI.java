/*
 * Stand-in for the game API's mission definition calls, as a mission script makes them.
 */
package com.fs.starfarer.api.mission;

public interface MissionDefinitionAPI {
	void setBackgroundSpriteName(String spriteName);
}
