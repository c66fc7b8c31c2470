/*
 * Stand-in for the combat engine's retreat maneuver: heads for the ship's own map edge.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Ship;

public class RetreatManeuver implements Maneuver {
	private Ship ship;

	public RetreatManeuver(Ship ship, MovementController movement, ManeuverContext context) {
		this.ship = ship;
	}
	public void advance(float dt) {
	}
	public void applyManeuver() {
	}
	public CombatEntity getTarget() {
		return null;
	}
	public boolean isPursuing() {
		return false;
	}
	/**
	 * Side 0 retreats toward -y, the other side toward +y.
	 */
	public float getDesiredHeading() {
		return ship.getOwner() == 0 ? 270f : 90f;
	}
}
