/*
 * Stand-in for the combat engine's AI module contract: an AI is advanced once per frame.
 */
package com.fs.starfarer.combat.ai;

public interface AI {
	void advance(float amount);
}
