/*
 * Stand-in for the combat engine's escort maneuver: keeps a ship near the one it escorts.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Ship;

/**
 * Each advance points the movement controller at the escorted ship's location; applyManeuver does
 * nothing.
 */
public class EscortTargetManeuverV3 implements Maneuver {
	private Ship ship;
	private Ship target;
	private MovementController movement;

	public EscortTargetManeuverV3(Ship ship, Ship target, AttackAIModule attackModule, MovementController movement, ManeuverContext context) {
		this.ship = ship;
		this.target = target;
		this.movement = movement;
	}
	public void advance(float dt) {
		movement.setTargetLocation(target.getLocation());
	}
	public void applyManeuver() {
	}
	public CombatEntity getTarget() {
		return target;
	}
	public boolean isPursuing() {
		return false;
	}
	public float getDesiredHeading() {
		return Float.MAX_VALUE;
	}
}
