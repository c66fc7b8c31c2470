/*
 * Stand-in for the loaded data of a missile: its type, launch speed, damage and behaviour.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.combat.ShapeHolder.DamageInstance;

/**
 * Keeps the four values given to its constructor, with getters and no setters.
 */
public class MissileSpec {
	public static enum MissileType {
		MISSILE,
		MISSILE_TWO_STAGE_SECOND_UNGUIDED,
		HEATSEEKER,
		MIRV,
		ROCKET,
		FLARE,
		FLARE_JAMMER,
		FLARE_SEEKER,
		MOTE,
		PHASE_CHARGE,
		PHASE_MINE,
		BOMB,
		BOMB_WITH_SLOW,
	}

	private MissileType type;
	private float launchSpeed;
	private DamageInstance damage;
	private BehaviorSpec behaviorSpec;

	public MissileSpec(MissileType type, float launchSpeed, DamageInstance damage, BehaviorSpec behaviorSpec) {
		this.type = type;
		this.launchSpeed = launchSpeed;
		this.damage = damage;
		this.behaviorSpec = behaviorSpec;
	}

	public MissileType getType() {
		return type;
	}
	public float getLaunchSpeed() {
		return launchSpeed;
	}
	public DamageInstance getDamage() {
		return damage;
	}
	public BehaviorSpec getBehaviorSpec() {
		return behaviorSpec;
	}
}
