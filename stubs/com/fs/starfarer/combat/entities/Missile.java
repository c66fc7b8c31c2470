/*
 * Stand-in for the combat engine's missile: a moving entity with an owner and collision class.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.ship.DamageRecord;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class Missile extends BaseEntity {
	private boolean fizzling = false;

	public boolean isFizzling() {
		return fizzling;
	}
	public void advance(float amount) {
	}
	public boolean isExpired() {
		return false;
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
