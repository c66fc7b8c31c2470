/*
 * Stand-in for the combat engine's plasma shot: its spec.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.ProjectileSpec;

/**
 * Damage is read from the spec on each call.
 */
public class PlasmaShot extends ProjectileBase {
	private ProjectileSpec spec;

	public PlasmaShot(Ship source, ProjectileSpec spec, Weapon weapon) {
		super(source, weapon);
		this.spec = spec;
	}

	public ProjectileSpec getSpec() {
		return spec;
	}
	public DamageInstance getDamage() {
		return spec.getDamage();
	}
}
