/*
 * Stand-in for the combat engine's AI helpers. The geometry (closing speeds, pursuit points,
 * arcs, scans of the engine's ships and missiles, steering commands with braking) is computed;
 * judgments (personality, strength, hold-fire) are read from what the ship stand-ins and the
 * fleet managers hold.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.LaunchBays.LaunchBay;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.prototype.Utils;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CombatAIUtils {

	private static List<Ship> getShips() {
		return CombatEngine.getInstance().getObjects().getList(Ship.class);
	}

	private static boolean isEnemy(Ship ship, Ship other) {
		return other.getOwner() != ship.getOwner() && other.getOwner() != 100 && !other.isHulk();
	}

	// ---- scans ----

	public static Ship findNearestEnemy(Ship ship, boolean includeFighters) {
		return findNearestEnemy(ship, includeFighters ? HullSize.DEFAULT : HullSize.FRIGATE, Float.MAX_VALUE);
	}
	/**
	 * The nearest enemy (as isEnemy has it: no neutral ship, no wreck) of at least the given hull
	 * size within range; null when there is none.
	 */
	public static Ship findNearestEnemy(Ship ship, HullSize smallest, float range) {
		Ship best = null;
		float bestDist = range;
		for (Ship other : CombatEngine.getInstance().getShips()) {
			if (!isEnemy(ship, other)) continue;
			if (other.getHullSize().ordinal() < smallest.ordinal()) continue;
			float dist = Utils.getDistance(ship.getLocation(), other.getLocation());
			if (dist <= bestDist) {
				best = other;
				bestDist = dist;
			}
		}
		return best;
	}


	public static Ship findNearbyEnemy(Ship ship, float range) {
		return findNearestEnemy(ship, HullSize.FRIGATE, range);
	}

	public static Ship findNearestEnemyWithin(Ship ship, boolean includeFighters, float range) {
		return findNearestEnemy(ship, includeFighters ? HullSize.DEFAULT : HullSize.FRIGATE, range);
	}

	/**
	 * Nearest enemy whose edge, rather than centre, is within the range.
	 */
	public static Ship findNearestEnemyInRange(Ship ship, float range) {
		Ship nearest = null;
		float minDist = range;
		for (Ship other : getShips()) {
			if (!isEnemy(ship, other)) continue;
			float dist = Utils.getDistance(ship.getLocation(), other.getLocation()) - other.getCollisionRadius();
			if (dist < minDist) {
				minDist = dist;
				nearest = other;
			}
		}
		return nearest;
	}

	/**
	 * The owner's ship nearest the location; fighters only when asked for.
	 */
	public static Ship findClosestShip(int owner, Vector2f location, boolean includeFighters) {
		Ship closest = null;
		float minDist = Float.MAX_VALUE;
		for (Ship other : getShips()) {
			if (other.getOwner() != owner || other.isHulk()) continue;
			if (other.isFighter() && !includeFighters) continue;
			float dist = Utils.getDistance(location, other.getLocation());
			if (dist < minDist) {
				minDist = dist;
				closest = other;
			}
		}
		return closest;
	}

	/**
	 * Allies of at least the given size within the range of the location, on the ship's side of
	 * it: their bearing from the location is within half the arc of the ship's.
	 */
	public static int countAlliesNear(Ship ship, Vector2f location, float arc, float range, HullSize minSize, Ship exclude) {
		float toShip = Utils.getAngleTo(location, ship.getLocation());
		int count = 0;
		for (Ship other : getShips()) {
			if (other == ship || other == exclude || other.isHulk() || other.getOwner() != ship.getOwner()) continue;
			if (other.getHullSize().ordinal() < minSize.ordinal()) continue;
			if (Utils.getDistance(location, other.getLocation()) > range) continue;
			if (!Utils.isInArc(toShip, arc, location, other.getLocation())) continue;
			count++;
		}
		return count;
	}

	public static int countIncomingMissiles(Ship ship, float time) {
		int count = 0;
		for (Missile missile : CombatEngine.getInstance().getObjects().getList(Missile.class)) {
			if (missile.getOwner() == ship.getOwner()) continue;
			float closest = getClosestApproach(ship.getLocation(), ship.getVelocity(), missile.getLocation(), missile.getVelocity(), time);
			if (closest < ship.getCollisionRadius() + missile.getCollisionRadius()) count++;
		}
		return count;
	}

	/**
	 * The ally, other than the ship, facing the most enemy strength within 3000.
	 */
	public static Ship getSupportTarget(Ship ship) {
		Ship best = null;
		float maxStrength = 0f;
		for (Ship other : getShips()) {
			if (other == ship || other.isHulk() || other.isFighter() || other.getOwner() != ship.getOwner()) continue;
			float strength = getEnemyStrengthInArc(other, 0f, 360f, 3000f, true);
			if (strength > maxStrength) {
				maxStrength = strength;
				best = other;
			}
		}
		return best;
	}

	public static boolean isPathBlockedByHulks(Ship ship, Ship target, Maneuver.ManeuverContext context) {
		for (Ship other : getShips()) {
			if (!other.isHulk() || other == target) continue;
			float dist = getDistanceToSegment(other.getLocation(), ship.getLocation(), target.getLocation());
			if (dist < other.getCollisionRadius() + ship.getCollisionRadius() * 0.5f) return true;
		}
		return false;
	}

	// ---- strength and judgment ----

	/**
	 * The strength the ship's fleet manager holds for its deployed entry; 0 when not deployed.
	 */
	public static float getShipStrength(Ship ship, boolean withFighters) {
		CombatFleetManager manager = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
		CombatFleetManager.DeployedEntry entry = manager.getDeployedFleetMember(ship);
		if (entry == null) return 0f;
		return entry.getMemberStrength();
	}

	/**
	 * Sum of the strength of enemies within the range whose bearing from the ship lies within
	 * half the arc of the facing.
	 */
	public static float getEnemyStrengthInArc(Ship ship, float facing, float arc, float range, boolean includeFighters) {
		float total = 0f;
		for (Ship other : getShips()) {
			if (!isEnemy(ship, other)) continue;
			if (other.isFighter() && !includeFighters) continue;
			if (Utils.getDistance(ship.getLocation(), other.getLocation()) > range) continue;
			if (arc < 360f && !Utils.isInArc(facing, arc, ship.getLocation(), other.getLocation())) continue;
			total += getShipStrength(other, includeFighters);
		}
		return total;
	}

	public static float getRearThreat(Ship ship, float facing, float arc, float range) {
		return getEnemyStrengthInArc(ship, facing, arc, range, true);
	}

	/**
	 * Strength of the enemies, other than the target, that lie within the range of the point and
	 * within half the arc of the angle from it.
	 */
	public static float computeLineOfFireDanger(Ship ship, Vector2f point, float angle, float arc, float range, Ship target, boolean includeFighters) {
		float total = 0f;
		for (Ship other : getShips()) {
			if (other == target || !isEnemy(ship, other)) continue;
			if (other.isFighter() && !includeFighters) continue;
			if (Utils.getDistance(point, other.getLocation()) > range) continue;
			if (!Utils.isInArc(angle, arc, point, other.getLocation())) continue;
			total += getShipStrength(other, includeFighters);
		}
		return total;
	}

	public static float getCombatWeight(Ship ship) {
		return Misc.getSizeNum(ship.getHullSize());
	}

	public static String getPersonality(Ship ship) {
		return ship.getPersonality();
	}

	public static boolean shouldHoldFire(Ship ship) {
		return ship.isHoldFire();
	}

	/**
	 * Bolder personalities hold on to more flux before backing off.
	 */
	public static float getFluxBackoffOffset(Ship ship) {
		String personality = ship.getPersonality();
		if ("reckless".equals(personality)) return 0.1f;
		if ("aggressive".equals(personality)) return 0.05f;
		if ("cautious".equals(personality)) return -0.05f;
		if ("timid".equals(personality)) return -0.1f;
		return 0f;
	}

	public static boolean isIgnored(Ship ship, Ship by) {
		return ship.isShuttlePod() || !ship.isTargetable();
	}

	/**
	 * Fighters are too small to steer around.
	 */
	public static boolean shouldIgnoreCollision(Ship ship, CombatEntity other) {
		return other instanceof Ship && ((Ship) other).isFighter();
	}

	// ---- ranges ----

	/**
	 * The longest range of the wings in the ship's launch bays.
	 */
	public static float getStrikeRange(Ship ship, Object wingFilter) {
		float range = 0f;
		for (LaunchBay bay : ship.getLaunchBays()) {
			if (bay.getWing() != null) range = Math.max(range, bay.getWing().getRange());
		}
		return range;
	}

	public static float getWeaponRange(Ship ship) {
		if (ship.getAI() instanceof BasicShipAI && ((BasicShipAI) ship.getAI()).getAttackAI() != null) {
			return ((BasicShipAI) ship.getAI()).getAttackAI().getWeaponRange();
		}
		return 0f;
	}

	/**
	 * The shield's radius when asked for and the target has one, else its collision radius.
	 */
	public static float getTargetRadius(Vector2f from, Ship target, boolean useShield) {
		if (useShield && target.getShield() != null) return target.getShield().getRadius();
		return target.getCollisionRadius();
	}

	public static float getCruiseSpeedWithPhase(Ship ship) {
		return ship.getMaxSpeed();
	}

	// ---- motion ----

	/**
	 * Rate at which the distance between two moving points shrinks; negative when it grows.
	 */
	public static float computeClosingSpeed(Vector2f loc, Vector2f otherLoc, Vector2f vel, Vector2f otherVel) {
		Vector2f dir = Utils.normalise(Vector2f.sub(otherLoc, loc, new Vector2f()));
		Vector2f relVel = Vector2f.sub(vel, otherVel, new Vector2f());
		return Vector2f.dot(relVel, dir);
	}
	/**
	 * How fast the two close on each other along the line between them; negative when they part.
	 */
	public static float getRelativeClosingSpeed(CombatEntity ship, CombatEntity other) {
		return computeClosingSpeed(ship.getLocation(), other.getLocation(), ship.getVelocity(), other.getVelocity());
	}


	public static float getClosingSpeedTo(Ship ship, Vector2f location, Vector2f velocity) {
		return computeClosingSpeed(ship.getLocation(), location, ship.getVelocity(), velocity);
	}

	/**
	 * Least distance between two points moving in straight lines over the next stretch of time.
	 */
	public static float getClosestApproach(Vector2f loc, Vector2f vel, Vector2f otherLoc, Vector2f otherVel, float time) {
		Vector2f rel = Vector2f.sub(otherLoc, loc, new Vector2f());
		Vector2f relVel = Vector2f.sub(otherVel, vel, new Vector2f());
		float t = 0f;
		float speedSq = relVel.lengthSquared();
		if (speedSq > 0f) {
			t = Math.max(0f, Math.min(time, -Vector2f.dot(rel, relVel) / speedSq));
		}
		return new Vector2f(rel.x + relVel.x * t, rel.y + relVel.y * t).length();
	}

	public static float getDistanceToSegment(Vector2f p, Vector2f a, Vector2f b) {
		Vector2f ab = Vector2f.sub(b, a, new Vector2f());
		float lenSq = ab.lengthSquared();
		float t = 0f;
		if (lenSq > 0f) {
			t = Math.max(0f, Math.min(1f, Vector2f.dot(Vector2f.sub(p, a, new Vector2f()), ab) / lenSq));
		}
		return Utils.getDistance(p, new Vector2f(a.x + ab.x * t, a.y + ab.y * t));
	}

	/**
	 * Where to head to meet the target: with leading, the point the target reaches in the time
	 * the ship needs to cover the distance at the lesser of its top speed and the goal speed.
	 */
	public static Vector2f getPursuitPoint(Ship ship, Ship target, float goalSpeed, boolean lead) {
		Vector2f point = new Vector2f(target.getLocation());
		float speed = Math.min(goalSpeed, ship.getMaxSpeed());
		if (lead && speed > 0f) {
			float t = Utils.getDistance(ship.getLocation(), target.getLocation()) / speed;
			point.x += target.getVelocity().x * t;
			point.y += target.getVelocity().y * t;
		}
		return point;
	}

	/**
	 * Side to strafe to when a threat is behind: away from the side the target is on, +1 right,
	 * -1 left.
	 */
	public static float getStrafeDirection(Ship ship, Ship target) {
		float toTarget = Utils.getSignedAngleDiff(ship.getFacing(), Utils.getAngleTo(ship.getLocation(), target.getLocation()));
		return toTarget >= 0f ? 1f : -1f;
	}

	// ---- steering ----

	/**
	 * Turns toward the facing, led by the rate at which it moves, and counter-turns when braking
	 * the current spin would carry the ship past it.
	 */
	public static void turnToFacing(SteerableShip ship, float tolerance, float facing, float turnRate) {
		float deceleration = 60f;
		if (ship instanceof Ship) {
			deceleration = ((Ship) ship).getEngineController().getTurnDeceleration();
		}
		float angularVel = ship.getAngularVelocity();
		float brakingAngle = angularVel * angularVel / (2f * deceleration);
		float target = facing + turnRate * 0.5f;
		float diff = Utils.getSignedAngleDiff(ship.getFacing(), target);
		if (Math.abs(diff) <= Math.max(1f, tolerance)) {
			if (angularVel > 0f) ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.TURN_RIGHT, null));
			if (angularVel < 0f) ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.TURN_LEFT, null));
			return;
		}
		boolean turningToward = Math.signum(angularVel) == Math.signum(diff);
		boolean left = diff > 0f;
		if (turningToward && brakingAngle > Math.abs(diff)) {
			left = !left;
		}
		ship.giveCommand(new Ship.ShipCommand(left ? Ship.ShipCommandType.TURN_LEFT : Ship.ShipCommandType.TURN_RIGHT, null));
	}

	public static void applyFacing(SteerableShip ship, float tolerance, float facing) {
		turnToFacing(ship, tolerance, facing, 0f);
	}

	/**
	 * Thrusts to bring the velocity to the heading at the given speed, capped at top speed:
	 * forward or back along the facing and sideways by strafing.
	 */
	public static void applyHeading(Ship ship, float heading, float speed) {
		Vector2f desired = Utils.getUnitVector(heading);
		desired.scale(Math.min(speed, ship.getMaxSpeed()));
		Vector2f change = Vector2f.sub(desired, ship.getVelocity(), new Vector2f());
		Vector2f forward = Utils.getUnitVector(ship.getFacing());
		Vector2f left = Utils.getUnitVector(ship.getFacing() + 90f);
		float along = Vector2f.dot(change, forward);
		float across = Vector2f.dot(change, left);
		float threshold = ship.getMaxSpeed() * 0.01f;
		if (along > threshold) {
			ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE, null));
		} else if (along < -threshold) {
			ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE_BACKWARDS, null));
		}
		if (across > threshold) {
			ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_LEFT, null));
		} else if (across < -threshold) {
			ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_RIGHT, null));
		}
	}

	/**
	 * How far from the ship's centre its outline lies toward the point; the stand-in's ships are
	 * round, so this is the collision radius.
	 */
	public static float findBorderDistance(Vector2f toward, Ship ship, boolean exact) {
		return ship.getCollisionRadius();
	}

	/**
	 * The unit normal of the map edge nearest the location, pointing into the map.
	 */
	public static Vector2f getClosestBorderNormal(Vector2f loc, BattleMap map) {
		float left = loc.x - map.getMinX();
		float right = map.getMaxX() - loc.x;
		float bottom = loc.y - map.getMinY();
		float top = map.getMaxY() - loc.y;
		float min = Math.min(Math.min(left, right), Math.min(bottom, top));
		if (min == left) return new Vector2f(1f, 0f);
		if (min == right) return new Vector2f(-1f, 0f);
		if (min == bottom) return new Vector2f(0f, 1f);
		return new Vector2f(0f, -1f);
	}
}
