/*
 * Turns a wanted heading, speed fraction and facing into ship commands each frame.
 */
package com.fs.starfarer.combat.ai.movement;

public interface EngineAI {
	public void setDesiredHeading(float desiredHeading, float speedFraction);
	public void setDesiredFacing(float desiredFacing);
	public void advance(float dt);
}
