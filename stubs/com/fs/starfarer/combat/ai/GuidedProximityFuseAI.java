/*
 * Stand-in for the combat engine's proximity fuse AI that also steers toward a target.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.loading.specs.BehaviorSpec;

public class GuidedProximityFuseAI extends ProximityFuseAI {
	private CombatEntity target;

	public GuidedProximityFuseAI(ProximityListener projectile, CombatEntity target, BehaviorSpec behavior) {
		super(projectile, behavior);
		this.target = target;
	}

	public CombatEntity getTarget() {
		return target;
	}
}
