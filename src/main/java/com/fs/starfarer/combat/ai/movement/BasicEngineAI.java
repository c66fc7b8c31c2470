/*
 * Turns a wanted heading, speed fraction and optional facing into per-frame ship commands. Callers
 * set targets with setDesiredHeading and setDesiredFacing, and advance issues commands each frame.
 * When a facing is set, heading and facing are handed to CombatAIUtils. Otherwise establishHeading
 * picks accelerate, decelerate, backwards or strafe commands from how far the facing is from the
 * heading and from getSpeedChangeDir. turnTowards then rotates the ship using a braking estimate
 * so the turn does not overshoot. Float.MAX_VALUE in desiredFacing or desiredHeading means no
 * target.
 */
package com.fs.starfarer.combat.ai.movement;

import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;

public class BasicEngineAI implements EngineAI {
   private static final float ACCEPTABLE_SPEED_DIFF = 0.01F;
   private static final float ACCEPTABLE_FACING_DIFF = 1.0F;
   private static final float ACCEPTABLE_HEADING_DIFF = 1.0F;
   private static final float ACCEPTABLE_DISTANCE = 200.0F;
   private static final float STOPPED_VELOCITY_THRESHOLD = 0.0F;
   /**
    * Facing in degrees to hold; Float.MAX_VALUE means none, which makes advance steer by heading
    * alone.
    */
   private float desiredFacing;
   private float desiredHeading;
   /**
    * Wanted speed as a fraction of max speed; 0 means come to a stop.
    */
   private float desiredSpeedFraction;
   /**
    * When true, establishHeading always issues ACCELERATE and drops its reverse and strafe
    * choices.
    */
   private boolean alwaysAccelerate;
   /**
    * Only while this is true does establishHeading consider strafing or reversing instead of
    * thrusting along the facing.
    */
   private boolean isAvoidingCollision;
   private float sinceHeadingChange;
   private Ship ship;
   private float delay;

   public BasicEngineAI(Ship ship) {
      // Both start unset, so advance issues no commands until a heading or facing is set.
      this.desiredFacing = Float.MAX_VALUE;
      this.desiredHeading = Float.MAX_VALUE;
      this.desiredSpeedFraction = 1.0F;
      this.alwaysAccelerate = false;
      this.isAvoidingCollision = false;
      this.sinceHeadingChange = 0.0F;
      this.delay = 1.0F + (float)Math.random() * 2.0F;
      this.ship = ship;
   }

   public void setAlwaysAccelerate(boolean alwaysAccelerate) {
      this.alwaysAccelerate = alwaysAccelerate;
   }

   public boolean isAlwaysAccelerate() {
      return this.alwaysAccelerate;
   }

   public void setDesiredFacing(float desiredFacing) {
      this.desiredFacing = desiredFacing;
   }

   public boolean isAvoidingCollision() {
      return this.isAvoidingCollision;
   }

   public void setAvoidingCollision(boolean isAvoidingCollision) {
      this.isAvoidingCollision = isAvoidingCollision;
   }

   /**
    * Every call resets sinceHeadingChange and redraws delay in [0.5, 1).
    */
   public void setDesiredHeading(float desiredHeading, float speedFraction) {
      this.desiredSpeedFraction = speedFraction;
      this.delay = 0.5F + (float)Math.random() * 0.5F;
      this.sinceHeadingChange = 0.0F;
      this.desiredHeading = desiredHeading;
   }

   /**
    * A set facing takes priority: the heading is applied with speedFraction scaled by 1000, then
    * the facing is applied. Without a facing, establishHeading handles both thrust and turning,
    * with reverse allowed.
    */
   public void advance(float dt) {
      this.sinceHeadingChange += dt;
      if (this.desiredFacing != Float.MAX_VALUE) {
         if (this.desiredHeading != Float.MAX_VALUE) {
            CombatAIUtils.applyHeading(this.ship, this.desiredHeading, this.desiredSpeedFraction * 1000.0F);
         }

         CombatAIUtils.applyFacing(this.ship, 0.0F, this.desiredFacing);
      } else if (this.desiredHeading != Float.MAX_VALUE) {
         this.establishHeading(this.desiredHeading, this.desiredSpeedFraction, dt, true);
      }

   }

   public void render() {
   }

   /**
    * Returns true when a turn command was issued. velocityHeadingDiff compares the velocity
    * direction with the heading, while facingHeadingDiff compares the facing with it.
    * Thrust is only chosen when the ship is stopped, is moving more than 1 degree off the heading,
    * or is outside the 0.01 speed band.
    */
   private boolean establishHeading(float heading, float speedFraction, float dt, boolean allowReverse) {
      float velocityHeadingDiff = Utils.getAngleDiff(Utils.getAngle(this.ship.getVelocity()), heading);
      boolean isStopped = this.ship.getVelocity().length() <= STOPPED_VELOCITY_THRESHOLD;
      float facingHeadingDiff = Utils.getAngleDiff(this.ship.getFacing(), heading);
      float speedChange = this.getSpeedChangeDir(speedFraction);
      if (isStopped || velocityHeadingDiff > ACCEPTABLE_HEADING_DIFF || speedChange != 0.0F) {
         boolean reverse = false;
         // Strafe when avoiding a collision and the heading is broadside, between 45 and 135
         // degrees off the facing. Reverse when the heading lies behind, past 135 degrees.
         boolean strafe = this.isAvoidingCollision && facingHeadingDiff > 45.0F && facingHeadingDiff < 135.0F;
         if (!strafe && allowReverse && this.isAvoidingCollision && facingHeadingDiff > 135.0F) {
            reverse = true;
         }

         if (this.alwaysAccelerate) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE, null));
            reverse = false;
            strafe = false;
         }

         // A stopped ship with a zero speed target gets no thrust, and strafing also suppresses
         // forward or backward thrust.
         if ((!isStopped || this.desiredSpeedFraction != 0.0F) && !this.alwaysAccelerate && !strafe) {
            // Ship already moving along the heading and not too fast: it only accelerates, forward
            // when the facing is within 30 degrees of the heading and backwards when 135 or more
            // off. Between those angles it gets no thrust.
            if (!isStopped && !(velocityHeadingDiff > ACCEPTABLE_HEADING_DIFF) && !(speedChange < 0.0F)) {
               if (speedChange > 0.0F) {
                  if (facingHeadingDiff <= 30.0F) {
                     this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE, null));
                  } else if (facingHeadingDiff >= 135.0F) {
                     this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE_BACKWARDS, null));
                  }
               }
            } else if (facingHeadingDiff <= 30.0F) {
               // Off heading, stopped or too fast, with the facing within 30 degrees of the
               // heading: brake if too fast, otherwise thrust forward.
               if (speedChange < 0.0F) {
                  this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.DECELERATE, null));
               } else {
                  this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE, null));
               }
            } else if (facingHeadingDiff >= 125.0F) {
               // Facing 125 or more degrees from the heading: brake if too fast, else thrust
               // backwards. Angles between 30 and 125 get no thrust here.
               if (speedChange < 0.0F) {
                  this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.DECELERATE, null));
               } else {
                  this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.ACCELERATE_BACKWARDS, null));
               }
            }
         }

         // Reverse flips the steering target by 180 degrees, so the ship turns its rear toward the
         // heading.
         float commandHeading = this.desiredHeading;
         if (reverse) {
            commandHeading += 180.0F;
         }

         // A heading within 55 degrees of the left side (facing + 90) strafes left, and when
         // strafing the turn target shifts so that side stays toward the heading. Example: facing
         // 0 and heading 80 give a diff of 10, so STRAFE_LEFT, and the ship turns to -10.
         if (Utils.getAngleDiff(heading, this.ship.getFacing() + 90.0F) <= 55.0F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_LEFT, null));
            if (strafe) {
               commandHeading -= 90.0F;
            }
         } else if (Utils.getAngleDiff(heading, this.ship.getFacing() - 90.0F) <= 55.0F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.STRAFE_RIGHT, null));
            if (strafe) {
               commandHeading += 90.0F;
            }
         }

         return this.turnTowards(commandHeading, dt);
      } else {
         return this.turnTowards(this.desiredHeading, dt);
      }
   }

   /**
    * Returns -1 when the speed fraction is more than 0.01 above speedFraction, +1 when it is more
    * than 0.01 below desiredSpeedFraction, else 0. Example: speed 50 of max 100 with target 0.8
    * gives 0.5 + 0.01 < 0.8, so +1.
    */
   private float getSpeedChangeDir(float speedFraction) {
      float currentSpeed = this.ship.getVelocity().length();
      float currentSpeedFraction = currentSpeed / this.ship.getMaxSpeed();
      if (currentSpeedFraction - ACCEPTABLE_SPEED_DIFF > speedFraction) {
         return -1.0F;
      } else {
         return currentSpeedFraction + ACCEPTABLE_SPEED_DIFF < this.desiredSpeedFraction ? 1.0F : 0.0F;
      }
   }

   /**
    * Predicts where the facing will settle if the spin is braked now, and turns only when that
    * prediction is more than 1 degree off. Returns true when a turn command was given.
    */
   private boolean turnTowards(float desiredFacing, float dt) {
      float angularVel = this.ship.getAngularVelocity();
      float angularVelMagnitude = Math.abs(angularVel);
      float turnDeceleration = this.ship.getEngineController().getTurnDeceleration();
      // Example: spinning at 60 deg/s with turn deceleration 120 gives 0.5 s to stop, so the
      // braking angle is 60*0.5 - 0.5*120*0.25 = 15 degrees.
      float decelerationTime = angularVelMagnitude / turnDeceleration;
      // angle still covered while the current rotation is braked to a stop
      float decelerationAmount = angularVelMagnitude * decelerationTime - 0.5F * turnDeceleration * decelerationTime * decelerationTime;
      float estimatedFacing = this.ship.getFacing() + Math.signum(angularVel) * decelerationAmount;
      float facingDiff = Utils.getAngleDiff(estimatedFacing, desiredFacing);
      float currentFacingDiff = Utils.getAngleDiff(this.ship.getFacing(), desiredFacing);
      if (facingDiff > ACCEPTABLE_FACING_DIFF) {
         float turnDirection = Utils.getSignedAngleDiff(this.ship.getFacing(), desiredFacing);
         // Already spinning toward the target, but braking would carry the ship past it: the turn
         // is flipped to slow the spin. Example: 10 degrees to go on the TURN_LEFT side with a
         // braking angle of 15 becomes TURN_RIGHT.
         if (Math.signum(angularVel) == Math.signum(turnDirection) && decelerationAmount > currentFacingDiff) {
            turnDirection = -turnDirection;
         }

         if (turnDirection < 0.0F) {
            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.TURN_RIGHT, null));
         } else {
            // A zero signed difference gives no turn command and returns false.
            if (!(turnDirection > 0.0F)) {
               return false;
            }

            this.ship.giveCommand(new Ship.ShipCommand(Ship.ShipCommandType.TURN_LEFT, null));
         }

         return true;
      } else {
         return false;
      }
   }
}
