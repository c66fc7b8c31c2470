/*
 * Stand-in for the combat engine's common ground of projectiles: the ship and weapon that fired
 * it, where it was spawned, the damage it carries (its spec's) and a lifecycle that the engine
 * runs (nothing happens here on its own): a hit spends it.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.ProximityFuseAI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.systems.Weapon;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public abstract class ProjectileBase extends BaseEntity implements ProximityFuseAI.ProximityListener {
	private Ship source;
	private Weapon weapon;
	private Vector2f spawnLocation = new Vector2f();
	private boolean spent = false;

	protected ProjectileBase(Ship source, Weapon weapon) {
		this.source = source;
		this.weapon = weapon;
		if (source != null) setOwner(source.getOwner());
	}

	public Ship getSource() {
		return source;
	}
	public Weapon getWeapon() {
		return weapon;
	}
	public Vector2f getSpawnLocation() {
		return spawnLocation;
	}

	public DamageInstance getDamage() {
		return null;
	}
	public void notifyDealtDamage(Vector2f point, DamageRecord record, ShapeHolder.DamageTarget target) {
		spent = true;
	}

	public void advance(float amount) {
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
		return EnumSet.of(CombatEngineLayers.ABOVE_SHIPS_LAYER);
	}
}
