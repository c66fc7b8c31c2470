/*
 * Supplies a basic line-shaped combat entity: a start and end point, the damage it carries, its
 * source ship, a collision class and the set of classes it pierces. It draws itself as a bundle of
 * jittered lines. Most CombatEntityAPI answers are fixed: no hitpoints, no shield, zero mass,
 * never expired, and applyDamage returns an empty DamageRecord. Location, facing and collision
 * radius are all derived from the two end points. MovingRay extends it and overrides owner,
 * expiry, advance and the damage callbacks.
 */
package com.fs.starfarer.combat.entities;

import com.fs.graphics.particle.TexturedLine;
import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ShapeHolder.DamageTarget;
import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.prototype.Utils;

import java.awt.Color;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class BeamEntity implements RayEntity, CombatEntityAPI {
	private Vector2f from = new Vector2f();
	private Vector2f to = new Vector2f();
	private DamageInstance damage;
	private Ship source;
	private float impactMass = 0f;
	private CollisionClass collisionClass = CollisionClass.RAY;
	private AI ai = null;
	private boolean ghost = false;
	/**
	 * This set starts empty, so pierces returns false for every class until addPierced adds one.
	 */
	private EnumSet<CollisionClass> piercedClasses = EnumSet.noneOf(CollisionClass.class);
	private TexturedLine line; 
	private Vector2f velocity = new Vector2f();
	private Map <String, Object> customData = null;
	
	
	public void addPierced(CollisionClass cc) {
		piercedClasses.add(cc);
	}

	public boolean pierces(CollisionClass cc) {
		return piercedClasses.contains(cc);
	}
	

	public Vector2f getFrom() {
		return from;
	}
	public Vector2f getTo() {
		return to;
	}


	public boolean canCauseInsideBoundsCollision() {
		return true;
	}


	/**
	 * The debug line fades from a faint red at the start to a less faint red at the end.
	 */
	public BeamEntity () {
		line = new TexturedLine();
		line.setColorFrom(new Color(255, 70, 70, 10));
		line.setColorTo(new Color(255, 70, 70, 30));
		line.setWidth(7f);
	}
	
	public void render() {
		float fx = from.x;
		float fy = from.y;
		float tx = to.x;
		float ty = to.y;
		
		// This is the unit direction from the start point to the end point, which is used to push
		// each strand's ends along the beam.
		Vector2f tv = Vector2f.sub(new Vector2f(tx, ty), new Vector2f(fx, fy), new Vector2f());
		tv = Utils.getUnitVector(Utils.getVectorAngle(tv));
		
		line.preBatch();
		// Each of the 24 strands jitters both ends by up to 1.5 on each axis. The start is pushed
		// forward by (i + 3) * 2, which runs from 6 for the first strand to 52 for the last. The
		// end is pushed one unit past the tip.
		for (int i = 0; i < 24; i++) {
			float rx = (float) Math.random() - 0.5f;
			float ry = (float) Math.random() - 0.5f;
			rx *= 3f;
			ry *= 3f;
			float f = (i + 3) * 2;
			line.setFrom(fx + rx + tv.x * f , fy + ry+ tv.y * f);
			
			rx = (float) Math.random() - 0.5f;
			ry = (float) Math.random() - 0.5f;
			rx *= 3f;
			ry *= 3f;
			line.setTo(tx + rx + tv.x, ty + ry + tv.y);
			
			line.renderFixed();
		}
		line.postBatch();
	}

	public Ship getSourceShip() {
		return source;
	}
	public void setSource(ShipAPI source) {
		// The cast means any ShipAPI that is not a Ship throws ClassCastException here.
		this.source = (Ship) source;
	}
	public DamageInstance getDamageInstance() {
		return damage;
	}
	public void setDamage(DamageInstance damage) {
		this.damage = damage;
	}

	public CollisionClass getCollisionClass() {
		return collisionClass;
	}

	public int getOwner() {
		// The owner comes from the source ship, so calling this before setSource throws
		// NullPointerException.
		return source.getOwner();
	}

	public void setCollisionClass(CollisionClass collisionClass) {
		this.collisionClass = collisionClass;
	}

	public void advance(float amount) {
		
	}

	public void cleanup() {
	}

	public AI getAI() {
		return ai;
	}

	public boolean isExpired() {
		return false;
	}

	public void setAI(AI ai) {
		this.ai = ai;
	}

	public boolean isGhost() {
		return ghost;
	}

	public void setGhost(boolean ghost) {
		this.ghost = ghost;
	}

	public void wasShortened(Vector2f from, Vector2f to, DamageTarget target) {
		
	}

	public DamageRecord applyDamage(Vector2f damagePoint, DamageInstance dmg, 
			boolean breachedShield, float shieldScalar, Object targetSubEntity) {
		return new DamageRecord();
	}

	public void init() {
	}

	public float getImpactMass() {
		return impactMass;
	}

	public void setImpactMass(float impactMass) {
		this.impactMass = impactMass;
	}

	public void notifyDealtDamage(Vector2f point, DamageRecord damageRecord, DamageTarget target) {
		
	}

	public Vector2f getLocation() {
		// This returns the live end point vector, so changing the returned vector moves the beam's
		// tip.
		return to;
	}

	public Vector2f getVelocity() {
		return velocity;
	}

	public float getCollisionRadius() {
		// The radius is the beam length plus 25, so a beam 300 long reports 325.
		return Utils.getDistance(from, to) + 25f;
	}

	public BoundsAPI getExactBounds() {
		return null;
	}

	public float getFacing() {
		return Utils.getAngle(from, to);
	}
	
	/**
	 * The tip stays fixed and the length is kept, and the start is placed behind the tip at to +
	 * unit(facing + 180) * length. For example, with the tip at (100, 0), a length of 50 and a
	 * facing of 0, the start moves to (50, 0).
	 */
	public void setFacing(float facing) {
		float length = Utils.getDistance(from, to);
		from.set(Utils.getUnitVector(facing + 180));
		from.scale(length);
		Vector2f.add(from, to, from);
	}

	public float getHitpoints() {
		return 0;
	}

	public float getHullLevel() {
		return 1f;
	}

	public float getMaxHitpoints() {
		return 0;
	}

	public ShieldAPI getShield() {
		return null;
	}

	public float getMass() {
		return 0;
	}

	public void setMass(float mass) {
		
	}

	public void setOwner(int owner) {
		// This always throws, because ownership follows the source ship.
		throw new RuntimeException("setOwner() unavailable on beam objects as they're attached to the firing entity. Set the owner of the entity instead");
	}

	public float getAngularVelocity() {
		return 0;
	}

	public void setAngularVelocity(float angularVelocity) {
		
	}

	public void setCollisionRadius(float radius) {
		
	}

	public WeaponAPI getWeapon() {
		return null;
	}

	public void setCustomData(String key, Object data) {
		// The map is created only on first write, and removeCustomData drops it again once it
		// becomes empty.
		if (customData == null) customData = new LinkedHashMap<String, Object>();
		customData.put(key, data);
	}

	public void removeCustomData(String key) {
		if (customData == null) return;
		customData.remove(key);
		if (customData.isEmpty()) customData = null;
	}

	public Map<String, Object> getCustomData() {
		// With no data stored, a fresh empty map is returned, so entries put into that map are not
		// kept.
		if (customData == null) return new LinkedHashMap<String, Object>();
		return customData;
	}

	public Object getSource() {
		return getSourceShip();
	}
}
