/*
 * Steers a ship toward a target ship and controls its thrust to hold a standoff distance. The
 * constructor sets keepDistance from both collision radii and the attack AI's engagement or
 * hold-fire range, and records whether the enemy fleet is escaping. advance recomputes the pursuit
 * heading each frame. When retargetTimer fires, it also refreshes keepDistance, the strafe
 * direction and whether to back off. applyManeuver then turns the ship and picks forward, backward
 * or braking thrust from distance, blast risk and the speed limit. It also strafes against rear
 * threats or the target's sideways motion. Out of range it falls back to facing the target if
 * advance has not yet set a heading.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import org.lwjgl.util.vector.Vector2f;

public class PursueManeuver implements Maneuver {
   private Ship ship;
   private Ship target;
   private ManeuverContext context;
   /**
    * Standoff distance between the two ship locations.
    */
   private float keepDistance;
   private MovementController movement;
   /**
    * Becomes false when the ship's deceleration is zero.
    */
   private boolean canDecelerate = true;
   /**
    * Fraction of max speed above which applyManeuver brakes; 1.0 disables the check.
    */
   private final float speedLimit;
   /**
    * True when the opposing fleet's goal is ESCAPE.
    */
   private boolean escaping = false;
   /**
    * Set by advance when chasing an escaping fleet from far away with the heading within 45
    * degrees of 90; applyManeuver then faces 90.
    */
   private boolean turningAway = false;
   private IntervalTracker retargetTimer = new IntervalTracker(0.5F, 1.0F);
   /**
    * 0 means no strafe, a positive value strafes right and a negative one strafes left.
    */
   private float strafeDirection = 0.0F;
   private boolean backingOff;
   private float desiredHeading;

   public PursueManeuver(Ship ship, Ship target, float speedLimit, MovementController movement, ManeuverContext context) {
      this.backingOff = false;
      this.desiredHeading = Float.MAX_VALUE;
      this.speedLimit = speedLimit;
      // dist is 75% of the summed collision radii; radii of 100 and 60 give 120.
      float dist = (ship.getCollisionRadius() + target.getCollisionRadius()) * 0.75F;
      this.keepDistance = dist * 2.0F + 100.0F;
      if (ship.getDeceleration() != 0.0F) {
         float stopDistance = ship.getMaxSpeed() * ship.getMaxSpeed() / ship.getDeceleration();
         this.keepDistance += Math.min(200.0F, stopDistance);
      } else {
         this.canDecelerate = false;
      }

      float rangeMult = 1.5F;
      rangeMult = context.getAttackAI().getEngagementRange() * rangeMult;
      // When holding fire, the hold-fire range replaces 1.5 times the engagement range.
      if (CombatAIUtils.shouldHoldFire(ship)) {
         rangeMult = context.getAttackAI().getHoldFireRange();
      }

      // The standoff is dist plus half the chosen range. Example: engagement range 800 gives 1200,
      // so 120 + 600 = 720.
      this.keepDistance = dist + 0.5F * rangeMult;
      this.movement = movement;
      this.ship = ship;
      this.target = target;
      this.context = context;
      // the enemy side's fleet decides whether this ship is chasing a retreating fleet
      int enemyOwner = 0;
      // Own owner 0 gives enemy owner 1, and every other own owner gives 0.
      if (ship.getOwner() == 0) {
         enemyOwner = 1;
      }

      CombatFleetManager fleetManager = CombatEngine.getInstance().getFleetManager(enemyOwner);
      this.escaping = fleetManager != null && fleetManager.getGoal() == FleetGoal.ESCAPE;
   }

   public void advance(float dt) {
      if (CombatAIUtils.shouldIgnoreCollision(this.ship, this.target)) {
         this.movement.ignoreTarget(this.target);
      }

      float distance = Utils.getDistance(this.ship.getLocation(), this.target.getLocation());
      // Goal speed stays Float.MAX_VALUE unless the ship is in an attacking group, which uses the
      // group speed, or the target is more than 3000 away.
      float goalSpeed = Float.MAX_VALUE;
      if (this.context.getAttackingGroup() != null) {
         goalSpeed = this.context.getAttackingGroup().getGroupSpeed();
      } else if (distance > 3000.0F) {
         // Beyond 3000 the factor falls linearly from 1 to 0.5 at 6000 and holds there. Example:
         // max speed 200 at 4500 gives factor 0.75, so 150, never below 50.
         float factor = Math.min(1.0F, (distance - 3000.0F) / 3000.0F);
         factor = 1.0F - factor * 0.5F;
         goalSpeed = Math.max(50.0F, this.ship.getMaxSpeed() * factor);
      }

      Vector2f pursuePoint = CombatAIUtils.getPursuitPoint(this.ship, this.target, goalSpeed, !this.context.getAttackAI().usesDirectPursuit());
      this.desiredHeading = Utils.getFacingTowards(this.ship.getLocation(), pursuePoint);
      // Against an escaping fleet, when beyond weapon range plus 1000 plus the target's radius and
      // the heading is within 45 degrees of 90, the ship heads straight at 90 instead.
      if (this.escaping && distance > this.context.getAttackAI().getWeaponRange() + 1000.0F + this.target.getCollisionRadius() && Utils.getAngleDiff(this.desiredHeading, 90.0F) < 45.0F) {
         this.desiredHeading = 90.0F;
         this.turningAway = true;
      } else {
         this.turningAway = false;
      }

      this.retargetTimer.advance(dt);
      // The standoff, strafe and back-off checks below run only when retargetTimer fires.
      if (this.retargetTimer.intervalElapsed() && this.target != null) {
         float dist = (this.ship.getCollisionRadius() + this.target.getCollisionRadius()) * 0.75F;
         float rangeMult = 1.5F;
         rangeMult = this.context.getAttackAI().getEngagementRange() * rangeMult;
         if (CombatAIUtils.shouldHoldFire(this.ship)) {
            rangeMult = this.context.getAttackAI().getHoldFireRange();
         }

         this.keepDistance = dist + 0.5F * rangeMult;
         // keep clear of the blast when the target is close to exploding
         if (this.target.getHullLevel() < 0.25F) {
            // hullMult goes from 0 at 25% hull to 1 at zero hull. Example: 10% hull gives 0.6, so
            // a 200 margin adds 120 beyond the explosion radius.
            float hullMult = 1.0F - this.target.getHullLevel() / 0.25F;
            float size = 200.0F;
            // A ship that has no shield, has its shield off or is above 95% flux doubles the
            // margin to 400.
            if (this.ship.getShield() == null || this.ship.getFluxLevel() > 0.95F || this.ship.getShield().isOff()) {
               size = 400.0F;
            }

            this.keepDistance = Math.max(this.keepDistance, this.ship.getCollisionRadius() + DamagingExplosionSpec.getShipExplosionRadius(this.target) + size * hullMult);
         }

         // A threat behind the ship picks a strafe direction relative to the target; with no such
         // threat, strafing is cleared.
         if (CombatAIUtils.getRearThreat(this.ship, this.ship.getFacing() + 180.0F, 300.0F, Math.max(1500.0F, distance + 500.0F)) > 0) {
            this.strafeDirection = CombatAIUtils.getStrafeDirection(this.ship, this.target);
         } else {
            this.strafeDirection = 0.0F;
         }

         float angle = Utils.getAngleTo(this.target.getLocation(), this.ship.getLocation());
         float lofDanger = CombatAIUtils.computeLineOfFireDanger(this.ship, this.target.getLocation(), angle, 190.0F, Math.max(1500.0F, distance + 500.0F), this.target, true);
         // Back off when the line of fire is dangerous and the ship is within the larger of 1500
         // and twice the optimal non-missile range plus both radii.
         if (lofDanger > 0.0F && distance < Math.max(1500.0F, this.context.getOptimalNonMissileRange() * 2.0F + this.ship.getCollisionRadius() + this.target.getCollisionRadius())) {
            this.backingOff = true;
         } else {
            this.backingOff = false;
         }

         float backoffLimit = StrafeTargetManeuverV2.getBackoffFluxLevel(this.ship, this.target, this.ship.isNonCombat(true), this.target != null && this.target.getVariant().isNonCombat());
         backoffLimit += CombatAIUtils.getFluxBackoffOffset(this.ship);
         // Hard flux above the back-off level, shifted by the ship's offset, also forces backing
         // off.
         if (this.ship.getHardFluxLevel() > backoffLimit) {
            this.backingOff = true;
         }

         // Unless the config allows it, backing off is cleared whenever the ship is neither
         // overloaded nor venting, so the checks above only stick while it is.
         if (!this.context.getConfig().backingOffWhileNotVentingAllowed && !this.ship.getFluxTracker().isOverloadedOrVenting()) {
            this.backingOff = false;
         }

         if (this.backingOff && CombatAIUtils.shouldHoldFire(this.ship)) {
            this.backingOff = false;
         }
      }

   }

   public boolean isPursuing() {
      return true;
   }

   public CombatEntity getTarget() {
      return this.target;
   }

   /**
    * Returns the reversed heading while backing off, overloaded or venting.
    */
   public float getHeadingWithBackoff() {
      if (!this.backingOff && !this.ship.getFluxTracker().isOverloadedOrVenting()) {
         return this.desiredHeading;
      } else {
         return this.desiredHeading + 180.0F;
      }
   }

   public void applyManeuver() {
      this.context.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.PURSUING);
      float distance = Utils.getDistance(this.ship.getLocation(), this.target.getLocation());
      boolean inRange = distance <= this.context.getAttackAI().getWeaponRange() + 100.0F + this.target.getCollisionRadius();
      float turnRate = Utils.getTurnRate(this.ship, this.target);
      if (inRange) {
         // In range the ship faces desiredHeading directly. Out of range it faces the target when
         // no heading is set yet, and faces 90 while turningAway.
         CombatAIUtils.turnToFacing(this.ship, 0.0F, this.desiredHeading, turnRate);
      } else {
         float heading = this.desiredHeading;
         if (this.desiredHeading == Float.MAX_VALUE) {
            heading = this.desiredHeading = Utils.getFacingTowards(this.ship.getLocation(), this.target.getLocation());
         }

         if (this.turningAway) {
            heading = 90.0F;
         }

         CombatAIUtils.turnToFacing(this.ship, 0.0F, heading, turnRate);
      }

      float speedFraction = this.ship.getVelocity().length() / this.ship.getMaxSpeed();
      boolean blocked = CombatAIUtils.isPathBlockedByHulks(this.ship, this.target, this.context);
      float dist = (this.ship.getCollisionRadius() + this.target.getCollisionRadius()) * 0.75F;
      // Backing off or venting always thrusts backwards and outranks both the speed limit and the
      // standoff logic.
      if (this.backingOff || this.ship.getFluxTracker().isOverloadedOrVenting()) {
         this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE_BACKWARDS, null));
      } else if (this.speedLimit == 1.0F || !(speedFraction > this.speedLimit)) {
         // keep is the larger of 75% of optimal range plus dist and keepDistance, capped at 1000
         // plus dist. Example: dist 120, optimal 600 and keepDistance 720 give max(570, 720) =
         // 720, under the 1120 cap.
         float keep = Math.max(this.context.getOptimalNonMissileRange() * 0.75F + dist, this.keepDistance);
         if (keep > 1000.0F + dist) {
            keep = 1000.0F + dist;
         }

         if (distance < keep && !this.target.isFighter()) {
            // Above 25% hull, hullMult is negative and shrinks safeDistance; at full hull the
            // buffer is -300.
            float hullMult = 1.0F - this.target.getHullLevel() / 0.25F;
            float explosionRadius = DamagingExplosionSpec.getShipExplosionRadius(this.target);
            float safetyBuffer = 100.0F * hullMult;
            float safeDistance = this.ship.getCollisionRadius() + explosionRadius + safetyBuffer;
            float closingSpeed = CombatAIUtils.getRelativeClosingSpeed(this.ship, this.target);
            // Inside the standoff against a non-fighter, the ship backs away only when inside the
            // blast distance, blocked by hulks, or closing faster than 30. Otherwise it gives no
            // thrust command.
            if (distance < safeDistance || blocked && distance < keep || closingSpeed > 30.0F) {
               this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE_BACKWARDS, null));
            }
         } else if ((distance > this.keepDistance * 1.5F && !blocked || distance > this.context.getOptimalNonMissileRange() + dist && distance > this.keepDistance) && Vector2f.dot(Utils.getUnitVector(this.desiredHeading), this.ship.getVelocity()) < this.ship.getMaxSpeed() * 1.05F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE, null));
         }
      } else {
         // A speed limit below 1 that is exceeded brakes the ship.
         this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.DECELERATE, null));
      }

      Vector2f relativeVelocity = Vector2f.sub(this.target.getVelocity(), this.ship.getVelocity(), new Vector2f());
      Vector2f velocityDirection = Utils.normalize(new Vector2f(relativeVelocity));
      Vector2f toTarget = Vector2f.sub(this.target.getLocation(), this.ship.getLocation(), new Vector2f());
      Utils.normalize(toTarget);
      // While chasing an escaping fleet from far away, the reference direction becomes (0, 1)
      // instead of the line to the target.
      if (this.escaping && distance > this.context.getAttackAI().getWeaponRange() + 1000.0F + this.target.getCollisionRadius()) {
         toTarget.set(0.0F, 1.0F);
      }

      // target speed across the line towards it
      float dot = Vector2f.dot(toTarget, velocityDirection);
      float targetSpeed = this.target.getVelocity().length();
      // Example: dot 0.6 and target speed 100 give a cross speed of 40.
      float crossSpeed = (1.0F - Math.abs(dot)) * targetSpeed;
      // The rear-threat strafe from advance outranks strafing to follow sideways motion.
      if (this.strafeDirection != 0.0F) {
         if (this.strafeDirection >= 0.0F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_RIGHT, null));
         } else {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_LEFT, null));
         }
      } else if (crossSpeed > 5.0F && inRange) {
         float angle = Utils.getAngle(relativeVelocity);
         float dir;
         float left = Utils.getAngleDiff(angle, this.ship.getFacing() + 90.0F);
         float right = Utils.getAngleDiff(angle, this.ship.getFacing() - 90.0F);
         // A larger angle to the left side means the relative velocity is closer to the right side
         // (facing - 90), so the ship strafes right to follow the target's sideways motion.
         if (left > right) {
            dir = 1.0F;
         } else {
            dir = -1.0F;
         }

         if (dir >= 0.0F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_RIGHT, null));
         } else {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_LEFT, null));
         }
      }

   }

   public float getDesiredHeading() {
      return this.desiredHeading;
   }
}
