/*
 * Stand-in for the game API's view of the combat engine.
 */
package com.fs.starfarer.api.combat;

public interface CombatEngineAPI {
	void addObject(Object object);
}
