/*
 * Defines the contract for entities run by the combat loop: an AI slot, per-frame advance with
 * expiry, init and cleanup, location and velocity vectors, a ghost flag, and damage application
 * that reports a DamageRecord.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntity {
	public AI getAI();
	public void setAI(AI ai);
	public void advance(float amount);
	public boolean isExpired();
	public void cleanup();
	public void init();
	public Vector2f getLocation();
	public Vector2f getVelocity();
	public boolean isGhost();
	public void setGhost(boolean ghost);
	DamageRecord applyDamage(Vector2f damagePoint, DamageInstance dmg,
			 boolean breachedShield, float shieldScalar, Object targetSubEntity);
}
