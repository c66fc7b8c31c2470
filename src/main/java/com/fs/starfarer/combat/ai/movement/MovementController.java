/*
 * Feeds a CollisionAnalysisModule with obstacles and headings, and on each advance turns its
 * result into targets for an EngineAI. addObstacle sorts entities by type into the module. advance
 * computes avoidance while the module reports threats and prefers an avoidance heading over a
 * target heading. It then passes the chosen heading, a clamped speed fraction and the desired
 * facing to the engine AI. currentSpeed is reset to the effective max speed at the end of each
 * advance, so a lower value from setCurrentSpeed applies to one advance only.
 */
package com.fs.starfarer.combat.ai.movement;

import com.fs.starfarer.combat.ai.collisions.CollisionAnalysisModule;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class MovementController {
   private Ship ship;
   private EngineAI engineAI;
   /**
    * Upper bound on the speed fraction passed to the engine AI; 1 means no cap below full speed.
    */
   private float speedCap;
   private CollisionAnalysisModule collisionModule;
   private float collisionRange;
   private float desiredFacing;
   private float currentSpeed;
   private Vector2f targetLocation;

   public MovementController(Ship ship, EngineAI engineAI, Maneuver.ManeuverContext maneuverContext) {
      this.speedCap = 1.0F;
      this.collisionRange = Float.MAX_VALUE;
      // Float.MAX_VALUE is the engine AI's marker for no facing, so by default only the heading
      // is steered.
      this.desiredFacing = Float.MAX_VALUE;
      this.targetLocation = null;
      this.ship = ship;
      this.engineAI = engineAI;
      this.currentSpeed = ship.getEngineController().getEffectiveMaxSpeed();
      this.collisionModule = new CollisionAnalysisModule(ship, maneuverContext);
   }

   /**
    * The point becomes an angle from the ship's position at call time, handed to the collision
    * module as the target heading.
    */
   public void setTargetLocation(Vector2f target) {
      this.collisionModule.setTargetHeading(Utils.getAngleTo(this.ship.getLocation(), target));
   }

   public void setCollisionRange(float collisionRange) {
      this.collisionRange = collisionRange;
   }

   public void setDesiredFacing(float desiredFacing) {
      this.desiredFacing = desiredFacing;
   }

   public void resetSpeedLimit(float amount) {
      // Restores the speed budget to the effective max speed and advances the collision module
      // with the given value.
      this.currentSpeed = this.ship.getEngineController().getEffectiveMaxSpeed();
      this.collisionModule.advance(amount);
   }

   public void ignoreTarget(CombatEntity target) {
      if (target != null) {
         this.collisionModule.addIgnored(target);
      }
   }

   public void unignoreTarget(CombatEntity target) {
      if (target != null) {
         this.collisionModule.removeIgnored(target);
      }
   }

   public void setSpeedCap(float speedCap) {
      this.speedCap = speedCap;
   }

   /**
    * Only ships, asteroids, missiles and stars that are not background planets become obstacles.
    * Anything else, including null, is dropped without effect.
    */
   public void addObstacle(CombatEntity target) {
      if (target instanceof Ship) {
         this.collisionModule.addShip((Ship)target);
      } else if (target instanceof Asteroid) {
         this.collisionModule.addAsteroid((Asteroid)target);
      } else if (target instanceof Missile) {
         this.collisionModule.addMissile((Missile)target);
      } else if (target instanceof Planet && ((Planet)target).isStar() && !((Planet)target).isBackgroundPlanet()) {
         this.collisionModule.addPlanet((Planet)target);
      }

   }

   public void addObstacleEntity(CombatEntity entity) {
      this.addObstacle(entity);
   }

   public boolean hasCollision() {
      return this.collisionModule.hasThreats();
   }

   public float getCollisionRange() {
      return this.collisionRange;
   }

   public float getCurrentSpeed() {
      return this.currentSpeed;
   }

   public void setCurrentSpeed(float currentSpeed) {
      this.currentSpeed = currentSpeed;
   }

   public void advance(float dt) {
      // The speed fraction comes from the speed budget, clamped to speedCap and to [0, 1].
      // Example: a budget of 150 of max 300 is 0.5, and with speedCap 0.4 it becomes 0.4.
      float speedFraction = this.currentSpeed / this.ship.getEngineController().getEffectiveMaxSpeed();
      if (speedFraction > this.speedCap) {
         speedFraction = this.speedCap;
      }

      if (speedFraction > 1.0F) {
         speedFraction = 1.0F;
      }

      if (speedFraction < 0.0F) {
         speedFraction = 0.0F;
      }

      boolean hasDesiredHeading = false;
      // Avoidance is recomputed only while threats exist.
      if (this.collisionModule.hasThreats()) {
         this.collisionModule.computeAvoidance();
      }

      float desiredHeading = 0.0F;
      // The avoidance heading outranks the target heading.
      if (this.collisionModule.hasAvoidanceHeading()) {
         desiredHeading = this.collisionModule.getAvoidanceHeading();
         hasDesiredHeading = true;
      } else if (this.collisionModule.hasTargetHeading()) {
         desiredHeading = this.collisionModule.getTargetHeading();
         hasDesiredHeading = true;
      }

      if (hasDesiredHeading) {
         this.engineAI.setDesiredHeading(desiredHeading, speedFraction);
      } else {
         // nothing to steer for: hold the current facing and come to a stop
         this.engineAI.setDesiredHeading(this.ship.getFacing(), 0.0F);
      }

      // The facing is forwarded every frame, including the no-facing marker, so clearing it here
      // clears it in the engine AI.
      this.engineAI.setDesiredFacing(this.desiredFacing);
      // Resetting the budget makes setCurrentSpeed a one-frame limit, so callers must set it again
      // before each advance.
      this.currentSpeed = this.ship.getEngineController().getEffectiveMaxSpeed();
   }

   public EngineAI getEngineAI() {
      return this.engineAI;
   }

   public Vector2f getAvoidanceDirection() {
      return this.collisionModule.getAvoidanceDirection();
   }

   public Vector2f getEvasionDirection() {
      return this.collisionModule.getEvasionDirection();
   }

   public CombatEntity getCollisionTarget() {
      return this.collisionModule.getCollisionTarget();
   }

   public CollisionAnalysisModule getCollisionModule() {
      return this.collisionModule;
   }

   public float getDesiredFacing() {
      return this.desiredFacing;
   }
}
