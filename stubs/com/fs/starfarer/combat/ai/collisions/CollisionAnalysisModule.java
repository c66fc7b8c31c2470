/*
 * Stand-in for the combat engine's collision analysis: collects the frame's obstacles, finds
 * those on a collision course with the ship within a few seconds, and gives a heading away from
 * the nearest one. The target heading is what the ship steers for when nothing threatens it.
 */
package com.fs.starfarer.combat.ai.collisions;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver;
import com.fs.starfarer.combat.entities.BaseEntity;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.prototype.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

public class CollisionAnalysisModule {
	/**
	 * How far ahead, in seconds, a collision course counts as a threat.
	 */
	public static final float LOOK_AHEAD = 3f;

	private Ship ship;
	private List<BaseEntity> ships = new ArrayList<BaseEntity>();
	private List<BaseEntity> asteroids = new ArrayList<BaseEntity>();
	private List<BaseEntity> missiles = new ArrayList<BaseEntity>();
	private List<BaseEntity> planets = new ArrayList<BaseEntity>();
	private Set<CombatEntity> ignored = new HashSet<CombatEntity>();
	private float targetHeading = Float.MAX_VALUE;
	private BaseEntity collisionTarget;
	private Vector2f avoidanceDirection;

	public CollisionAnalysisModule(Ship ship, Maneuver.ManeuverContext context) {
		this.ship = ship;
	}

	public void setTargetHeading(float heading) {
		targetHeading = heading;
	}
	public boolean hasTargetHeading() {
		return targetHeading != Float.MAX_VALUE;
	}
	public float getTargetHeading() {
		return targetHeading;
	}
	public void addIgnored(CombatEntity entity) {
		ignored.add(entity);
	}
	public void removeIgnored(CombatEntity entity) {
		ignored.remove(entity);
	}
	public void addShip(Ship other) {
		ships.add(other);
	}
	public void addAsteroid(Asteroid asteroid) {
		asteroids.add(asteroid);
	}
	public void addMissile(Missile missile) {
		missiles.add(missile);
	}
	public void addPlanet(Planet planet) {
		planets.add(planet);
	}
	public List<BaseEntity> getShips() {
		return ships;
	}
	public List<BaseEntity> getAsteroids() {
		return asteroids;
	}
	public List<BaseEntity> getMissiles() {
		return missiles;
	}
	public List<BaseEntity> getPlanets() {
		return planets;
	}

	/**
	 * Starts a new frame: the obstacles and the avoidance found are dropped.
	 */
	public void advance(float amount) {
		ships.clear();
		asteroids.clear();
		missiles.clear();
		planets.clear();
		collisionTarget = null;
		avoidanceDirection = null;
	}

	public boolean hasThreats() {
		return findNearestThreat() != null;
	}

	/**
	 * The nearest threat becomes the collision target, and the avoidance direction leads from it
	 * to the ship.
	 */
	public void computeAvoidance() {
		collisionTarget = findNearestThreat();
		avoidanceDirection = null;
		if (collisionTarget != null) {
			avoidanceDirection = Utils.normalise(Vector2f.sub(ship.getLocation(), collisionTarget.getLocation(), new Vector2f()));
		}
	}
	public boolean hasAvoidanceHeading() {
		return avoidanceDirection != null;
	}
	public float getAvoidanceHeading() {
		return Utils.getVectorAngle(avoidanceDirection);
	}
	public Vector2f getAvoidanceDirection() {
		return avoidanceDirection;
	}
	/**
	 * Sideways to the avoidance direction, to the left of it.
	 */
	public Vector2f getEvasionDirection() {
		if (avoidanceDirection == null) return null;
		return new Vector2f(-avoidanceDirection.y, avoidanceDirection.x);
	}
	public CombatEntity getCollisionTarget() {
		return collisionTarget;
	}

	private BaseEntity findNearestThreat() {
		BaseEntity nearest = null;
		float minDist = Float.MAX_VALUE;
		List<BaseEntity> all = new ArrayList<BaseEntity>();
		all.addAll(ships);
		all.addAll(asteroids);
		all.addAll(missiles);
		all.addAll(planets);
		for (BaseEntity other : all) {
			if (other == ship || ignored.contains(other)) continue;
			float radii = ship.getCollisionRadius() + other.getCollisionRadius();
			float closest = CombatAIUtils.getClosestApproach(ship.getLocation(), ship.getVelocity(),
					other.getLocation(), other.getVelocity(), LOOK_AHEAD);
			if (closest >= radii) continue;
			float dist = Utils.getDistance(ship.getLocation(), other.getLocation());
			if (dist < minDist) {
				minDist = dist;
				nearest = other;
			}
		}
		return nearest;
	}
}
