/*
 * Fires a system that needs no target point when an enemy is just outside contact range. At each
 * 0.15 to 0.3 s interval, if the system is idle, off cooldown and has ammo, it finds the nearest
 * enemy within 1000. It issues USE_SYSTEM with a null point when the distance to that enemy's
 * shield or hull edge falls inside a trigger band.
 */
package com.fs.starfarer.combat.ai.system;

import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.ai.AIEvaluation;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.ShipSystemWeapon;
import com.fs.starfarer.combat.systems.ShipSystemBase;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import org.lwjgl.util.vector.Vector2f;

public class ShipSystemProximityAI implements ShipSystemScript {
	private ShipwideAIFlags flags;
	private Ship ship;
	private final ThreatTracker threatTracker;
	private IntervalTracker interval = new IntervalTracker(0.15f, 0.3f);
	private ShipSystemWeapon system;
	private AIEvaluation shipFinder;
	
	public ShipSystemProximityAI(Ship ship, ShipwideAIFlags flags, ThreatTracker threatTracker) {
		this.flags = flags;
		this.ship = ship;
		this.threatTracker = threatTracker;
		this.system = (ShipSystemWeapon) ship.getSystem();
		this.shipFinder = new AIEvaluation(ship);
	}
	
	public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, Ship target) {
		this.interval.advance(amount);
		if (this.interval.intervalElapsed()) {
			if (this.system.isActive()) {
				return;
			}
			
			if (this.system.getCooldownRemaining() > 0f) {
				return;
			}
			
			if (this.system.isOutOfAmmo()) {
				return;
			}
			
			float range = 1000f;
			Ship nearest = CombatAIUtils.findNearestEnemyWithin(this.ship, false, range);
			if (nearest == null) {
				boolean allowFallback = true;
				// A wing leader with more than one member relies on the first search alone. Other
				// ships fall back to findNearestEnemyInRange.
				if (this.ship.getWing() != null && this.ship.getWing().getMembers().size() > 1 && this.ship.getWing().isLeader(this.ship)) {
					allowFallback = false;
				}
				
				if (allowFallback) {
					nearest = CombatAIUtils.findNearestEnemyInRange(this.ship, range);
				}
			}
			
			if (nearest == null) {
				return;
			}
			
			Vector2f location = nearest.getLocation();
			float triggerRadius = nearest.getCollisionRadius() + 75f;
			// For a shielded enemy, distance is measured from the shield's location and radius
			// instead of the hull's.
			if (nearest.getShield() != null) {
				location = nearest.getShield().getLocation();
				triggerRadius = nearest.getShield().getRadius() + 75f;
			}
			
			float distance = Utils.getDistance(location, this.ship.getLocation());
			// The system fires between 50 inside and 400 outside the trigger radius. A collision
			// radius of 100 gives 175, so it fires between 125 and 575.
			if (distance < triggerRadius + 400f && distance > triggerRadius - 50f) {
				this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.USE_SYSTEM, null));
			}
		}
	}
	
	public ShipSystemBase getSystem() {
		return this.system;
	}
}
