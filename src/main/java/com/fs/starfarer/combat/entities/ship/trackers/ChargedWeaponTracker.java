/*
 * Drives a charged beam weapon by wrapping a ChargeTracker that allows both cancel and reverse,
 * and by acting as its listener to create and destroy the beam through WeaponHost. Each update can
 * run a READY → BURST → COOLDOWN cycle that forces firing during a burst and blocks it during
 * cooldown. It then charges energy for the frame and feeds the final firing flag into the charge
 * tracker. The host supplies energy, ammo and overload or vent state.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.combat.systems.ChargeController.ChargeState;
import com.fs.starfarer.settings.StarfarerSettings;

public class ChargedWeaponTracker implements ChargeTracker.ChargeListener {

	/**
	 * Energy drained per second of firing, deducted every frame that firing stays true.
	 */
	private float energyPerSecond;

	private float burstDuration = 0f;
	private float cooldownTime = 0f;
	private boolean hasBurst = false;
	private BurstState burstState;
	private float cooldownElapsed;
	private float burstTimer;
	private ChargeTracker charge;
	private WeaponHost host;
	/**
	 * Kept so the cooldown also waits out the beam's discharge.
	 */
	private float dischargeTime;

	public ChargedWeaponTracker(float chargeTime, float dischargeTime, float energyPerSecond, WeaponHost host) {
		burstTimer = 0f;
		cooldownElapsed = 0f;
		burstState = BurstState.READY;
		// Without a burst cycle, firing follows the caller's flag, subject only to energy.
		hasBurst = false;
		this.dischargeTime = dischargeTime;
		this.charge = new ChargeTracker(chargeTime, dischargeTime, true, true, this);
		this.energyPerSecond = energyPerSecond;
		this.host = host;
	}

	public ChargedWeaponTracker(float chargeTime, float dischargeTime, float burstDuration, float cooldownTime, float energyPerSecond, WeaponHost host) {
		burstTimer = 0f;
		cooldownElapsed = 0f;
		burstState = BurstState.READY;

		this.dischargeTime = dischargeTime;
		// Example: charge 0.5 s and burst 2 s give a burstDuration of 2.5 s.
		this.burstDuration = burstDuration + chargeTime; // charge time counts towards burst
		this.cooldownTime = cooldownTime;
		this.charge = new ChargeTracker(chargeTime, dischargeTime, true, true, this);
		this.energyPerSecond = energyPerSecond;
		this.host = host;
		hasBurst = true;
	}

	public ChargedWeaponTracker.BurstState getBurstState() {
		return burstState;
	}

	public float getBurstTimer() {
		return burstTimer;
	}

	public void update(boolean firing, float delta) {
		// Freezes time early in an overload or vent while cooldown remains and the beam is idle.
		if (host.isOverloadedOrVenting() && host.getTimeSpentVentingOrOverloaded() < StarfarerSettings.getVentingGracePeriod() && getCooldownRemaining() > 0f && getChargeState() == ChargeState.IDLE) {
			// don't advance the cooldown early in an overload or vent
			delta = 0f;
		}

		if (hasBurst) {
			if (firing && burstState == BurstState.READY && !host.isOverloadedOrVenting()) {
				if (host.usesAmmo()) {
					// With no ammo left the burst does not start, and firing is dropped for this
					// frame.
					if (!host.deductOneAmmo()) {
						firing = false;
					} else {
						burstState = BurstState.BURST;
						burstTimer = 0f;
					}
				} else {
					burstState = BurstState.BURST;
					burstTimer = 0f;
				}
			} else if (host.isOverloadedOrVenting() && charge.getState() != ChargeState.IDLE) {
				// Resetting the charge reports IDLE, which destroys the beam through
				// onStateChange.
				charge.reset();
				burstState = BurstState.COOLDOWN;
			}

			float spillover = 0f;
			if (burstState == BurstState.BURST) {
				burstTimer += delta;

				if (burstTimer > burstDuration) {
					burstState = BurstState.COOLDOWN;
					// Time past the burst's end is added to the cooldown in this same frame.
					spillover = burstTimer - burstDuration;
					burstTimer = 0f;
					cooldownElapsed = 0f;

					firing = false;
				} else {
					// During a burst the weapon fires regardless of the caller's flag.
					firing = true;
				}
			}

			if (burstState == BurstState.COOLDOWN) {
				firing = false;
				cooldownElapsed += delta + spillover;

				ChargeState chargeState = charge.getState();
				// Ready again only after cooldownTime plus dischargeTime and once the beam is
				// idle; e.g. cooldown 3 and discharge 1 take 4 s.
				if (cooldownElapsed > cooldownTime + dischargeTime && chargeState == ChargeState.IDLE) {
					burstTimer = 0f;
					cooldownElapsed = 0f;
					burstState = BurstState.READY;
				}
			}
		}

		if (firing) {
			float energyUsed = energyPerSecond * delta;
			if (hasBurst && burstState == BurstState.READY && host.usesAmmo() && host.getAmmo() <= 0) {
				firing = false;
			} else if (!host.deductEnergy(energyUsed)) {
				firing = false;
			}
		}
		// Advanced every frame, even when not firing, so discharge and release are processed.
		charge.advance(firing, delta);
	}

	public float getBurstDuration() {
		return burstDuration;
	}

	public float getCooldownTime() {
		return cooldownTime;
	}

	public boolean hasBurst() {
		return hasBurst;
	}

	public float getCooldownRemaining() {
		if (burstState == BurstState.COOLDOWN) {
			// Includes dischargeTime, as the cooldown branch and syncCooldown do.
			return Math.max(0f, cooldownTime + dischargeTime - cooldownElapsed);
		}
		return 0f;
	}

	public void syncCooldown(float cooldownRemaining) {
		if (burstState == BurstState.COOLDOWN) {
			// Sets elapsed so that cooldownTime + dischargeTime - elapsed equals the given value,
			// floored at 0.
			cooldownElapsed = Math.max(0f, cooldownTime + dischargeTime - cooldownRemaining);
		}
	}

	public float getChargeLevel() {
		ChargeState state = charge.getState();
		if (state == ChargeState.IDLE) {
			return 0f;
		} else if (state == ChargeState.ACTIVE) {
			return 1f;
		} else if (state == ChargeState.CHARGING_DOWN) {
			return 1f - charge.getDischargeFraction();
		}
		// CHARGING_UP is the only remaining case and reports raw charge progress.
		return charge.getChargeFraction();
	}

	public ChargeState getChargeState() {
		return charge.getState();
	}

	public void onStateChange(ChargeState oldState, ChargeState newState) {
		if (newState == ChargeState.CHARGING_UP) {
			// The beam appears at the start of charging, unless the host fires only on full
			// charge, in which case it appears on reaching ACTIVE; it is removed whenever the
			// charge returns to IDLE.
			if (oldState == ChargeState.IDLE && !host.isBeamFireOnlyOnFullCharge() && !host.beamExists()) {
				host.createBeam();
			}
		} else if (oldState == ChargeState.CHARGING_UP && newState == ChargeState.ACTIVE && host.isBeamFireOnlyOnFullCharge() && !host.beamExists()) {
			host.createBeam();
		} else if (newState == ChargeState.IDLE) {
			host.destroyBeam();
		}
	}

	public enum BurstState {
		READY,
		BURST,
		COOLDOWN
	}

	public interface WeaponHost {

		void createBeam();

		void destroyBeam();

		boolean deductEnergy(float energyUsed);

		boolean isOverloadedOrVenting();

		float getTimeSpentVentingOrOverloaded();

		boolean usesAmmo();

		boolean deductOneAmmo();

		boolean beamExists();

		int getAmmo();

		boolean isBeamFireOnlyOnFullCharge();
	}
}
