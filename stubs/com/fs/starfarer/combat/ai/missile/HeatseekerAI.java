/*
 * Stand-in for the combat engine's heat-seeking missile AI: the point it was aimed at.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;
import org.lwjgl.util.vector.Vector2f;

public class HeatseekerAI extends BaseMissileAI {
	private Vector2f target;

	public HeatseekerAI(Missile missile, Vector2f target) {
		super(missile);
		this.target = target;
	}
}
