/*
 * Stand-in for the combat engine's ship AI: its attack module (the range of the ship's weapons),
 * whether it is engaged, and each frame the fragment's AI in order: the speed budget and the
 * collision module are reset and the obstacles handed in, the flag controller updates (a profile
 * of danger level 1, fighting at its weapons' range), the maneuver AI chooses at intervals (with
 * no maneuver of its own it pursues its target or the nearest enemy; with no enemy and no orders
 * its side orders it to capture an objective the side does not hold) and the maneuver runs; the
 * movement controller steers, and the engine AI gives the commands unless a pursuit with no
 * collision ahead gives its own; the system AI of the ship's system runs, and the weapons aim at
 * the target and fire while it is in their range and they are on it. The shield is raised while
 * an enemy is within the weapons' range and the ship is not overloaded, unless the flag controller
 * has set DO_NOT_USE_SHIELDS, and lowered while that flag is set.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.combat.CombatComponent;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.BasicEngineAI;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver;
import com.fs.starfarer.combat.ai.movement.maneuvers.PursueManeuver;
import com.fs.starfarer.combat.ai.system.ShipSystemProximityAI;
import com.fs.starfarer.combat.ai.system.ShipSystemScript;
import com.fs.starfarer.combat.ai.system.ShipSystemUseAI;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.ShipSystemCore;
import com.fs.starfarer.combat.systems.ShipSystemWeapon;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.combat.tasks.CombatTaskManager;
import com.fs.starfarer.combat.tasks.FleetMemberOrders;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import org.lwjgl.util.vector.Vector2f;

public class BasicShipAI implements AI {
	private AttackAIModule attackAI;
	private boolean engaged = false;
	private Ship ship;
	private Maneuver.ManeuverContext context;
	private BasicEngineAI engineAI;
	private MovementController movement;
	private ShipAIFlagController flagController;
	private ShipManeuverAI maneuverAI;
	private ShipSystemScript systemAI;
	private Maneuver maneuver;
	private IntervalTracker chooseInterval = new IntervalTracker(0.5f, 1f);

	/**
	 * The AI of a ship with its weapons mounted and its system set: it fights at the longest range
	 * of its weapons.
	 */
	public BasicShipAI(Ship ship) {
		float range = 0f;
		for (CombatComponent module : ship.getModules()) {
			if (module instanceof Weapon) range = Math.max(range, ((Weapon) module).getRange());
		}
		this.attackAI = new AttackAIModule(range, range);
		// straight at the target: the stand-in's lead of a target as fast as the ship runs far ahead
		attackAI.setDirectPursuit(true);
		this.ship = ship;
		ThreatTracker threats = new ThreatTracker();
		context = new Maneuver.ManeuverContext(ship.getAIFlags(), threats, new AIEvaluation(ship), attackAI);
		engineAI = new BasicEngineAI(ship);
		movement = new MovementController(ship, engineAI, context);
		flagController = new ShipAIFlagController(ship, new ShipAIProfile(1f, range), movement, context, ship.getAIFlags());
		maneuverAI = new ShipManeuverAI(ship, movement, attackAI, context);
		if (ship.getSystem() instanceof ShipSystemWeapon) {
			systemAI = new ShipSystemProximityAI(ship, ship.getAIFlags(), threats);
		} else if (ship.getSystem() instanceof ShipSystemCore) {
			systemAI = new ShipSystemUseAI(ship, ship.getAIFlags(), threats, attackAI, movement);
		}
	}

	public void advance(float amount) {
		movement.resetSpeedLimit(amount);
		for (Object o : CombatEngine.getInstance().getObjects().getAll()) {
			if (o instanceof CombatEntity) movement.addObstacle((CombatEntity) o);
		}
		flagController.update(amount);

		chooseInterval.advance(amount);
		if (maneuver == null || chooseInterval.intervalElapsed()) maneuver = chooseManeuver();
		Ship target = null;
		if (maneuver != null) {
			maneuver.advance(amount);
			if (maneuver.getTarget() instanceof Ship) target = (Ship) maneuver.getTarget();
			// a maneuver that gives no commands of its own is steered for along its heading
			if (!maneuver.isPursuing() && maneuver.getDesiredHeading() != Float.MAX_VALUE) {
				movement.setTargetLocation(Vector2f.add(ship.getLocation(), Utils.getUnitVector(maneuver.getDesiredHeading()), null));
			}
		}
		if (target == null) target = CombatAIUtils.findNearestEnemy(ship, true);

		movement.advance(amount);
		if (maneuver != null && maneuver.isPursuing() && !movement.hasCollision()) {
			maneuver.applyManeuver();
		} else {
			engineAI.advance(amount);
		}
		if (systemAI != null) systemAI.advance(amount, null, movement.getAvoidanceDirection(), target);

		if (ship.getShield() != null) {
			Ship nearest = CombatAIUtils.findNearestEnemy(ship, true);
			if (ship.getAIFlags().hasFlag(AIFlags.DO_NOT_USE_SHIELDS)) {
				ship.getShield().setOn(false);
			} else if (nearest != null && !ship.getFluxTracker().isOverloaded() &&
					Utils.getDistance(ship.getLocation(), nearest.getLocation()) <= attackAI.getWeaponRange() + nearest.getCollisionRadius()) {
				ship.getShield().setOn(true);
			}
		}

		for (CombatComponent module : ship.getModules()) {
			if (!(module instanceof Weapon)) continue;
			Weapon weapon = (Weapon) module;
			weapon.setAimTarget(target == null ? null : target.getLocation());
			weapon.setFiring(target != null &&
					Utils.getDistance(weapon.getPivotLocation(), target.getLocation()) <= weapon.getRange() + target.getCollisionRadius() &&
					Utils.getAngleDiff(weapon.getCurrAngle(), Utils.getAngleTo(weapon.getPivotLocation(), target.getLocation())) < 5f);
		}
	}

	/**
	 * The maneuver AI's maneuver; without one, a pursuit of its target or of the nearest enemy (the
	 * pursuit under way is kept while its target stays the same). With no enemy and no orders, its
	 * side's task manager orders it to capture the first objective the side does not hold, which
	 * the maneuver AI carries out from its next choice.
	 */
	private Maneuver chooseManeuver() {
		ShipManeuverAI.ManeuverChoice choice = maneuverAI.chooseManeuver();
		if (choice != null && choice.maneuver != null) return choice.maneuver;
		Ship target = choice != null && choice.target != null ? choice.target : CombatAIUtils.findNearestEnemy(ship, true);
		CombatFleetManager side = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
		if (target == null && !maneuverAI.hasOrders() && side.getDeployedFleetMember(ship) != null) {
			for (BattleObjective objective : CombatEngine.getInstance().getObjects().getList(BattleObjective.class)) {
				if (objective.getOwner() == ship.getOwner()) continue;
				CombatTaskManager tasks = side.getTaskManager(ship.isAlly());
				tasks.setOrders(side.getDeployedFleetMember(ship), new FleetMemberOrders(FleetMemberOrders.FleetOrderType.CARRY_OUT_COMBAT_TASK,
						tasks.createTask(CombatTask.CombatTaskType.CAPTURE, objective)));
				break;
			}
		}
		if (target == null) return null;
		if (maneuver instanceof PursueManeuver && maneuver.getTarget() == target) return maneuver;
		return new PursueManeuver(ship, target, 1f, movement, context);
	}

	public AttackAIModule getAttackAI() {
		return attackAI;
	}
	public boolean isEngaged() {
		return engaged;
	}
	public void setEngaged(boolean engaged) {
		this.engaged = engaged;
	}
}
