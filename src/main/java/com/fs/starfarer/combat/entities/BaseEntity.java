/*
 * Common base for combat entities, holding position, velocity, facing, collision radius and class,
 * hitpoints, owner, mass, AI and an optional bounds shape. Subclasses supply the lifecycle (init,
 * advance, isExpired, cleanup), per-layer rendering and damage handling. The defaults here report
 * no shield, no speed cap and empty collision hooks. Custom data is a keyed map that is created on
 * first use and dropped again when its last entry is removed.
 */
package com.fs.starfarer.combat.entities;

import com.fs.graphics.LayeredRenderable;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.Bounds;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.systems.Shield;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public abstract class BaseEntity implements CombatEntity,
										com.fs.starfarer.combat.ShapeHolder.CombatEntity,
										LayeredRenderable<CombatEngineLayers, CombatViewport>{

	/**
	 * getLocation and getVelocity hand out these live vectors, so callers change the entity's
	 * state through them, as BattlefieldWaypoint does with set; setLoc and setVel replace the
	 * vectors themselves.
	 */
	private Vector2f loc = new Vector2f();
	private Vector2f vel = new Vector2f();
	private float radius;
	private float facing;
	private float angularVelocity;
	private float hitpoints;
	private float maxHitpoints;
	protected AI ai;
	private int owner;
	
	/**
	 * Stays null until setBounds is called, so getExactBounds returns null by default.
	 */
	private Bounds bounds = null;
	
	public float getMass() {
		return mass;
	}
	public void setMass(float mass) {
		this.mass = mass;
	}

	private CollisionClass collisionClass = CollisionClass.NONE;
	private boolean ghost = false;
	
	private float mass = 1f;
	
	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public int getOwner() {
		return owner;
	}
	public void setOwner(int owner) {
		this.owner = owner;
	}
	public float getCollisionRadius() {
		return radius;
	}
	public void setCollisionRadius(float radius) {
		this.radius = radius;
	}
	public Vector2f getLocation() {
		return loc;
	}
	public Vector2f getVelocity() {
		return vel;
	}
	public void setLoc(Vector2f loc) {
		this.loc = loc;
	}
	public void setVel(Vector2f vel) {
		this.vel = vel;
	}
	public float getFacing() {
		return facing;
	}
	public void setFacing(float facing) {
		this.facing = facing;
	}
	public AI getAI() {
		return ai;
	}
	public void setAI(AI ai) {
		this.ai = ai;
	}
	

	public abstract boolean isExpired();
	
	
	public abstract void advance(float amount);
	public abstract void init();
	public abstract void cleanup();
	
	public Bounds getExactBounds() {
		return bounds;
	}
	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}
	
	public abstract void render(CombatEngineLayers layer, CombatViewport viewport);
	public abstract DamageRecord applyDamage(Vector2f point, DamageInstance damage, boolean beamDamage, float dur, Object collider);
	public abstract EnumSet<CombatEngineLayers> getActiveLayers();
	public CollisionClass getCollisionClass() {
		return collisionClass ;
	}
	public void setCollisionClass(CollisionClass collisionClass) {
		this.collisionClass = collisionClass;
	}
	public boolean isGhost() {
		return ghost;
	}
	public void setGhost(boolean ghost) {
		this.ghost = ghost;
	}

	public Shield getShield() {
		return null;
	}

	public float getMaxSpeed() {
		return Float.MAX_VALUE;
	}

	/**
	 * Starts true, so a new entity reports itself as removed until setWasRemoved(false) is called.
	 */
	private boolean wasRemoved = true;
	public boolean wasRemoved() {
		return wasRemoved;
	}
	public void setWasRemoved(boolean wasRemoved) {
		this.wasRemoved = wasRemoved;
	}

	public float getHitpoints() {
		return hitpoints;
	}	

	public float getHullLevel() {
		// With maxHitpoints left at 0, the float division gives infinity or NaN instead of
		// throwing; 50 of 200 gives 0.25.
		return hitpoints / maxHitpoints;
	}

	public void setHitpoints(float hitpoints) {
		this.hitpoints = hitpoints;
	}

	public float getMaxHitpoints() {
		return maxHitpoints;
	}

	public void setMaxHitpoints(float maxHitpoints) {
		this.maxHitpoints = maxHitpoints;
	}

	public boolean canCauseInsideBoundsCollision() {
		return true;
	}
	
	private Map<String, Object> customData = null;
    public void setCustomData(String key, Object data) {
    	if (customData == null) customData = new LinkedHashMap<String, Object>();
    	customData.put(key, data);
	}

	public void removeCustomData(String key) {
		if (customData != null) {
			customData.remove(key);
			// Going back to null means entities without custom data do not hold an empty map.
			if (customData.isEmpty()) customData = null;
		}
	}
	
	public Map<String, Object> getCustomData() {
		// The fresh map returned when none exists is not stored, so entries put into it are lost;
		// use setCustomData to add data.
		if (customData == null) return new LinkedHashMap<String, Object>();
		return customData;
	}
	
	

    public void beforeCollidingWith(com.fs.starfarer.combat.ShapeHolder.CombatEntity other){}
    public void afterCollidingWith(com.fs.starfarer.combat.ShapeHolder.CombatEntity other, float damage){}
}
