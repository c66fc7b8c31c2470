/*
 * Base of a ship system. Its ChargeController runs the system's charge cycle from the ship's
 * use-system trigger, taking the activation cost and the drain while on from the ship's free flux
 * capacity. Turning on (idle or winding down to charging up) calls useSystem; turning off
 * (charging up or active to winding down or idle) calls systemDeactivated; back at idle after
 * winding down the cooldown starts. Each advance runs the cycle, then advanceImpl. Collisions of
 * the ship are forwarded to notifyBeforeCollision and notifyAfterCollision.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.ChargeController.ChargeState;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public abstract class ShipSystemBase implements ChargeController.ChargeListener {

	protected static final Object STATUSKEY1 = new Object();

	protected final Ship ship;
	protected final ShipSystemSpec spec;
	protected final ChargeController chargeTracker;

	public ShipSystemBase(Ship ship, ShipSystemSpec spec) {
		this.ship = ship;
		this.spec = spec;
		chargeTracker = new ChargeController(this);
		chargeTracker.setChargeMode(spec.getChargeMode());
		chargeTracker.setChargeTime(spec.getChargeUpTime());
		chargeTracker.setDischargeTime(spec.getChargeDownTime());
		chargeTracker.setChargeCost(spec.getFluxCost());
		chargeTracker.setActiveDrain(spec.getFluxPerSecond());
	}

	public abstract void useSystem();
	public abstract void advanceImpl(float amount);

	/**
	 * One frame: the trigger counts only while the system can be activated, and it starts no use
	 * the ship can't pay for (the charge cycle would report the start before refusing it).
	 */
	public void advance(float amount, boolean trigger) {
		ChargeState state = chargeTracker.getChargeState();
		boolean starts = state == ChargeState.IDLE || state == ChargeState.CHARGING_DOWN;
		if (starts && !canAffordUse(amount)) trigger = false;
		chargeTracker.advance(trigger && canBeActivated(), amount);
		advanceImpl(amount);
	}

	/**
	 * Whether a use can be paid for: free flux for the activation cost and this frame's drain.
	 */
	protected boolean canAffordUse(float amount) {
		return getEnergy() >= spec.getFluxCost() + amount * spec.getFluxPerSecond();
	}

	public boolean canBeActivated() {
		return !chargeTracker.isCoolingDown();
	}

	public boolean isActive() {
		return chargeTracker.getChargeState() != ChargeState.IDLE;
	}

	public boolean isCoolingDown() {
		return chargeTracker.isCoolingDown();
	}

	public float getCooldownRemaining() {
		return chargeTracker.getCooldownRemaining();
	}

	public void systemDeactivated() {
	}

	public ChargeController getChargeTracker() {
		return chargeTracker;
	}

	public ShipSystemSpec getSpec() {
		return spec;
	}

	public String getStatModId() {
		return spec.getId();
	}

	protected void maintainStatus(Object key, String text, boolean isDebuff) {
		ship.maintainStatus(key, text, isDebuff);
	}

	public void notifyBeforeCollision(CombatEntity other) {
	}

	public void notifyAfterCollision(CombatEntity other, float damage) {
	}

	public float getEnergy() {
		return ship.getMaxFlux() - ship.getCurrFlux();
	}

	public void deductEnergy(float amount, boolean canUseReserves) {
		ship.setCurrFlux(ship.getCurrFlux() + amount);
	}

	public void idleToChargingUp() {
		useSystem();
	}
	public void chargingDownToUp() {
		useSystem();
	}
	public void chargingUpToIdle() {
		systemDeactivated();
	}
	public void chargingUpToDown() {
		systemDeactivated();
	}
	public void activeToChargingDown() {
		systemDeactivated();
	}
	public void chargingUpToActive() {
	}
	public void chargingDownToIdle() {
		chargeTracker.startCooldown(spec.getCooldown());
	}
}
