/*
 * Stand-in for the game API's combat plugin: a script run every frame of a battle, with the
 * engine's input events and its two render passes.
 */
package com.fs.starfarer.api.combat;

import java.util.List;

public interface EveryFrameCombatPlugin {
	void init(CombatEngineAPI engine);
	void advance(float amount, List events);
	void processInputPreCoreControls(float amount, List events);
	void renderInWorldCoords(ViewportAPI viewport);
	void renderInUICoords(ViewportAPI viewport);
}
