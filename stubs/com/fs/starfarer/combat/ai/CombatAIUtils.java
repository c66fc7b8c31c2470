/*
 * Stand-in for the combat engine's AI helpers: geometry over the entities and scans over the
 * ships in the combat engine.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class CombatAIUtils {

	/**
	 * The nearest ship of another owner, of at least the given hull size, within range; null when
	 * there is none.
	 */
	public static Ship findNearestEnemy(Ship ship, ShipAPI.HullSize smallest, float range) {
		Ship best = null;
		float bestDist = range;
		for (Ship other : CombatEngine.getInstance().getShips()) {
			if (other == ship || other.getOwner() == ship.getOwner()) continue;
			if (other.getHullSize().ordinal() < smallest.ordinal()) continue;
			float dist = Utils.getDistance(ship.getLocation(), other.getLocation());
			if (dist <= bestDist) {
				best = other;
				bestDist = dist;
			}
		}
		return best;
	}

	/**
	 * How fast the two close on each other along the line between them; negative when they part.
	 */
	public static float getRelativeClosingSpeed(CombatEntity ship, CombatEntity other) {
		Vector2f dir = Utils.normalise(Vector2f.sub(other.getLocation(), ship.getLocation(), new Vector2f()));
		Vector2f rv = Vector2f.sub(ship.getVelocity(), other.getVelocity(), new Vector2f());
		return Vector2f.dot(rv, dir);
	}
}
