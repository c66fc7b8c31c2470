/*
 * Stand-in for the combat engine's proximity fuse AI: holds the projectile it watches over and
 * the behaviour spec that sets the fuse.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.loading.specs.BehaviorSpec;

public class ProximityFuseAI implements AI, MissileAIPlugin {

	/**
	 * A projectile that a proximity fuse can detonate.
	 */
	public static interface ProximityListener {
	}

	private ProximityListener projectile;
	private BehaviorSpec behavior;

	public ProximityFuseAI(ProximityListener projectile, BehaviorSpec behavior) {
		this.projectile = projectile;
		this.behavior = behavior;
	}

	public ProximityListener getProjectile() {
		return projectile;
	}
	public BehaviorSpec getBehavior() {
		return behavior;
	}
	public void advance(float amount) {
	}
}
