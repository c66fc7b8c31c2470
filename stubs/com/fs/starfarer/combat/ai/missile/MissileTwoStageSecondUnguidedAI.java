/*
 * Stand-in for the combat engine's AI of a missile whose second stage flies unguided: the point it
 * was aimed at and whether it is point defence.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;
import org.lwjgl.util.vector.Vector2f;

public class MissileTwoStageSecondUnguidedAI extends BaseMissileAI {
	private Vector2f target;
	private boolean pd;

	public MissileTwoStageSecondUnguidedAI(Missile missile, Vector2f target, boolean pd) {
		super(missile);
		this.target = target;
		this.pd = pd;
	}
}
