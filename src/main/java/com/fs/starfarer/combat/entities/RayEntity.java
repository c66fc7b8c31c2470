/*
 * Widens the combat entity contract for line-shaped damage sources: end points, source, weapon,
 * carried damage, impact mass, collision class and owner. It adds callbacks for when the ray is
 * shortened or deals damage, plus queries for piercing and in-bounds collision.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ShapeHolder.DamageTarget;
import com.fs.starfarer.combat.entities.ship.DamageRecord;

import org.lwjgl.util.vector.Vector2f;

public interface RayEntity extends CombatEntity {
	Vector2f getFrom();
	Vector2f getTo();
	Object getSource();
	DamageInstance getDamageInstance();
	WeaponAPI getWeapon();
	float getImpactMass();
	public CollisionClass getCollisionClass();
	void wasShortened(Vector2f from, Vector2f to, DamageTarget target);
	int getOwner();
	void notifyDealtDamage(Vector2f damagePoint, DamageRecord damageRecord, DamageTarget target);
	boolean pierces(CollisionClass cc);
	boolean canCauseInsideBoundsCollision();
}
