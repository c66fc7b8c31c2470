/*
 * Stand-in for the combat engine's jamming flare AI.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;

public class FlareJammerAI extends BaseMissileAI {

	public FlareJammerAI(Missile missile) {
		super(missile);
	}
}
