/*
 * Picks the maneuver a ship's AI should run, based on the fleet orders held for the ship's
 * deployed fleet-member entry. chooseManeuver is the entry point. Fighters in a wing whose carrier
 * is alive escort that carrier, and other wing fighters get no choice. Every other ship is routed
 * by order type to a retreat, a task-driven maneuver or a support move. A ManeuverChoice carries a
 * maneuver, a priority and an optional target, and a null return means no maneuver. Along the way
 * the class writes the MOVEMENT_DEST and MANEUVER_TARGET AI flags, the holding field and the
 * ship's retreating state.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.ai.movement.maneuvers.EscortTargetManeuverV3;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver;
import com.fs.starfarer.combat.ai.movement.maneuvers.MoveToLocationManeuver;
import com.fs.starfarer.combat.ai.movement.maneuvers.RetreatManeuver;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.combat.tasks.CombatTask.CombatTaskType;
import com.fs.starfarer.combat.tasks.CombatTaskManager;
import com.fs.starfarer.combat.tasks.FleetMemberOrders;
import com.fs.starfarer.combat.tasks.FleetMemberOrders.FleetOrderType;
import com.fs.starfarer.prototype.Utils;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ShipManeuverAI {
	
	public static final float SEARCH_RANGE = 1750f;
	public static final float CLOSE_RANGE = 1000f;

	private Ship ship;
	/**
	 * Cached once found. Before that it stays null, and the order lookups receive that null.
	 */
	private DeployedEntry deployedMember;
	
	private final MovementController movementController;
	private final Maneuver.ManeuverContext context;
	
	/**
	 * Set only when the deployed entry is first resolved, so it stays false until then.
	 */
	private boolean isCarrier = false;
	
	private CombatTaskManager taskManager;
	private CombatFleetManager fleetManager;
	private final AttackAIModule attackModule;
	
	/**
	 * Reset at the start of every chooseManeuver and set true only when the choice is to stay put
	 * and return null.
	 */
	private boolean holding = false;
	private boolean pursuing = false;

	private boolean initialized = false;
	
	
	public ShipManeuverAI(Ship ship, MovementController movementController, AttackAIModule attackModule,
						  Maneuver.ManeuverContext context) {
		this.ship = ship;
		this.movementController = movementController;
		
		this.attackModule = attackModule;
		
		this.context = context;
		
		// Chosen by original owner rather than current owner, so orders always come from the fleet
		// the ship started in.
		fleetManager = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
		
		// The ally flag selects which of the fleet manager's task managers issues this ship's
		// orders.
		taskManager = fleetManager.getTaskManager(ship.isAlly());
		
		// The ship may not be registered as deployed yet. The lookup is then retried on each later
		// getDeployedMember call.
		refreshDeployedMember();
	}
	
	
	private DeployedEntry getDeployedMember() {
		refreshDeployedMember();
		return deployedMember;
	}
	private void refreshDeployedMember() {
		// Queries the fleet manager only while no entry is cached. Once found, the entry is never
		// looked up again.
		if (fleetManager != null && deployedMember == null) {
			deployedMember = fleetManager.getDeployedFleetMember(ship);
			if (deployedMember != null) {
				isCarrier = deployedMember.getMember().isCarrier();
			}
		}
	}
	
	
	public boolean isRetreating() {
		// Reads the orders fresh on every call, so a RETREAT order shows up at once.
		if (getCurrentOrders().getOrderType() == FleetOrderType.RETREAT)
			return true;
		return false;
	}
	
	// Closest living member of the ship's wing, or the ship itself if it has no wing
	private Ship getClosestWingMember(Ship ship) {
		if (ship.getWing() == null) return ship;
		
		List<Ship> members = ship.getWing().getMembers();
		float minDist = Float.MAX_VALUE;
		Ship closest = null;
		// Hulks are skipped. If every member is a hulk, the result is null rather than the ship
		// itself.
		for (Ship member : members) {
			if (member.isHulk()) continue;
			float dist = Utils.getDistance(ship.getLocation(), member.getLocation());
			if (dist < minDist) {
				closest = member;
				minDist = dist;
			}
		}
		return closest;
	}
	
	public FleetMemberOrders getCurrentOrders() {
		return taskManager.getOrdersForFleetMember(getDeployedMember());
	}
	
	public boolean hasOrders() {
		if (taskManager.getOrdersForFleetMember(getDeployedMember()).getOrderType() != FleetOrderType.NO_ORDERS)
			return true;
		return false;
	}
	
	/**
	 * Wing escort is checked before fleet orders, so a wing bound to a live carrier ignores task
	 * orders entirely.
	 */
	public ManeuverChoice chooseManeuver() {
		ManeuverChoice result = new ManeuverChoice();
		
		FleetMemberOrders orders = getCurrentOrders();
		
		holding = false;

		if (ship.getWing() != null && ship.getWing().getSourceShip() != null && ship.getWing().isCarrierAlive()) {
			// Escort happens if the wing spec always escorts, or if the carrier is currently
			// pulling its fighters back.
			if (ship.getWing().getSpec().isAlwaysEscort() || ship.getWing().getSourceShip().isPullBackFighters()) {
				result.maneuver = new EscortTargetManeuverV3(ship, ship.getWing().getSourceShip(), attackModule,
										   		   									  movementController, context);
				result.priority = 2;
				return result;
			}
		}
		
		// Remaining wing fighters return null, because orders only apply to ships that are not
		// fighters in a wing.
		if (ship.isFighter() && ship.getWing() != null) {
			return null;
		}
		
		switch (orders.getOrderType()) {
		case CARRY_OUT_COMBAT_TASK:
			return chooseTaskManeuver(orders);
		case RETREAT:
			result.maneuver = new RetreatManeuver(ship, movementController, context);
			result.priority = 3;
			// Marks the ship as retreating and keeps its current direct-retreat setting.
			ship.setRetreating(true, ship.isDirectRetreat());
			break;
		case SEARCH_AND_DESTROY:
		case NO_ORDERS:
			return chooseSupportManeuver();
		// Other order types return an empty choice with a null maneuver and priority 0, not null.
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Sends a ship toward the friendly ship under the most enemy pressure. It only does so when
	 * its support target is smaller than it, it is neither overloaded nor venting, and neither
	 * search-and-destroy nor full assault is in effect.
	 */
	protected ManeuverChoice chooseSupportManeuver() {
		Ship support = CombatAIUtils.getSupportTarget(ship);
		if (support == null) return null;

		// Compares hull size ordinals: the support target must be strictly smaller than this ship,
		// or nothing happens.
		if (support.getHullSize().ordinal() >= ship.getHullSize().ordinal()) return null;
		
		if (ship.getFluxTracker().isOverloadedOrVenting()) return null;
		
		CombatFleetManager ownFleet = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
		CombatFleetManager enemyFleet = CombatEngine.getInstance().getEnemyFleetManager(ship.getOriginalOwner());
		if (enemyFleet == null || ownFleet == null) return null;

		// This method is only reached for SEARCH_AND_DESTROY or NO_ORDERS, so in practice this
		// branch runs under NO_ORDERS without full assault.
		if (getCurrentOrders().getOrderType() != FleetOrderType.SEARCH_AND_DESTROY &&
				!ownFleet.getTaskManager(ship.isAlly()).isFullAssault()) {
			
			// If enemy strength within 2000 on all sides exceeds the ship's own strength, the ship
			// stays to fight instead of leaving.
			float enemyStrength = CombatAIUtils.getEnemyStrengthInArc(ship, 0f, 360f, 2000f, true);
			float ownStrength = CombatAIUtils.getShipStrength(ship, false);
			if (enemyStrength > ownStrength) {
				return null;
			}

			DeployedEntry target = null;
			float maxStrength = 0f;
			// Keeps the deployed ship with the highest enemy strength within 3000. Ties keep the
			// earlier entry, and a ship with zero strength is never picked.
			for (DeployedEntry entry : ownFleet.getDeployed()) {
				if (entry.getShip() == ship || entry.getShip() == null) continue;
				float strength = CombatAIUtils.getEnemyStrengthInArc(entry.getShip(), 0f, 360f, 3000f, true);
				if (strength > maxStrength) {
					maxStrength = strength;
					target = entry;
				}
			}

			if (target == null) return null;
			// Within 1500 of that ship, no move is needed.
			if (Utils.getDistance(ship.getLocation(), target.getShip().getLocation()) < 1500f) {
				return null;
			}
			
			setMovementDest(target.getShip().getLocation());
			
			ManeuverChoice result = new ManeuverChoice();
			// Copies the location so the maneuver's destination does not follow the target ship's
			// live position vector.
			result.maneuver = new MoveToLocationManeuver(ship, new Vector2f(target.getShip().getLocation()), context);
			result.priority = 2f;
			
			// The flag holds the support target, not the ship being moved toward, with a duration
			// of 3.
			ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.MANEUVER_TARGET, 3f, support);
			
			return result;
		}
		
		return null;
	}
	
	public boolean isHolding() {
		return holding;
	}

	
	private boolean isActiveShip(Ship ship) {
		List<Ship> shipsList = CombatEngine.getInstance().getObjects().getList(Ship.class);
		if (ship != null && !ship.isHulk() && shipsList.contains(ship)) 
			return true;
		return false;
	}
	
	public void advance(float amount) {
	}
	
	public class ManeuverChoice {
		Maneuver maneuver;
		float priority;
		Ship target;
	}
	
	
	private void setMovementDest(Vector2f dest) {
		// A null destination clears the flag instead of setting it.
		if (dest != null) {
			ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST, 3f, dest);
		} else {
			ship.getAIFlags().unsetFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST);
		}
	}
	
	/**
	 * Clears MOVEMENT_DEST for AVOID tasks, targets without a location, and nearby targets. For
	 * example, a target 2500 away with a collision radius of 600 gives 1900, which is under 2000,
	 * so the flag is cleared.
	 */
	private void applyTaskDestination(CombatTask task) {
		if (task == null) return;
		if (task.getType() == CombatTaskType.AVOID || task.getTarget() == null ||
				task.getTarget().getLocation() == null) {
			setMovementDest(null);
			return;
		}

		Vector2f dest = task.getTarget().getLocation();
		
		if (Misc.getDistance(dest, ship.getLocation()) - ship.getCollisionRadius() < 2000f) {
			setMovementDest(null);
		} else {
			setMovementDest(dest);
		}
	}
	
	/**
	 * Turns a combat task into a maneuver or a target, or returns null with holding set when the
	 * ship should stay near its objective.
	 */
	private ManeuverChoice chooseTaskManeuver(FleetMemberOrders orders) {
		if (orders != null) {
			applyTaskDestination(orders.getTask());
		}
		
		ManeuverChoice result = new ManeuverChoice();
		
		float distanceToEntity = Utils.getDistance(ship.getLocation(), orders.getTask().getTarget().getLocation());
		// Escort tasks use the escort maneuver within 2000 of the target and move toward it beyond
		// that. The cast requires the escort target to be a DeployedEntry.
		if (orders.getTask().getType() == CombatTaskType.LIGHT_ESCORT ||
			orders.getTask().getType() == CombatTaskType.DESTROYER_ESCORT ||
			orders.getTask().getType() == CombatTaskType.FULL_ESCORT) {
			if (distanceToEntity < 2000) {
				result.maneuver = new EscortTargetManeuverV3(ship, ((DeployedEntry) orders.getTask().getTarget()).getShip(), attackModule, movementController, context);
				result.priority = 2;
			} else {
				result.maneuver = new MoveToLocationManeuver(ship, orders.getTask().getTarget().getLocation(), context);
				result.priority = 2;
			}
			return result;
		} else {
			if (orders.getTask().getType() == CombatTaskType.INTERCEPT) {
				// Beyond 2700 an intercept just closes distance, skipping the hold and engagement
				// checks below.
				if (distanceToEntity > 2700) {
					result.maneuver = new MoveToLocationManeuver(ship, orders.getTask().getTarget().getLocation(), context);
					result.priority = 2;
					return result;
				}
			}

			if (distanceToEntity > 1500) {
				pursuing = false;
			}
			
			boolean isCivilian = orders.getTask().getType() == CombatTaskType.CIVILIAN_CRAFT;
			CombatTaskType type = orders.getTask().getType();
			
			ShipAPI.HullSize hullSize = ship.getHullSize();
			// Frigates count allies as FIGHTER and all other ships as DESTROYER, and that size is
			// passed to countAlliesNear.
			if (ship.isFrigate()) {
				hullSize = ShipAPI.HullSize.FIGHTER;
			}
			if (!ship.isFrigate()) {
				hullSize = ShipAPI.HullSize.DESTROYER;
			}
			
			// faster ships use a narrower arc when counting colleagues near the objective
			float colleagueArc = 210f - Math.min(ship.getMaxSpeed() * 0.5f, 100f);
			int colleaguesNearEntity = CombatAIUtils.countAlliesNear(ship, orders.getTask().getTarget().getLocation(),
																	  colleagueArc, 1500f, hullSize, null);
			
			Vector2f location = orders.getTask().getTarget().getLocation();
			Ship nearestAlly = CombatAIUtils.findClosestShip(ship.getOwner(), location, false);
			DeployedEntry closestEntry = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner())
					.findClosestToLocation(location, false);
			
			// The large sentinel applies when there is no closest entry or it is this ship, so the
			// capture and assault test treats the closest entry as farther than the objective.
			float closestEntryDistance = 1E10f;
			if (closestEntry != null && closestEntry.getShip() != ship) {
				closestEntryDistance = Utils.getDistance(closestEntry.getLocation(), location);
			}
			
			float nearestAllyDistance = Float.MAX_VALUE;
			if (nearestAlly != null) {
				nearestAllyDistance = Utils.getDistance(nearestAlly.getLocation(), orders.getTask().getTarget().getLocation());
			}
			
			if (type == CombatTaskType.DEFEND || type == CombatTaskType.CONTROL ||
				type == CombatTaskType.HARASS || type == CombatTaskType.ENGAGE) {
				Ship nearbyEnemy = CombatAIUtils.findNearbyEnemy(ship, 3000f);
				// The ship holds when no ally is within 300 of being as close to the objective as
				// it is, it is within 3000 of the objective, and an enemy is within 3000.
				if (nearestAllyDistance > distanceToEntity + 300f && distanceToEntity < 3000f && nearbyEnemy != null) {
					holding = true;
					return null;
				}
			}
			
			// True for carriers whose hull hints lack NO_AUTO_ESCORT. Such carriers stand off in
			// the STRIKE case below.
			boolean carrierCanStrike = ship.isCarrier() & !ship.getHullSpec().getHints().contains(ShipHullSpecAPI.ShipTypeHints.NO_AUTO_ESCORT);
			if (type == CombatTaskType.INTERCEPT ||
				type == CombatTaskType.AVOID ||
				(type == CombatTaskType.STRIKE && !carrierCanStrike)) {
				
				// Within 2700, the engagement target's ship is returned with no maneuver and
				// priority 0.
				if (distanceToEntity < 2700 && orders.getTask().getEngagementTarget() != null) {
					result.target = orders.getTask().getEngagementTarget().getShip();
					result.maneuver = null;
					result.priority = 0;
					return result;
				}
			}
			
			
			boolean isBomber = false;
			boolean isSupport = false;
			if (ship.getWing() != null) {
				isBomber = ship.getWing().getSpec().isBomber();
				isSupport = ship.getWing().getSpec().isSupport();
			}
			
			// Bombers and support wings attack the engagement target directly once within 3000.
			if ((isBomber || isSupport) && distanceToEntity < 3000 && orders.getTask().getEngagementTarget() != null) {
				result.target = orders.getTask().getEngagementTarget().getShip();
				result.maneuver = null;
				result.priority = 0;
				return result;
			}
			
			
			// Gate for the hold-near-objective logic. It is skipped for civilian tasks,
			// CARRIER_GROUP beyond 1000, and STRIKE, ENGAGE or AVOID for bomber or support wings.
			// For CAPTURE or ASSAULT it is skipped when this ship leads toward an objective it
			// does not own, is not outgunned, and has no ally within 500 of its distance. For
			// STRIKE_FORCE it is skipped at zero threat, or when enemies are nearby but not
			// engaged.
			if (!isCivilian
					&& (type != CombatTaskType.CARRIER_GROUP || !(distanceToEntity > 1000f))
					&& (type != CombatTaskType.STRIKE || !isBomber && !isSupport)
					&& (type != CombatTaskType.ENGAGE || !isBomber && !isSupport)
					&& (type != CombatTaskType.AVOID || !isBomber && !isSupport)
					&& (type != CombatTaskType.CAPTURE && type != CombatTaskType.ASSAULT
						|| !(closestEntryDistance >= distanceToEntity)
						|| orders.getTask().getTarget().getOwner() == ship.getOwner()
						|| context.getThreatEvaluator().isOutgunned()
						|| !(nearestAllyDistance > distanceToEntity + 500f))
					&& (type != CombatTaskType.STRIKE_FORCE && type != CombatTaskType.CIVILIAN_CRAFT
						|| !(context.getThreatEvaluator().getThreatLevel() <= 0f)
						&& (!context.getThreatEvaluator().hasEnemiesNearby() || context.getThreatEvaluator().isEngaged()))) {
				
				// Under pressure means engaged, unsafe with a primary threat, or outgunned while
				// allies are near the objective.
				if (context.getThreatEvaluator().isEngaged()
						|| !context.getThreatEvaluator().isSafe() && context.getThreatEvaluator().getPrimaryThreat() != null
						|| context.getThreatEvaluator().isOutgunned() && colleaguesNearEntity > 0) {
					
					// For example, a distance of 1000 gives 90 + 2000 * 0.01 = 110, and any
					// distance of 3000 or more gives 90.
					float maintainRange = 90f + Math.max(0f, 3000f - distanceToEntity) * 0.01f;
					int colleaguesTooCloseToEntity = CombatAIUtils.countAlliesNear(ship, location, maintainRange,
											   						 distanceToEntity + 1000f, hullSize, null);
					
					// The ship advances at priority 3 only when it is at least 1500 away and no
					// ally is within that arc ahead of it. Otherwise it holds.
					if (!(distanceToEntity < 1500) && colleaguesTooCloseToEntity <= 0) {
						result.maneuver = new MoveToLocationManeuver(ship, orders.getTask().getTarget().getLocation(), context);
						result.priority = 3;
						return result;
					}
					holding = true;
					return null;
				}
				
				// When not under pressure and within 2000, target range is widened to 3000, and
				// any enemy within 3000 makes the ship hold.
				if (distanceToEntity < 2000) {
					Ship nearbyEnemy = CombatAIUtils.findNearbyEnemy(ship, 3000f);
					context.setMaxTargetRange(3000f);
					if (nearbyEnemy != null) {
						holding = true;
						return null;
					}
				}
			}
			
			// Remaining objective types fall back to a priority 1 move straight to the objective.
			switch (type) {
				case RECON:
				case STRIKE_FORCE:
				case RALLY_FIGHTERS:
				case CARRIER_GROUP:
				case CAPTURE:
				case CONTROL:
				case PATROL:
				case ASSAULT:
				case DEFEND:
				case RALLY_TASK_FORCE:
				case CIVILIAN_CRAFT:
				case HARASS:
					result.maneuver = new MoveToLocationManeuver(ship, orders.getTask().getTarget().getLocation(), context);
					result.priority = 1;
					break;
				case STRIKE:
					if (carrierCanStrike) {
						// The buffer is 200, or 600 while MAINTAINING_STRIKE_RANGE is set, which
						// keeps the ship from jittering at the edge. For example, a strike range
						// of 2000 with no flag moves the ship to the point 1800 from the objective
						// on its own side whenever it is farther than 1800.
						float strikeRange = CombatAIUtils.getStrikeRange(ship, null);
						float strikeRangeBuffer = 200f;
						boolean maintaining = context.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MAINTAINING_STRIKE_RANGE);
						if (maintaining) strikeRangeBuffer = 600f; 
						// Inside range minus buffer, no maneuver is set, so the method returns
						// null below.
						if (distanceToEntity > strikeRange - strikeRangeBuffer) {
							if (!maintaining) {
								// The flag lasts a random 5 to 10, so the wider buffer persists
								// for a while after each approach.
								float dur = 5f + (float) Math.random() * 5f;
								context.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.MAINTAINING_STRIKE_RANGE, dur);
							}
							
							// point at strike range from the objective, on the ship's side
							Vector2f pos = Utils.normalize(Utils.getVectorBetween(location, ship.getLocation()));
							pos.scale(strikeRange - strikeRangeBuffer);
							Vector2f.add(pos, location, pos);
							
							result.maneuver = new MoveToLocationManeuver(ship, pos, context);
							result.priority = 1;
						}
					}
					break;
				case ENGAGE:
				case AVOID:
				case INTERCEPT:
					// Ships that are neither bombers nor support, or any ship whose task has no
					// engagement target, move to the objective. Bomber and support wings get the
					// engagement target instead.
					if (!isBomber && !isSupport || orders.getTask().getEngagementTarget() == null) {
						result.maneuver = new MoveToLocationManeuver(ship, orders.getTask().getTarget().getLocation(), context);
						result.priority = 1;
						break;
					}
					result.target = orders.getTask().getEngagementTarget().getShipIfShip();
					break;
				default:
					break;
			}
			
			// Neither a maneuver nor a target means no choice, signalled by null rather than an
			// empty result.
			if (result.target == null && result.maneuver == null) {
				return null;
			}
			return result;
		}
	}
}
