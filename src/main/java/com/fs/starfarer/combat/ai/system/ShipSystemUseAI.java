/*
 * Decides on each tick whether to fire a ship system that takes a destination point, and gives a
 * USE_SYSTEM command carrying that point. advance passes through only when the system is idle, off
 * cooldown, has ammo and can be activated. It then waits for a randomized interval and tries three
 * uses in a fixed order: task travel or retreat first, then defensive escape, then offensive
 * pursuit or flanking. It stops at the first one that issues a command. Every landing point comes
 * from 30-degree samples on a ring and must pass isPositionSafe. lastHullLevel and timeSinceUse
 * carry state from one tick to the next.
 */
package com.fs.starfarer.combat.ai.system;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ai.BasicShipAI;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.ai.AIEvaluation;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.systems.ShipSystemBase;
import com.fs.starfarer.combat.systems.ShipSystemCore;
import com.fs.starfarer.combat.tasks.FleetMemberOrders;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ShipSystemUseAI implements ShipSystemScript {
	private ShipwideAIFlags flags;
	private Ship ship;
	private final ThreatTracker threatTracker;
	/**
	 * Limits decisions to one check per elapsed interval; the bounds 0.25f and 0.5f are passed to
	 * IntervalTracker.
	 */
	private IntervalTracker systemInterval = new IntervalTracker(0.25f, 0.5f);
	private AIEvaluation shipFinder;
	private ShipSystemCore system;
	private final AttackAIModule attackModule;
	private final MovementController movementModule;
	/**
	 * Hull level recorded at each decision tick in advance and read by tryDefensiveUse for its
	 * hull-loss rate.
	 */
	private float lastHullLevel = 1f;
	/**
	 * Seconds since the last offensive use. tryOffensiveUse requires at least 3 and resets it to 0
	 * after a pursuit or flank command.
	 */
	private float timeSinceUse = 0f;
	
	public ShipSystemUseAI(Ship ship, ShipwideAIFlags flags, ThreatTracker threatTracker, AttackAIModule attackModule, MovementController movementModule) {
		this.flags = flags;
		this.ship = ship;
		this.threatTracker = threatTracker;
		this.attackModule = attackModule;
		this.movementModule = movementModule;
		this.shipFinder = new AIEvaluation(ship);
		this.system = (ShipSystemCore) ship.getSystem();
		// Starting above the 3-second offensive threshold means the first offensive check is not
		// delayed.
		this.timeSinceUse = 5f;
	}
	
	public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, Ship target) {
		// Both timers advance before the early returns, so they keep counting while the system is
		// active, cooling down or empty.
		this.timeSinceUse += amount;
		this.systemInterval.advance(amount);
		if (this.system.isActive()) {
			return;
		}
		if (this.system.getCooldownRemaining() > 0f) {
			return;
		}
		if (this.system.isOutOfAmmo()) {
			return;
		}
		if (!this.system.canBeActivated()) {
			return;
		}
		// The uses are tried in priority order, and each returns true only when it has issued a
		// command, so at most one command goes out per interval.
		if (this.systemInterval.intervalElapsed()) {
			if (!this.tryRetreatUse(target) && !this.tryDefensiveUse(target, missileDangerDir, collisionDangerDir)) {
				this.tryOffensiveUse(target, missileDangerDir, collisionDangerDir);
			}
			// recorded after the checks, so the next tick's defensive check sees this tick's loss
			this.lastHullLevel = ship.getHullLevel();
		}
	}
	
	public ShipSystemBase getSystem() {
		return this.system;
	}
	
	/**
	 * Returns the first point, taken at 30-degree steps from angle 0, on a ring of radius
	 * collision radius plus jumpRange around the ship that isPositionSafe accepts, or null if none
	 * passes. With a target, jumpRange is sized to land beyond the target's reach. For example,
	 * random range 200, target range 800 and target radius 150 give 200+800+300+150 = 1450, so the
	 * ring radius is 1550 for a ship of radius 100.
	 */
	private Vector2f findSafePosition(Ship target) {
		Vector2f origin = new Vector2f(this.ship.getLocation());
		float radius = this.ship.getCollisionRadius();
		float jumpRange = this.system.getSpec().getRandomRange() + this.system.getSpec().getRange(this.ship.getStats());
		if (target != null) {
			ThreatTracker.ThreatInfo info = this.threatTracker.getThreatInfo(target);
			jumpRange = this.system.getSpec().getRandomRange() + info.getTargetRange() + 300f + target.getCollisionRadius();
		}
		
		// This outer loop runs exactly once, with mult equal to 1.
		for (float mult = 1f; mult <= 1f; mult += 1f) {
			for (float angle = 0f; angle < 360f; angle += 30f) {
				Vector2f candidate = Utils.getUnitVectorAtDegrees(angle);
				candidate.scale(radius + jumpRange * mult);
				Vector2f.add(origin, candidate, candidate);
				if (this.isPositionSafe(candidate, null, null)) {
					return candidate;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Rejects a point that is off the map, overlaps a ship, lies just ahead of a friendly ship, is
	 * near an enemy, or is near a missile that is closing in. The exempt ship is skipped entirely,
	 * so callers can pass the target and land close to it.
	 */
	private boolean isPositionSafe(Vector2f position, Ship focus, Ship exempt) {
		if (!CombatEngine.getInstance().getCombatMap().isInsideBounds(position)) {
			return false;
		}
		float focusDistance = 0f;
		if (focus != null) {
			focusDistance = Utils.getDistance(this.ship.getLocation(), focus.getLocation());
		}
		
		// dangerRadius is the own radius plus at least 750. With radius 100 and random range 200
		// it is 100+750 = 850. With random range 600 it is 100+850 = 950.
		float dangerRadius = this.ship.getCollisionRadius() + Math.max(750f, this.system.getSpec().getRandomRange() + 250f);

		for (Ship other : CombatEngine.getInstance().getObjects().getList(Ship.class)) {
			if (other == exempt) {
				
			} else if (!other.isShuttlePod() && (!other.isFighter() || other.getOwner() != this.ship.getOwner()) && this.ship != other) {
				float distance = Utils.getDistance(position, other.getLocation());
				// A point inside the summed collision radii would overlap that ship.
				if (distance < other.getCollisionRadius() + this.ship.getCollisionRadius()) {
					return false;
				}
				// A point inside the 30f arc that Utils.isInArc tests around a friendly non-hulk's
				// facing, and within the summed radii plus 500, is refused.
				boolean inFrontArc = Utils.isInArc(other.getFacing(), 30f, other.getLocation(), position);
				if (inFrontArc && !other.isHulk() && this.ship.getOriginalOwner() == other.getOwner() &&
						distance < other.getCollisionRadius() + this.ship.getCollisionRadius() + 500f) {
					return false;
				}
				
				// Ships of another owner, excluding owner 100, block any point within their radius
				// plus dangerRadius.
				if (this.ship.getOriginalOwner() != other.getOwner() && other.getOwner() != 100 &&
						distance < other.getCollisionRadius() + dangerRadius) {
					return false;
				}
			}
		}
		
		// unsafe if a missile that can hit us is nearby and closing in
		for (Missile missile : CombatEngine.getInstance().getObjects().getList(Missile.class)) {
			float distance = Utils.getDistance(position, missile.getLocation());
			// Own non-fizzling MISSILE_NO_FF missiles are ignored. Any other missile within range
			// blocks the point if its closing speed, measured against this ship's current
			// velocity, is positive.
			if (distance <= missile.getCollisionRadius() + dangerRadius) {
				if (missile.getCollisionClass() == CollisionClass.MISSILE_NO_FF && missile.getOwner() == this.ship.getOriginalOwner() && !missile.isFizzling()) {
					continue;
				}
				
				float closingSpeed = CombatAIUtils.computeClosingSpeed(position, missile.getLocation(), this.ship.getVelocity(), missile.getVelocity());
				if (closingSpeed > 0f) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Escapes to findSafePosition when any trigger holds. The triggers are: the ship is in danger;
	 * a non-asteroid collision threat exists; some danger coincides with hull loss or draining
	 * flux; ships are close while missile danger is outside the shield arc; or the ship is under
	 * fire with flux near the level that one more use would exhaust. It returns false when no safe
	 * point exists, so the offensive check still runs.
	 */
	public boolean tryDefensiveUse(Ship target, Vector2f missileDangerDir, Vector2f collisionDangerDir) {
		float fluxPerUseFraction = this.system.getFluxPerUse() / this.ship.getMaxFlux();
		boolean shipsNearby = this.shipFinder.anyShipWithin(this.ship.getCollisionRadius() + 200f, new AIEvaluation.ShipFilter());
		// This stays true unless the shield is up and a missile danger direction is known.
		boolean dangerInShieldArc = true;
		if (this.ship.isShieldOn() && missileDangerDir != null) {
			float dangerAngle = Utils.getVectorAngle(missileDangerDir);
			dangerInShieldArc = Utils.isInShieldArc(this.ship.getShield().getFacing(), this.ship.getShield().getActiveArc(), dangerAngle);
		}
		
		float fluxLevel = this.ship.getFluxLevel();
		float hullLevel = this.ship.getHullLevel();
		// Counts as losing hull when the drop per second of interval exceeds 0.01. The interval
		// duration must be positive to avoid dividing by zero.
		boolean losingHull = this.systemInterval.getIntervalDuration() > 0f && (this.lastHullLevel - hullLevel) / this.systemInterval.getIntervalDuration() > 0.01f;
		// Flux is running out when the remaining capacity is below four times the flux fraction of
		// damage taken over 2 s, capped at 1. A fraction of 0.1 gives a threshold of 0.4, so a
		// flux level above 0.6 qualifies.
		boolean fluxRunningOut = 1.0f - fluxLevel < Math.min(1.0f, this.ship.getStatistics().getDamageTaken().getStats(2.0f).sum / this.ship.getMaxFlux() * 4.0f);
		if (this.threatTracker.isInDanger() ||
				collisionDangerDir != null && !(this.movementModule.getCollisionTarget() instanceof Asteroid) ||
				(this.threatTracker.getDangerLevel() > 0f || collisionDangerDir != null || missileDangerDir != null) && (losingHull || fluxRunningOut) ||
				shipsNearby && !dangerInShieldArc ||
				this.threatTracker.isUnderFire() && fluxLevel > 1f - fluxPerUseFraction - 0.1f) {
			Vector2f safePosition = this.findSafePosition(target);
			if (safePosition != null) {
				this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, new Vector2f(safePosition)));
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * First case: jumps toward the target of the current combat task when the task is over 1000
	 * away, the ship is not engaged, danger is zero or can be ignored, the system is long-range,
	 * flux allows it, and the point is safe. Second case: when retreating, it jumps the full
	 * system range along the movement module's desired facing, with no safety check.
	 */
	public boolean tryRetreatUse(Ship target) {
		Vector2f taskLocation = null;
		CombatFleetManager fleetManager = CombatEngine.getInstance().getFleetManager(this.ship.getOriginalOwner());
		if (fleetManager != null) {
			// The orders come from the task manager for the ally or non-ally side, matching the
			// ship's deployed fleet member.
			FleetMemberOrders orders = fleetManager.getTaskManager(this.ship.isAlly()).getOrdersForFleetMember(fleetManager.getDeployedFleetMember(this.ship));
			if (orders.getOrderType() == FleetMemberOrders.FleetOrderType.CARRY_OUT_COMBAT_TASK && orders.getTask() != null && orders.getTask().getTarget() != null) {
				taskLocation = orders.getTask().getTarget().getLocation();
			}
		}
		
		float taskDistance = 0f;
		if (taskLocation != null) {
			taskDistance = Utils.getDistance(this.ship.getLocation(), taskLocation);
		}
		
		boolean engaged = false;
		if (this.ship.getAI() instanceof BasicShipAI) {
			engaged = ((BasicShipAI) this.ship.getAI()).isEngaged();
		}
		
		// The system counts as long-range when its range exceeds its random range by more than
		// 200.
		boolean longRangeSystem = this.system.getSpec().getRange(this.ship.getStats()) > this.system.getSpec().getRandomRange() + 200f;
		boolean shouldMoveToTask = !engaged && taskDistance > 1000f && (this.threatTracker.getDangerLevel() <= 0f || this.threatTracker.canIgnoreDanger()) ||
			target == null && !engaged && (this.threatTracker.getDangerLevel() <= 0f || this.threatTracker.canIgnoreDanger());
		float fluxPerUseFraction = this.system.getFluxPerUse() / this.ship.getMaxFlux();
		// The flux limit is the larger of 0.1 and 1 - fluxPerUse - 0.5. A per-use cost of 0.2
		// allows flux below 0.3, and a cost of 0.45 gives 0.05, which rises to 0.1. A system that
		// costs no flux always allows use.
		boolean fluxAllows = this.ship.getFluxLevel() < Math.max(0.1f, 1f - fluxPerUseFraction - 0.5f);
		if (fluxPerUseFraction <= 0f) {
			fluxAllows = true;
		}
		
		// Dropping an unsafe task location disables the first case below.
		if (taskLocation != null && !this.isPositionSafe(taskLocation, null, null)) {
			taskLocation = null;
		}
		
		if (shouldMoveToTask && taskLocation != null && taskDistance > 1000f && longRangeSystem && fluxAllows) {
			this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, new Vector2f(taskLocation)));
			return true;
		} else if (this.ship.isRetreating() && this.movementModule.getDesiredFacing() != Float.MAX_VALUE && longRangeSystem) {
			Vector2f direction = Utils.getUnitVectorAtDegrees(this.movementModule.getDesiredFacing());
			direction.scale(this.system.getSpec().getRange(this.ship.getStats()));
			Vector2f destination = Vector2f.add(this.ship.getLocation(), direction, new Vector2f());
			this.ship.setShipTarget(target);
			this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, new Vector2f(destination)));
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Needs a live target, at least 3 s since the last offensive use, and a combat-capable self
	 * with working engines. The self must not be overloaded or venting, and flux must be no higher
	 * than 0.5. It then tries a pursuit jump first and a flanking jump second, and only these
	 * reset timeSinceUse.
	 */
	public boolean tryOffensiveUse(Ship target, Vector2f missileDangerDir, Vector2f collisionDangerDir) {
		if (target == null) {
			return false;
		}
		
		if (this.timeSinceUse < 3f) {
			return false;
		}
		
		boolean nonCombat = this.ship.isNonCombat(true);
		if (target != null && !target.isHulk() && !nonCombat) {
			// The target counts as disabled only if its overload or vent lasts more than 5 s. Any
			// remaining overload or vent time disables the self.
			boolean targetDisabled = target.getFluxTracker().isOverloadedOrVenting() &&
					(target.getFluxTracker().getOverloadTimeRemaining() > 5f || target.getFluxTracker().getTimeToVent() > 5f);
			boolean selfDisabled = this.ship.getFluxTracker().isOverloadedOrVenting() &&
					(this.ship.getFluxTracker().getOverloadTimeRemaining() > 0f || this.ship.getFluxTracker().getTimeToVent() > 0f);
			boolean lowFlux = this.ship.getFluxLevel() < 0.1f;
			boolean highFlux = this.ship.getFluxLevel() > 0.5f;
			boolean moreFluxThanTarget = this.ship.getFluxAvailable() > target.getFluxAvailable() * 1.5f;
			if (this.ship.isEngineDisabled()) {
				return false;
			}
			
			if (!selfDisabled && !highFlux) {
				float attackRange = this.attackModule.getAttackRange();
				ThreatTracker.ThreatInfo info = this.threatTracker.getThreatInfo(target);
				float distance = Utils.getDistance(this.ship.getLocation(), target.getLocation());
				// With attack range 1000 and radii 100 and 200, padding is 225. The target is then
				// beyond range past 1225 and far beyond range past 1525.
				float padding = (this.ship.getCollisionRadius() + target.getCollisionRadius()) * 0.75f;
				boolean beyondRange = distance > attackRange + padding;
				boolean farBeyondRange = distance > attackRange + padding + 300f;
				boolean outrangesTarget = attackRange > info.getTargetRange();
				boolean targetPullingAway = CombatAIUtils.getClosingSpeedTo(this.ship, target.getLocation(), target.getVelocity()) < 0f;
				boolean targetNonCombat = target.getVariant().isNonCombat();
				if (farBeyondRange || beyondRange && targetPullingAway) {
					// Pursuit happens only against a non-combat or disabled target, or while the
					// PURSUING flag is set. The jump goes to the midpoint between the two ships.
					if (targetNonCombat || targetDisabled || this.flags.hasFlag(ShipwideAIFlags.AIFlags.PURSUING)) {
						Vector2f midpoint = Vector2f.add(this.ship.getLocation(), target.getLocation(), new Vector2f());
						midpoint.scale(0.5f);
						if (target.isRetreating()) {
							Vector2f toTarget = Vector2f.sub(target.getLocation(), this.ship.getLocation(), new Vector2f());
							Utils.normalise(toTarget);
							// For a retreating target, the ship instead lands along the line
							// toward it. At distance 2000 with radii 100 and 150, it moves
							// 2000-100-150-150 = 1600, which leaves 150 between the two hulls.
							toTarget.scale(Math.max(1f, distance - this.ship.getCollisionRadius() - target.getCollisionRadius() - 150f));
							Vector2f.add(this.ship.getLocation(), toTarget, midpoint);
						}
						
						// The target is passed as both focus and exempt, so its own proximity does
						// not reject the point.
						if (this.isPositionSafe(midpoint, target, target)) {
							this.ship.setShipTarget(target);
							this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, new Vector2f(midpoint)));
							this.timeSinceUse = 0f;
							return true;
						}
					}
				}
				
				// Flanking is tried when flux available is over 1.5 times the target's, or when
				// flux is below 0.1. The destination is taken from Misc.getPointAtRadius with
				// radius 50 about the flank point.
				if (moreFluxThanTarget || lowFlux) {
					Vector2f flankPoint = this.findBestFlankPoint(target);
					if (flankPoint != null) {
						Vector2f destination = Misc.getPointAtRadius(flankPoint, 50f);
						float angleDiff = Misc.getAngleDiff(Misc.getAngleInDegrees(target.getLocation(), this.ship.getLocation()),
								Misc.getAngleInDegrees(target.getLocation(), destination));
						float distanceToDestination = Misc.getDistance(destination, this.ship.getLocation());
						// If the bearing from the target differs by less than 30 degrees and the
						// destination is within own radius plus 100, the ship is already in place.
						// It returns false without using the system.
						if (angleDiff < 30f && distanceToDestination < this.ship.getCollisionRadius() + 100f) {
							return false;
						}
						
						this.ship.setShipTarget(target);
						this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, new Vector2f(destination)));
						this.timeSinceUse = 0f;
						return true;
					}
				}
				
				return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Samples 12 points at 30-degree steps around the target's facing, on a ring of radius 0.75
	 * attack range plus half the summed radii. With range 800 and radii 100 and 200, that is
	 * 600+150 = 750. The ship must be able to reach the point and it must be safe. The highest
	 * positive facing score wins, so scores of -1 are never chosen, and the result is null if no
	 * point qualifies.
	 */
	public Vector2f findBestFlankPoint(Ship target) {
		float radius = this.attackModule.getAttackRange() * 0.75f + (this.ship.getCollisionRadius() + target.getCollisionRadius()) * 0.5f;
		float bestScore = 0f;
		Vector2f best = null;
		
		for (float angle = 0f; angle < 360f; angle += 30f) {
			Vector2f candidate = Misc.getUnitVectorAtDegreeAngle(target.getFacing() + angle);
			candidate.scale(radius);
			Vector2f.add(candidate, target.getLocation(), candidate);
			if (!(Misc.getDistance(candidate, this.ship.getLocation()) > this.system.getSpec().getRange(this.ship.getStats()))) {
				if (this.isPositionSafe(candidate, target, target)) {
					float score = this.getFacingScore(candidate, target);
					if (score > bestScore) {
						best = candidate;
						bestScore = score;
					}
				}
			}
		}
		
		return best;
	}
	
	/**
	 * Returns -1 to reject a point. Otherwise it returns the angle difference between the target's
	 * facing and the bearing from the target to the point, so points away from its nose score
	 * higher. Nearby enemies of size weight from Misc.getSizeNum are gathered so that points
	 * facing them can be rejected.
	 */
	public float getFacingScore(Vector2f point, Ship target) {
		if (target == null) {
			return -1f;
		} else if (target.isDrone()) {
			return -1f;
		} else if (target.isFighter()) {
			return -1f;
		} else {
			List<Ship> ships = CombatEngine.getInstance().getObjects().getList(Ship.class);
			List<Ship> enemies = new ArrayList<Ship>();
			Vector2f centroid = new Vector2f();
			float totalSize = 0f;
			
			for (Ship other : ships) {
				if (other.getOwner() == this.ship.getOwner()) {
					
				} else if (other.isFighter() && other.getWing() != null && !other.getWing().isLeader(other)) {
					
				} else if (other.isStationModule()) {
					
				} else if (!other.isHulk() && !other.isShuttlePod()) {
					float measure;
					// Drones are always skipped, with or without a nearby mothership.
					if (other.isDrone()) {
						Object mothership = other.getAIFlags().getCustom(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP);
						if (mothership instanceof Ship && Utils.getDistance(other.getLocation(), ((Ship) mothership).getLocation()) <
							((Ship) mothership).getCollisionRadius() + 300f) {
							continue;
						}
						// drones are never counted
						continue;
					} else if (other.isFighter() && other.getWing() != null) {
						// Fighters near a carrier that is pulling its fighters back are skipped.
						// So are fighters near the point when this ship is a frigate (under 750)
						// or a destroyer (under 1250), measured after subtracting the own radius.
						Ship source = other.getWing().getSourceShip();
						if (source != null && Utils.getDistance(other.getLocation(), source.getLocation()) < source.getCollisionRadius() + 700f &&
								source.isPullBackFighters()) {
							continue;
						}
						
						measure = Utils.getDistance(point, other.getLocation()) - this.ship.getCollisionRadius();
						if (this.ship.isFrigate() && measure < 750f || this.ship.isDestroyer() && measure < 1250f) {
							continue;
						}
					}
					
					// Skips ships more than two hull-size steps smaller, unless they are
					// destroyers or have a parent station, and skips untargetable ships.
					if (other.getHullSize().ordinal() < this.ship.getHullSize().ordinal() - 2 && !other.isDestroyer() && other.getParentStation() == null ||
							!other.isTargetable()) {
						continue;
					}
					
					if (this.ship.getOwner() == other.getOwner() || other.getOwner() == 100) {
						continue;
					}
					
					// Only enemies within 2200 of the point are collected.
					if (Utils.getDistance(point, other.getLocation()) < 2200f) {
						enemies.add(other);
						measure = Misc.getSizeNum(other.getHullSize());
						totalSize += measure;
						centroid.x += other.getLocation().x * measure;
						centroid.y += other.getLocation().y * measure;
					}
				}
			}
			
			// The target is always included, even when it was filtered out above.
			if (!enemies.contains(target)) {
				enemies.add(target);
				float size = Misc.getSizeNum(target.getHullSize());
				totalSize += size;
				centroid.x += target.getLocation().x * size;
				centroid.y += target.getLocation().y * size;
			}
			
			if (totalSize == 0f) {
				return -1f;
			} else {
				centroid.x /= totalSize;
				centroid.y /= totalSize;
				Vector2f toPoint = Utils.subtract(point, target.getLocation());
				Utils.normalise(toPoint);
				boolean allOnSameSide = true;
				float minDot = Float.MAX_VALUE;
				
				for (Ship enemy : enemies) {
					if (enemy == target) {
						
					} else {
						Vector2f toEnemy = Utils.subtract(enemy.getLocation(), target.getLocation());
						Utils.normalise(toEnemy);
						float dot = Vector2f.dot(toPoint, toEnemy);
						// A non-positive dot ends the scan at once, and the cleared allOnSameSide
						// rejects the point below.
						if (!(dot > 0f)) {
							allOnSameSide = false;
							break;
						}
						
						if (dot < minDot) {
							minDot = dot;
						}
					}
				}
				
				// A dot below 0.5 means an enemy lies more than 60 degrees off the direction from
				// the target to the point. An enemy 45 degrees off gives about 0.71 and passes,
				// while one 70 degrees off gives about 0.34 and is rejected.
				if (!allOnSameSide || minDot < 0.5f) {
					return -1f;
				} else {
					return Misc.getAngleDiff(target.getFacing(), Misc.getAngleInDegrees(target.getLocation(), point));
				}
			}
		}
	}
}
