/*
 * Stand-in for the combat engine's AI of a missile that splits into warheads: its behaviour spec
 * and the point it was aimed at.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.loading.specs.BehaviorSpec;

import org.lwjgl.util.vector.Vector2f;

public class MirvAI extends BaseMissileAI {
	private BehaviorSpec behavior;
	private Vector2f target;

	public MirvAI(Missile missile, BehaviorSpec behavior, Vector2f target) {
		super(missile);
		this.behavior = behavior;
		this.target = target;
	}
}
