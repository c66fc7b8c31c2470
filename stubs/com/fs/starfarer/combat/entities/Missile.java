/*
 * Stand-in for the combat engine's missile: a moving entity with an owner and collision class; one
 * fired by a weapon holds its spec, a copy of the spec's damage, where it was spawned and its AI.
 * A hit spends it.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.ProximityFuseAI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.MissileSpec;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

/**
 * A missile fired by a weapon holds a clone of its spec's damage and takes its source's side,
 * while the no-argument constructor leaves spec and damage null. Any notifyDealtDamage call marks
 * it expired; advance does nothing, so it never fizzles here.
 */
public class Missile extends BaseEntity implements MissileAPI, ShapeHolder.DamageTarget, ProximityFuseAI.ProximityListener {
	private boolean fizzling = false;
	private MissileSpec spec;
	private Ship source;
	private Weapon weapon;
	private DamageInstance damage;
	private Vector2f spawnLocation = new Vector2f();
	private MissileAIPlugin missileAI;
	private boolean spent = false;

	public Missile() {
	}

	public Missile(MissileSpec spec, Ship source, Weapon weapon) {
		this.spec = spec;
		this.source = source;
		this.weapon = weapon;
		damage = spec.getDamage().clone();
		if (source != null) setOwner(source.getOwner());
	}

	public MissileSpec getSpec() {
		return spec;
	}
	public Ship getSource() {
		return source;
	}
	public Weapon getWeapon() {
		return weapon;
	}
	public DamageInstance getDamage() {
		return damage;
	}
	public Vector2f getSpawnLocation() {
		return spawnLocation;
	}
	public MissileAIPlugin getMissileAI() {
		return missileAI;
	}
	public void setMissileAI(MissileAIPlugin missileAI) {
		this.missileAI = missileAI;
	}

	public boolean isFizzling() {
		return fizzling;
	}
	public void advance(float amount) {
	}
	public void notifyDealtDamage(Vector2f point, DamageRecord record, ShapeHolder.DamageTarget target) {
		spent = true;
	}
	public boolean isExpired() {
		return spent;
	}
	public void init() {
	}
	public void cleanup() {
	}
	public void render(CombatEngineLayers layer, CombatViewport viewport) {
	}
	public DamageRecord applyDamage(Vector2f point, DamageInstance damage, boolean beamDamage, float dur, Object collider) {
		return new DamageRecord();
	}
	public EnumSet<CombatEngineLayers> getActiveLayers() {
		return EnumSet.noneOf(CombatEngineLayers.class);
	}
}
