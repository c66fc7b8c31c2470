/*
 * Tracks the facing of a module mounted on a rotating parent, storing only the angle relative to
 * the parent so the world facing follows the parent's rotation for free. Each update first picks a
 * world target facing: toward an aim point, holding the current angle, or back to the rest facing
 * once the idle delay has passed. It then turns toward that facing, either at a capped rate or
 * through a velocity that accelerates and decays. Finally it clamps the result into the turnLimit
 * arc around the rest facing and stores it back as a relative angle. The PivotSource is queried
 * fresh on every call for the parent's position, facing and turn rate.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class TurretAimTracker {

    /**
     * Provides the parent pivot this module rotates around.
     */
    public interface PivotSource {
        Vector2f getPivotLocation();         // world pos of the module's base
        Vector2f getRelativePivotLocation(); // pivot location relative to the parent
        float getPivotFacing();              // parent's absolute world facing (degrees)
        float getPivotTurnRate();            // parent's current turn rate (deg/s)
    }

    /**
     * Rest facing relative to the parent; the allowed arc is centred on this plus the parent's
     * facing.
     */
    private float initialFacing;
    /**
     * Arc width handed to Utils.getTurnDirection, isInArc and clampToArc around the rest facing.
     */
    private float turnLimit;
    /**
     * Turn rate in degrees per second, since update multiplies it by delta seconds to get degrees.
     */
    private float maxSpeed;

    /** Seconds of no-aim before returning to initial facing */
    private float idleDelay = 15f;

    private TurretAimTracker.PivotSource pivot;

    /** Internal relative facing (turret's own angle, excluding parent rotation) */
    private float relativeFacing;

    private float idleTimer;
    /**
     * World facing chosen by the most recent update.
     */
    private float targetFacing;
    /**
     * True when the last update had to clamp the facing back into the arc.
     */
    private boolean reversing = false;
    /**
     * Selects the acceleration-based branch of update; false selects the direct capped-rate
     * branch.
     */
    private boolean useSmoothing = false;
    private float speed = 0f;
    /**
     * Signed angular velocity used only by the smoothing branch; zeroed whenever the facing is
     * clamped.
     */
    private float currentSpeed = 0f;
    private float maxAcceleration = 0f;

    /**
     * When non-null, replaces the turn rate both here and in update's non-smoothing branch, which
     * also drops the parent turn-rate compensation.
     */
    private Float speedOverride = null;
    public float getMaxTurnRate() {
        if (speedOverride != null) return speedOverride;
        return maxSpeed;
    }
    public void setSpeedOverride(Float speedOverride) {
        this.speedOverride = speedOverride;
    }

    public TurretAimTracker(float initialFacing, float turnLimit, float maxSpeed, TurretAimTracker.PivotSource pivot) {
        this.initialFacing = initialFacing;
        this.turnLimit = turnLimit;
        this.maxSpeed = maxSpeed;
        this.pivot = pivot;

        // Puts idleTimer past the delay, so a null target on the first update sends the turret
        // straight to rest.
        resetIdle();

        speed = maxSpeed;
        // One third of the top speed, e.g. maxSpeed 90 gives 30.
        maxAcceleration = maxSpeed / 3f;
    }


    public void resetIdle() {
        // force idle behavior on first frame target becomes null
        idleTimer = idleDelay + 0.1f;
        // Also snaps the turret to its rest facing at once, not gradually.
        relativeFacing = initialFacing;
    }

    public boolean isReversing() {
        return reversing;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Re-derives speed and maxAcceleration exactly as the constructor does, so they stay
        // consistent.
        speed = maxSpeed;
        maxAcceleration = maxSpeed / 3f;
    }

    public float getFacing() {
        return Utils.normalizeAngle(relativeFacing + pivot.getPivotFacing());
    }

    public Vector2f toWorld(Vector2f loc) {
        Vector2f pivotLoc = pivot.getPivotLocation();
        float facing = getFacing();
        // Rotates loc by the current world facing, then translates it by the pivot's world
        // location; e.g. at facing 90, loc (10,0) becomes pivot + (0,10).
        float cos = (float) Math.cos(Math.toRadians(facing));
        float sin = (float) Math.sin(Math.toRadians(facing));
        Vector2f result = new Vector2f(pivotLoc);
        result.x = result.x + loc.x * cos - loc.y * sin;
        result.y = result.y + loc.x * sin + loc.y * cos;
        return result;
    }
    public Vector2f toWorldRelative(Vector2f loc) {
        // Same rotation as toWorld, but translated by the pivot's location relative to the parent.
        Vector2f pivotLoc = pivot.getRelativePivotLocation();
        float facing = getFacing();
        float cos = (float) Math.cos(Math.toRadians(facing));
        float sin = (float) Math.sin(Math.toRadians(facing));
        Vector2f result = new Vector2f(pivotLoc);
        result.x = result.x + loc.x * cos - loc.y * sin;
        result.y = result.y + loc.x * sin + loc.y * cos;
        return result;
    }

    public TurretAimTracker.PivotSource getPivot() {
        return pivot;
    }

    public void setPendingTarget(Vector2f target) {
        // Used by the next update in place of its argument, and only once.
        this.pendingTarget = target;
    }

    private Vector2f pendingTarget = null;

    /**
     * @param target world-space aim point, or null for idle
     * @param delta  delta seconds
     */
    public void update(Vector2f target, float delta) {
        // A pending target overrides the argument for this frame, then is cleared.
        if (pendingTarget != null) {
            target = pendingTarget;
            pendingTarget = null;
        }

        Vector2f pivotLoc = pivot.getPivotLocation();
        float pivotFacing = pivot.getPivotFacing();
        // Rest facing in world terms, which is the centre of the allowed arc.
        float initialWorldFacing = initialFacing + pivotFacing;

        // --- determine target facing ---
        if (target == null) {
            // Accumulates only while there is no target; any target resets it to zero below.
            idleTimer += delta;
            if (idleTimer > idleDelay) {
                targetFacing = initialWorldFacing;
            } else {
                // hold current position
                targetFacing = relativeFacing + pivotFacing;
            }
        } else {
            idleTimer = 0f;
            targetFacing = Utils.getAngle(Vector2f.sub(target, pivotLoc, new Vector2f()));
        }

        // --- rotate ---
        float worldFacing = relativeFacing + pivotFacing;
        float newFacing;

        if (!useSmoothing) {
            // Compared with Math.signum below, so it is treated as a turn sign.
            float direction = Utils.getTurnDirection(worldFacing, targetFacing, initialWorldFacing, turnLimit);

            float pivotTurnRate = pivot.getPivotTurnRate();
            // If the turret already turns the same way as the parent, the parent's rate gives no
            // boost; only turning against the parent raises the rate.
            if (direction == Math.signum(pivotTurnRate)) {
                pivotTurnRate = 0f;
            }
            if (maxSpeed <= 0f) pivotTurnRate = 0f;

            // With maxSpeed 30 and the parent turning the opposite way at 50 deg/s, the rate is
            // max(30, 45) = 45. With maxSpeed 0 the parent rate was zeroed, so the rate is max(0,
            // -5) = 0.
            float rate = Math.max(maxSpeed, (Math.abs(pivotTurnRate) - 5f));
            if (speedOverride != null) {
                rate = speedOverride;
            }

            float turnAmount = rate * delta;
            float angularDistance = Utils.getAngularDistance(targetFacing, worldFacing);
            // Prevents overshoot: at rate 45 and delta 0.1 the step is 4.5 degrees, but only 3 is
            // taken if 3 remain.
            if (angularDistance < turnAmount) {
                turnAmount = angularDistance;
            }

            newFacing = worldFacing + turnAmount * direction;
        } else {
            // Smoothing mode
            float speedDelta = speed * delta * Utils.getTurnDirection(worldFacing, targetFacing, initialWorldFacing, turnLimit);
            currentSpeed += speedDelta;
            if (Math.abs(currentSpeed) > maxSpeed) {
                currentSpeed = maxSpeed * Math.signum(currentSpeed);
            }

            float maxDec = maxAcceleration;
            // Capping the decay at |currentSpeed| means the decay step maxDec*delta cannot flip
            // the velocity's sign for delta up to 1.
            if (maxDec > Math.abs(currentSpeed)) {
                maxDec = Math.abs(currentSpeed);
            }
            currentSpeed += maxDec * delta * -1f * Math.signum(currentSpeed);

            newFacing = worldFacing + currentSpeed * delta;
        }

        // Clamping runs in both modes and must precede applyFacing so the stored angle is always
        // inside the arc.
        newFacing = clampToTurnArc(initialWorldFacing, newFacing);
        applyFacing(newFacing, pivotFacing);
    }

    private float clampToTurnArc(float initialWorldFacing, float newFacing) {
        if (!Utils.isInArc(initialWorldFacing, turnLimit, newFacing)) {
            newFacing = Utils.clampToArc(initialWorldFacing, turnLimit, newFacing);
            currentSpeed = 0f;
            reversing = true;
        } else {
            reversing = false;
        }
        return newFacing;
    }

    private void applyFacing(float newFacing, float pivotFacing) {
        // Stored relative to the parent, so the next frame's world facing tracks parent rotation
        // automatically.
        relativeFacing = Utils.normalizeAngle(newFacing - pivotFacing);
    }

    // Prints the angle of a normalised test vector.
    public static void main(String[] args) {
        Vector2f test = new Vector2f(-10f, -10f);
        Utils.normalise(test);
        float ang = (float) Math.toDegrees((float) Math.acos(test.x));
        if (test.y < 0) ang += 180f;
        System.out.println(ang);
    }

    public void setTurnLimit(float turnLimit) {
        // Takes effect at the next update's turn direction and clamp; the current facing is not
        // re-clamped here.
        this.turnLimit = turnLimit;
    }

    public void setFacing(float facing) {
        // Takes a world facing and converts it using the parent's current facing; it is not
        // clamped to the arc.
        relativeFacing = Utils.normalizeAngle(facing - pivot.getPivotFacing());
    }
}
