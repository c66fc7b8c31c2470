/*
 * Runs a four-state charge cycle (IDLE, CHARGING_UP, ACTIVE, CHARGING_DOWN) through `advance`,
 * called once per frame, which hands off to one of three trigger behaviours chosen by
 * `ChargeMode`. Energy is read and deducted through the listener, which also gets one callback per
 * state change via `notifyTransition`. `chargeProgress` counts seconds into the current charge-up
 * or charge-down, so reversing direction mid-phase rescales it to keep the same fraction. Times
 * and costs default to 0 until set; with a charge time of 0, a charge completes on its first
 * frame.
 */
package com.fs.starfarer.combat.systems;

public class ChargeController {

	public static interface ChargeListener {
		void idleToChargingUp();
		void chargingUpToIdle();
		void chargingUpToActive();
		void activeToChargingDown();
		void chargingDownToIdle();
		void chargingUpToDown();
		void chargingDownToUp();
		
		float getEnergy();
		void deductEnergy(float amount, boolean canUseReserves);
	}
	
	private ChargeState chargeState = ChargeState.IDLE;
	
	private ChargeMode chargeMode = ChargeMode.HOLD;
	
	private float chargeTime;
	private float dischargeTime;
	private float activeDrain;
	private float chargeCost;
	
	/**
	 * Its meaning depends on the state: seconds into charge-up or into charge-down; ACTIVE keeps
	 * whatever charge-up left.
	 */
	private float chargeProgress = 0f;
	
	private ChargeListener listener;
	/**
	 * A null listener is replaced by a no-op whose `getEnergy` returns 0, so any positive cost
	 * fails the energy check; for example, `chargeCost` 5 cancels every start.
	 */
	public ChargeController(ChargeListener listener) {
		this.listener = listener;
		if (this.listener == null) {
			this.listener = new ChargeListener() {
				public float getEnergy() {
					return 0;
				}
				public void deductEnergy(float amount, boolean canUseReserves) {
				}
				public void chargingDownToIdle() {
				}
				public void activeToChargingDown() {
				}
				public void chargingUpToIdle() {
				}
				public void chargingUpToActive() {
				}
				public void idleToChargingUp() {
				}
				public void chargingUpToDown() {
				}
				public void chargingDownToUp() {
				}
			};
		}
	}
	
	/**
	 * The previous frame's trigger, read only by TOGGLE mode to detect a new press.
	 */
	private boolean triggerHeld = false;
	
	/**
	 * When false, a stopped charge goes straight to IDLE instead of winding down.
	 */
	private boolean canDischarge = true;
	/**
	 * Lets a held trigger reverse a charge-down; `setChargeMode(CHARGE_AND_FIRE)` switches it off.
	 */
	private boolean canRechargeWhileDown = true;
	
	public void advance(boolean triggerHeld, float amount) {
		// While cooling down, the trigger counts as released, including on the frame the timer
		// runs out.
		if (cooldownRemaining > 0f) {
			cooldownRemaining -= amount;
			triggerHeld = false;
		}

		
		if (chargeMode == ChargeMode.HOLD) {
			advanceHold(triggerHeld, amount);
		} else if (chargeMode == ChargeMode.TOGGLE) {
			advanceToggle(triggerHeld, amount);
		} else if (chargeMode == ChargeMode.CHARGE_AND_FIRE) {
			advanceChargeAndFire(triggerHeld, amount);
		}
	}
	
	private float cooldownRemaining = 0f;
	public boolean isCoolingDown() {
		if (cooldownRemaining > 0f) return true;
		return false;
	}

	public float getCooldownRemaining() {
		return cooldownRemaining;
	}

	public void startCooldown(float cooldown) {
		// `release` runs first, so an active or charging system starts winding down as the
		// cooldown begins.
		release();
		cooldownRemaining = cooldown;
	}
	
	public void release() {
		if (chargeState == ChargeState.ACTIVE) {
			chargeState = ChargeState.CHARGING_DOWN;
			chargeProgress = 0f;
			notifyTransition(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
		} else if (chargeState == ChargeState.CHARGING_UP && canDischarge) {
			chargeState = ChargeState.CHARGING_DOWN;
			// Keeps the fraction left to unwind: with `chargeTime` 2, `dischargeTime` 4 and
			// progress 0.5, the fraction is 0.25, so down-progress becomes 3 and 1 second remains.
			chargeProgress = (1f - getChargeFraction()) * dischargeTime;
			notifyTransition(ChargeState.CHARGING_UP, ChargeState.CHARGING_DOWN);
		} else if (chargeState != ChargeState.CHARGING_DOWN && chargeState != ChargeState.IDLE) {
			chargeState = ChargeState.IDLE;
			chargeProgress = 1f;
			notifyTransition(ChargeState.CHARGING_UP, ChargeState.IDLE);
		}
	}

	/**
	 * Sets IDLE without calling the listener.
	 */
	public void reset() {
		chargeProgress = 0f;
		chargeState = ChargeState.IDLE;
	}
	
	private void advanceChargeAndFire(boolean triggerHeld, float amount) {
		// An idle controller with no trigger spends no energy and changes nothing.
		if (chargeState == ChargeState.IDLE && !triggerHeld) {
			return;
		}
		
		float energyDrain = 0f;
		if (triggerHeld && (chargeState == ChargeState.IDLE ||
				(chargeState == ChargeState.CHARGING_DOWN && canRechargeWhileDown))) {
			ChargeState prevState = chargeState; 
			chargeState = ChargeState.CHARGING_UP;
			if (prevState == ChargeState.CHARGING_DOWN) {
				// The reverse mapping: at 75% discharged with `chargeTime` 2, charging resumes at
				// 0.5 seconds.
				chargeProgress = (1f - getDischargeFraction()) * chargeTime;
			} else {
				chargeProgress = 0f;
			}
			// The one-time start cost is added to this frame's drain.
			energyDrain += chargeCost;
			notifyTransition(prevState, ChargeState.CHARGING_UP);
		} else if (!triggerHeld && chargeState == ChargeState.CHARGING_UP) {
			// Releasing before full charge aborts; at full charge, progress is held at
			// `chargeTime`, so the release skips this and fires below.
			if (chargeProgress < chargeTime) {
				cancelCharge();
			}
		}
		
		if (chargeState == ChargeState.CHARGING_UP || chargeState == ChargeState.ACTIVE) {
			energyDrain += amount * activeDrain;
		}

		// The start cost and this frame's drain are checked together; if they fail, neither is
		// deducted, because the state is then CHARGING_DOWN or IDLE.
		if (listener.getEnergy() < energyDrain) {
			if (chargeState == ChargeState.ACTIVE) {
				chargeState = ChargeState.CHARGING_DOWN;
				chargeProgress = 0f;
				notifyTransition(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
			} else if (chargeState == ChargeState.CHARGING_UP) {
				cancelCharge();
			}
		}
		
		if (chargeState != ChargeState.IDLE) {
			if (chargeState != ChargeState.CHARGING_DOWN) {
				listener.deductEnergy(energyDrain, true);
			}
			
			// A fired charge stays ACTIVE for exactly one `advance` call; the next call moves it
			// straight to CHARGING_DOWN.
			if (chargeState == ChargeState.ACTIVE) {
				chargeState = ChargeState.CHARGING_DOWN;
				chargeProgress = 0f;
				notifyTransition(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
			}

			if (chargeState == ChargeState.CHARGING_UP) {
				chargeProgress += amount;
				if (chargeProgress >= chargeTime) {
					// Holding past full charge clamps progress, so firing waits for the release.
					if (!triggerHeld) {
						chargeState = ChargeState.ACTIVE;
						notifyTransition(ChargeState.CHARGING_UP, ChargeState.ACTIVE);
					} else {
						chargeProgress = chargeTime;
					}
				}
			}
			if (chargeState == ChargeState.CHARGING_DOWN) {
				chargeProgress += amount;
				if (chargeProgress >= dischargeTime) {
					chargeState = ChargeState.IDLE;
					notifyTransition(ChargeState.CHARGING_DOWN, ChargeState.IDLE);
				}
			}
		}
	}

	private void advanceToggle(boolean triggerHeld, float amount) {
		// Recording the released trigger here keeps press detection correct on the next frame.
		if (chargeState == ChargeState.IDLE && !triggerHeld) {
			this.triggerHeld = false;
			return;
		}
		
		float energyDrain = 0f;
		// Acts only on the frame the trigger goes from released to held; holding it longer has no
		// further effect.
		if (triggerHeld && !this.triggerHeld) {
			if (chargeState == ChargeState.IDLE ||
					(chargeState == ChargeState.CHARGING_DOWN && canRechargeWhileDown)) {
				ChargeState prevState = chargeState; 
				chargeState = ChargeState.CHARGING_UP;
				if (prevState == ChargeState.CHARGING_DOWN) {
					chargeProgress = (1f - getDischargeFraction()) * chargeTime;
				} else {
					chargeProgress = 0f;
				}
				energyDrain += chargeCost;
				notifyTransition(prevState, ChargeState.CHARGING_UP);
			} else if (chargeState == ChargeState.CHARGING_UP) {
				// A second press during charge-up drops straight to IDLE, without winding down and
				// regardless of `canDischarge`.
				chargeState = ChargeState.IDLE;
				notifyTransition(ChargeState.CHARGING_UP, ChargeState.IDLE);
			} else if (chargeState == ChargeState.ACTIVE) {
				// A press while ACTIVE starts the wind-down; a press during CHARGING_DOWN without
				// `canRechargeWhileDown` does nothing.
				release();
			}
		}
		
		if (chargeState == ChargeState.CHARGING_UP || chargeState == ChargeState.ACTIVE) {
			energyDrain += amount * activeDrain;
		} 

		if (listener.getEnergy() < energyDrain) {
			if (chargeState == ChargeState.ACTIVE) {
				// Running out of energy during charge-up drops to IDLE directly here, while HOLD
				// mode goes through `cancelCharge` and may wind down.
				release();
			} else if (chargeState == ChargeState.CHARGING_UP) {
				chargeState = ChargeState.IDLE;
				notifyTransition(ChargeState.CHARGING_UP, ChargeState.IDLE);
			}
		}
		
		if (chargeState != ChargeState.IDLE) {
			if (chargeState != ChargeState.CHARGING_DOWN) {
				listener.deductEnergy(energyDrain, true);
			}

			if (chargeState == ChargeState.CHARGING_UP) {
				chargeProgress += amount;
				if (chargeProgress >= chargeTime) {
					chargeState = ChargeState.ACTIVE;
					notifyTransition(ChargeState.CHARGING_UP, ChargeState.ACTIVE);
				}
			}
			if (chargeState == ChargeState.CHARGING_DOWN) {
				chargeProgress += amount;
				if (chargeProgress >= dischargeTime) {
					chargeState = ChargeState.IDLE;
					notifyTransition(ChargeState.CHARGING_DOWN, ChargeState.IDLE);
				}
			}
		}

	
		// Stored last, so every check above compared against the previous frame's trigger.
		this.triggerHeld = triggerHeld; 
	}
	
	/**
	 * The trigger must be held to charge and stay ACTIVE; letting go cancels a charge in progress
	 * or starts the wind-down.
	 */
	private void advanceHold(boolean triggerHeld, float amount) {
		if (chargeState == ChargeState.IDLE && !triggerHeld) {
			return;
		}
		
		float energyDrain = 0f;
		if (triggerHeld && (chargeState == ChargeState.IDLE ||
				(chargeState == ChargeState.CHARGING_DOWN && canRechargeWhileDown))) {
			ChargeState prevState = chargeState; 
			chargeState = ChargeState.CHARGING_UP;
			if (prevState == ChargeState.CHARGING_DOWN) {
				chargeProgress = (1f - getDischargeFraction()) * chargeTime;
			} else {
				chargeProgress = 0f;
			}
			energyDrain += chargeCost;
			notifyTransition(prevState, ChargeState.CHARGING_UP);
		} else if (!triggerHeld && chargeState == ChargeState.CHARGING_UP) {
			// Whether this winds down or goes idle depends on `canDischarge` and on the progress
			// made so far.
			cancelCharge();
		} else if (!triggerHeld && chargeState == ChargeState.ACTIVE) {
			chargeState = ChargeState.CHARGING_DOWN;
			chargeProgress = 0f;
			notifyTransition(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
		}
		
		if (chargeState == ChargeState.CHARGING_UP || chargeState == ChargeState.ACTIVE) {
			energyDrain += amount * activeDrain;
		}

		if (listener.getEnergy() < energyDrain) {
			if (chargeState == ChargeState.ACTIVE) {
				chargeState = ChargeState.CHARGING_DOWN;
				chargeProgress = 0f;
				notifyTransition(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
			} else if (chargeState == ChargeState.CHARGING_UP) {
				cancelCharge();
			}
		}
		
		if (chargeState != ChargeState.IDLE) {
			if (chargeState != ChargeState.CHARGING_DOWN) {
				listener.deductEnergy(energyDrain, true);
			}

			if (chargeState == ChargeState.CHARGING_UP) {
				chargeProgress += amount;
				// Progress is not clamped here, so it can pass `chargeTime` and stays there while
				// ACTIVE.
				if (chargeProgress >= chargeTime) {
					chargeState = ChargeState.ACTIVE;
					notifyTransition(ChargeState.CHARGING_UP, ChargeState.ACTIVE);
				}
			}
			if (chargeState == ChargeState.CHARGING_DOWN) {
				chargeProgress += amount;
				if (chargeProgress >= dischargeTime) {
					chargeState = ChargeState.IDLE;
					notifyTransition(ChargeState.CHARGING_DOWN, ChargeState.IDLE);
				}
			}
		}
	}
	
	/**
	 * Callers invoke this only in CHARGING_UP, which is why the from-state is always reported as
	 * CHARGING_UP.
	 */
	private void cancelCharge() {
		// With zero progress there is nothing to unwind, so it goes idle; this happens when the
		// energy check fails on the very frame a charge starts.
		if (canDischarge && chargeProgress > 0f) {
			chargeState = ChargeState.CHARGING_DOWN;
			chargeProgress = (1f - getChargeFraction()) * dischargeTime;
			notifyTransition(ChargeState.CHARGING_UP, ChargeState.CHARGING_DOWN);
		} else {
			chargeState = ChargeState.IDLE;
			notifyTransition(ChargeState.CHARGING_UP, ChargeState.IDLE);
		}
	}

	/**
	 * Pairs with no matching branch trigger no callback.
	 */
	private void notifyTransition(ChargeState from, ChargeState to) {
		// idle to charging up -> idleToChargingUp
		if (from == ChargeState.IDLE && to == ChargeState.CHARGING_UP) {
			listener.idleToChargingUp();
		} else if (from == ChargeState.CHARGING_UP && to == ChargeState.IDLE) {
			listener.chargingUpToIdle();
		} else if (from == ChargeState.CHARGING_UP && to == ChargeState.ACTIVE) {
			listener.chargingUpToActive();
		} else if (from == ChargeState.ACTIVE && to == ChargeState.CHARGING_DOWN) {
			listener.activeToChargingDown();
		} else if (from == ChargeState.CHARGING_DOWN && to == ChargeState.IDLE) {
			listener.chargingDownToIdle();
		} else if (from == ChargeState.CHARGING_UP && to == ChargeState.CHARGING_DOWN) {
			listener.chargingUpToDown();
		} else if (from == ChargeState.CHARGING_DOWN && to == ChargeState.CHARGING_UP) {
			listener.chargingDownToUp();
		}
	}

	public static enum ChargeState {
		IDLE,
		CHARGING_UP,
		CHARGING_DOWN,
		ACTIVE,
	}
	
	public static enum ChargeMode {
		HOLD,
		TOGGLE,
		CHARGE_AND_FIRE,
	}

	public void setChargeMode(ChargeMode chargeMode) {
		this.chargeMode = chargeMode;
		// Switching away from CHARGE_AND_FIRE does not restore the flag; call
		// `setCanRechargeWhileDown` after `setChargeMode` to override it.
		if (chargeMode == ChargeMode.CHARGE_AND_FIRE) {
			canRechargeWhileDown = false;
		}
	}
	
	public ChargeMode getChargeMode() {
		return chargeMode;
	}
	
	public void setChargeTime(float chargeTime) {
		this.chargeTime = chargeTime;
	}
	
	public void setDischargeTime(float dischargeTime) {
		this.dischargeTime = dischargeTime;
	}
	
	public void setActiveDrain(float activeDrain) {
		this.activeDrain = activeDrain;
	}
	
	public void setChargeCost(float chargeCost) {
		this.chargeCost = chargeCost;
	}
	
	public ChargeState getChargeState() {
		return chargeState;
	}
	
	public float getChargeFraction() {
		// A charge time of zero counts as fully charged and avoids dividing by zero; the result is
		// not clamped to 1.
		if (chargeTime == 0f) return 1f;
		return chargeProgress / chargeTime;
	}
	
	public float getDischargeFraction() {
		// A discharge time of zero counts as fully discharged for the same reason; this result is
		// not clamped either.
		if (dischargeTime == 0f) return 1f;
		return chargeProgress / dischargeTime;
	}

	public float getChargeTime() {
		return chargeTime;
	}

	public float getDischargeTime() {
		return dischargeTime;
	}

	public void setCanDischarge(boolean canDischarge) {
		this.canDischarge = canDischarge;
	}

	public void setCanRechargeWhileDown(boolean canRechargeWhileDown) {
		this.canRechargeWhileDown = canRechargeWhileDown;
	}
}
