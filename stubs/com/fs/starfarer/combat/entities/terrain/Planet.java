/*
 * Stand-in for the combat engine's planet: a body of a planet type's spec with a radius and a place,
 * that may be a star or in the background on the battlefield.
 */
package com.fs.starfarer.combat.entities.terrain;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.BaseEntity;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.PlanetSpec;

import java.awt.Color;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class Planet extends BaseEntity {
	private boolean star;
	private boolean backgroundPlanet;
	private PlanetSpec spec;
	private float radius;
	private float orbitRadius;
	private Color lightColorOverride;

	public Planet(boolean star, boolean backgroundPlanet) {
		this.star = star;
		this.backgroundPlanet = backgroundPlanet;
	}
	/**
	 * A planet of the type's spec, found in SpecStore.
	 */
	public Planet(String type, float radius, float orbitRadius, Vector2f location) {
		this(SpecStore.getSpec(PlanetSpec.class, type), radius, orbitRadius, location);
	}

	public Planet(PlanetSpec spec, float radius, float orbitRadius, Vector2f location) {
		this(false, false);
		this.spec = spec;
		this.radius = radius;
		this.orbitRadius = orbitRadius;
		getLocation().set(location);
	}

	public PlanetSpec getSpec() {
		return spec;
	}
	public float getRadius() {
		return radius;
	}
	public void setBackgroundPlanet(boolean backgroundPlanet) {
		this.backgroundPlanet = backgroundPlanet;
	}
	public Color getLightColorOverride() {
		return lightColorOverride;
	}
	public void setLightColorOverride(Color lightColorOverride) {
		this.lightColorOverride = lightColorOverride;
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
