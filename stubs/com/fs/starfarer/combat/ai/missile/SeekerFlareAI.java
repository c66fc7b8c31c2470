/*
 * Stand-in for the combat engine's seeking flare AI.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;

public class SeekerFlareAI extends BaseMissileAI {

	public SeekerFlareAI(Missile missile) {
		super(missile);
	}
}
