/*
 * Stand-in for the combat engine's AI of a bomb that slows down.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;

public class DefaultBombAI extends BaseMissileAI {

	public DefaultBombAI(Missile missile) {
		super(missile);
	}
}
