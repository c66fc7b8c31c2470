/*
 * Stand-in for the combat engine's unguided rocket AI.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;

public class RocketAI extends BaseMissileAI {

	public RocketAI(Missile missile) {
		super(missile);
	}
}
