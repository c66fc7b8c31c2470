/*
 * Stand-in for the combat engine's planet: a body that may be a star or in the background on the battlefield.
 */
package com.fs.starfarer.combat.entities.terrain;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.BaseEntity;
import com.fs.starfarer.combat.entities.ship.DamageRecord;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class Planet extends BaseEntity {
	private boolean star;
	private boolean backgroundPlanet;

	public Planet(boolean star, boolean backgroundPlanet) {
		this.star = star;
		this.backgroundPlanet = backgroundPlanet;
	}
	public boolean isStar() {
		return star;
	}
	public boolean isBackgroundPlanet() {
		return backgroundPlanet;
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
