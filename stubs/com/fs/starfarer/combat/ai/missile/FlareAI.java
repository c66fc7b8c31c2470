/*
 * Stand-in for the combat engine's flare AI.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;

public class FlareAI extends BaseMissileAI {

	public FlareAI(Missile missile) {
		super(missile);
	}
}
