/*
 * Stand-in for the combat engine's ballistic shot: its spec, placed and launched when made.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.ProjectileSpec;

import org.lwjgl.util.vector.Vector2f;

/**
 * Starts at loc with the given velocity and facing; damage is the spec's.
 */
public class BallisticProjectile extends ProjectileBase {
	private ProjectileSpec spec;

	public BallisticProjectile(Ship source, Weapon weapon, ProjectileSpec spec, Vector2f loc, Vector2f vel, float facing) {
		super(source, weapon);
		this.spec = spec;
		getSpawnLocation().set(loc);
		getLocation().set(loc);
		getVelocity().set(vel);
		setFacing(facing);
	}

	public ProjectileSpec getSpec() {
		return spec;
	}
	public DamageInstance getDamage() {
		return spec.getDamage();
	}
}
