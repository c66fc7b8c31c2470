/*
 * A part of the battle map that the map initialises once it is set up and advances every frame
 * with the frame's input events.
 */
package com.fs.starfarer.combat.map;

import com.fs.starfarer.util.InputTypes;

public interface MapLayer {
	void init(BattleMap map);
	void advance(float amount, InputTypes.InputEventList events);
}
