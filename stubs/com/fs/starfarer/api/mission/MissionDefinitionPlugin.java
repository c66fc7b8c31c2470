/*
 * Stand-in for the game API's mission definition plugin: a script that describes a mission to the
 * object it is handed.
 */
package com.fs.starfarer.api.mission;

public interface MissionDefinitionPlugin {
	void defineMission(MissionDefinitionAPI api);
}
