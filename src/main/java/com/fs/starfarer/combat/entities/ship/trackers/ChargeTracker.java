/*
 * Runs a time-based charge cycle IDLE → CHARGING_UP → ACTIVE → CHARGING_DOWN → IDLE, driven by a
 * trigger flag passed in each frame. advance first reacts to changes in the trigger, then adds
 * time to the current transition. Time left over when a transition completes is carried as
 * overflow into the next call. Cancelling and reversing map progress between the charge and
 * discharge durations, so the charge level stays continuous. Every state change is reported to the
 * optional listener.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.combat.systems.ChargeController.ChargeState;

public class ChargeTracker {

    // ─── Configuration ───────────────────────────────────────────
    private float chargeTime;     // seconds to go IDLE → ACTIVE
    private float dischargeTime;     // seconds to go ACTIVE → IDLE
    /**
     * If true, releasing the trigger mid-charge winds down through CHARGING_DOWN instead of
     * snapping to IDLE.
     */
    private boolean canCancel;
    /**
     * If true, pressing the trigger during CHARGING_DOWN resumes charging from the equivalent
     * level.
     */
    private boolean canReverse;
    private ChargeListener listener;

    // ─── Runtime state ───────────────────────────────────────────
    private float elapsed = 0f;   // time spent in current transition
    /**
     * Seconds left over from the last completed transition, added to the next delta.
     */
    private float overflow = 0f;
    private ChargeState state = ChargeState.IDLE;

    // ─── Construction ────────────────────────────────────────────
    public ChargeTracker(float chargeTime, float dischargeTime, boolean canCancel, boolean canReverse,
                         ChargeListener listener) {
        this.chargeTime = chargeTime;
        this.dischargeTime = dischargeTime;
        this.canCancel = canCancel;
        this.canReverse = canReverse;
        this.listener = listener;
    }

    // ─── Query ───────────────────────────────────────────────────
    public ChargeState getState() {
        return state;
    }

    public void advance(boolean trigger, float delta) {
        // Example: chargeTime 1, elapsed 0.95, delta 0.1 reaches ACTIVE with overflow 0.05, which
        // is spent at the start of the next call.
        delta += overflow;
        overflow = 0f;

        // Idle with no trigger means nothing to do; any carried overflow has already been cleared
        // and is dropped.
        if (state == ChargeState.IDLE && !trigger) {
            return;
        }

        // Handle trigger changes
        if (trigger && (state == ChargeState.IDLE || (state == ChargeState.CHARGING_DOWN && canReverse))) {
            ChargeState oldState = state;
            state = ChargeState.CHARGING_UP;
            // Reverse charge: start charging from equivalent discharge position
            if (oldState == ChargeState.CHARGING_DOWN) {
                // Example: charge 2 s, discharge 1 s, 0.25 s into discharge gives fraction 0.25
                // and progress 0.75, so elapsed becomes 1.5 s, which is the same 75% level.
                float progress = 1f - getDischargeFraction();  // how far through discharge
                elapsed = progress * chargeTime;               // equivalent charge position
            } else {
                elapsed = 0f;
            }
            notifyListener(oldState, state);
        } else if (!trigger && state == ChargeState.CHARGING_UP) {
            cancelCharge();
        } else if (!trigger && state == ChargeState.ACTIVE) {
            // Discharge always starts from zero when released while fully active.
            state = ChargeState.CHARGING_DOWN;
            elapsed = 0f;
            notifyListener(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
        }

        // Advance current transition
        if (state == ChargeState.IDLE) {
            return;
        }

        // Charging and discharging blocks run in sequence, but a state that just became ACTIVE
        // matches neither of the later checks, so one call completes at most one transition.
        if (state == ChargeState.CHARGING_UP) {
            elapsed += delta;
            if (elapsed >= chargeTime) {
                overflow = elapsed - chargeTime;
                state = ChargeState.ACTIVE;
                notifyListener(ChargeState.CHARGING_UP, ChargeState.ACTIVE);
            }
        }

        if (state == ChargeState.CHARGING_DOWN) {
            elapsed += delta;
            if (elapsed >= dischargeTime) {
                overflow = elapsed - dischargeTime;
                state = ChargeState.IDLE;
                notifyListener(ChargeState.CHARGING_DOWN, ChargeState.IDLE);
            }
        }
    }

    /**
     * Notifies even when already IDLE, with old and new both IDLE.
     */
    public void reset() {
        ChargeState old = state;
        state = ChargeState.IDLE;
        elapsed = 0f;
        overflow = 0f;
        notifyListener(old, state);
    }

    private void cancelCharge() {
        // With no elapsed charge time there is nothing to wind down, so it goes straight to IDLE.
        if (canCancel && elapsed > 0f) {
            state = ChargeState.CHARGING_DOWN;
            // Preserve progress: map charge progress to discharge time
            float chargeProgress = getChargeFraction();  // 0.0-1.0
            // Example: 40% charged starts discharge at 60% of dischargeTime, so 40% of the
            // discharge remains.
            elapsed = (1f - chargeProgress) * dischargeTime;  // Start at equivalent discharge point
            notifyListener(ChargeState.CHARGING_UP, state);
        } else {
            // No cancel allowed or no progress → instant reset
            state = ChargeState.IDLE;
            notifyListener(ChargeState.CHARGING_UP, ChargeState.IDLE);
        }
    }

    // ─── Progress ────────────────────────────────────────────────
    /** Returns charge-up progress as 0.0 (just started) to 1.0 (fully charged). */
    public float getChargeFraction() {
        // A zero duration counts as complete, which also avoids division by zero;
        // getDischargeFraction does the same.
        if (chargeTime == 0f) return 1f;
        return elapsed / chargeTime;
    }

    /** Returns elapsed time in the current transition, in seconds. */
    public float getElapsed() {
        return elapsed;
    }

    /** Returns discharge progress as 0.0 (just started) to 1.0 (fully discharged). */
    public float getDischargeFraction() {
        if (dischargeTime == 0f) return 1f;
        return elapsed / dischargeTime;
    }

    public void setElapsed(float elapsed) {
        // Raw write with no state change or listener call; the fractions use it as-is.
        this.elapsed = elapsed;
    }

    public void setDischargeTime(float dischargeTime) {
        this.dischargeTime = dischargeTime;
    }

    public void setChargeTime(float chargeTime) {
        this.chargeTime = chargeTime;
    }

    public interface ChargeListener {
        void onStateChange(ChargeState oldState, ChargeState newState);
    }

    // ─── Listener ────────────────────────────────────────────────
    private void notifyListener(ChargeState old, ChargeState newState) {
        if (listener != null) {
            listener.onStateChange(old, newState);
        }
    }

    public void setState(ChargeState state) {
        // Changes state without notifying the listener and without touching elapsed.
        this.state = state;
    }
}
