/*
 * Stand-in for the combat engine's move-to-location maneuver: heads for a fixed point.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

/**
 * Empty advance and applyManeuver; the desired heading is the angle from ship to destination.
 */
public class MoveToLocationManeuver implements Maneuver {
	private Ship ship;
	private Vector2f destination;

	public MoveToLocationManeuver(Ship ship, Vector2f destination, ManeuverContext context) {
		this.ship = ship;
		this.destination = destination;
	}
	public Vector2f getDestination() {
		return destination;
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
	public float getDesiredHeading() {
		return Utils.getAngleTo(ship.getLocation(), destination);
	}
}
