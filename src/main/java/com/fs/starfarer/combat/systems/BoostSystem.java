/*
 * A ship boost tracked by `state`: `useSystem` sets ACCELERATING, `systemDeactivated` sets
 * SLOWING_DOWN, and `advanceImpl` clears it to null once the ship is back within its normal speed
 * and turn limits. `isActive` is true for any non-null state, so the slow-down phase still counts
 * as active. While accelerating, a collision can flame out the engines and end the boost at once.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommand;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class BoostSystem extends ShipSystemBase {

	private static enum BoostState {
		ACCELERATING,
		SLOWING_DOWN,
	}
	private BoostState state = null;
	
	public BoostSystem(Ship ship, ShipSystemSpec spec) {
		super(ship, spec);
	}

	public void advanceImpl(float amount) {
		if (state == BoostState.ACCELERATING) {
			// `canBeActivated` fails once the engines are disabled, so losing them mid-boost
			// cancels the charge on the next tick.
			if (!canBeActivated()) {
				getChargeTracker().release();
			}
		} else if (state == BoostState.SLOWING_DOWN) {
			String id = getStatModId();
			
			WeaponStats stats = ship.getStats();
			// These modifiers are removed under this system's id first, so the checks below
			// compare against the ship's normal limits.
			stats.getMaxSpeed().unmodify(id);
			stats.getMaxTurnRate().unmodify(id);
			
			float speed = ship.getVelocity().length();
			float maxSpeed = stats.getMaxSpeed().getModifiedValue();
			
			float angularSpeed = Math.abs(ship.getAngularVelocity());
			float maxTurn = stats.getMaxTurnRate().getModifiedValue();
			
			// keep slowing down while over the clamped limits, unless the engines are out
			if (!ship.isEngineDisabled() && ((speed > maxSpeed && spec.isClampMaxSpeedAfter()) || 
					(angularSpeed > maxTurn && spec.isClampTurnRateAfter()))) {
				// Turn rate over its limit keeps the state in SLOWING_DOWN but never issues a
				// command on its own.
				if (speed > maxSpeed && spec.isClampMaxSpeedAfter()) {
					ship.giveCommand(new ShipCommand(ShipCommandType.DECELERATE, null, true));
				}
			} else {
				// Disabled engines end the slow-down at once, even if the ship is still over its
				// limits.
				state = null;
			}
		}
	}
	
	public boolean canBeActivated() {
		if (!super.canBeActivated()) return false;
		if (ship.isEngineDisabled()) return false;
		return true;
	}

	public void useSystem() {
		state = BoostState.ACCELERATING;
	}

	public boolean isActive() {
		if (state != null) return true;
		return false;
	}

	public void systemDeactivated() {
		super.systemDeactivated();
		state = BoostState.SLOWING_DOWN;
	}
	
	public void notifyBeforeCollision(CombatEntity other) {
		if (state != BoostState.ACCELERATING) return;
		
		// There is one random roll per collision, and it happens before the hull sizes are
		// compared.
		if ((float) Math.random() < spec.getFlameoutOnImpactChance()) {
			if (!ship.isEngineDisabled()) {
				float rvSpeed = CombatAIUtils.getRelativeClosingSpeed(ship, other);
				
				boolean otherLargerOrEqualHull = false;
				boolean otherLargerHull = false;
				if (other instanceof Ship) {
					otherLargerOrEqualHull = ((Ship)other).getHullSize().ordinal() >= ship.getHullSize().ordinal();
					otherLargerHull = ((Ship)other).getHullSize().ordinal() > ship.getHullSize().ordinal();
				}
				
				// Equal hulls need a closing speed above 100, while a strictly larger hull needs
				// only above 20; a smaller ship never triggers it, and neither does a non-Ship
				// other, because both flags stay false.
				if ((otherLargerHull && rvSpeed > 20f) || (rvSpeed > 100f && otherLargerOrEqualHull)) {
					ship.getEngineController().forceFlameout();
					// The charge winds down (its cooldown follows and its drain stops); clearing
					// `state` after it makes `isActive` false and skips the SLOWING_DOWN phase.
					getChargeTracker().release();
					state = null;
				}
				
			}
		}
	}

	public void notifyAfterCollision(CombatEntity other, float damage) {
	}
}
