/*
 * Stand-in for the combat engine's guided missile AI: the point it was aimed at and whether it is
 * point defence.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;
import org.lwjgl.util.vector.Vector2f;

public class MissileAI extends BaseMissileAI {
	private Vector2f target;
	private boolean pd;

	public MissileAI(Missile missile, Vector2f target, boolean pd) {
		super(missile);
		this.target = target;
		this.pd = pd;
	}
}
