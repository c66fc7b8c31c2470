/*
 * Runs MovementController against an EngineAI stub that only records what it is handed. After one
 * advance the test reads the heading, speed fraction and facing the controller chose. The cases
 * cover heading for a target, avoidance outranking it, the speed cap and a speed budget that lasts
 * one frame, and the case with nothing to steer for. Another case checks how addObstacle files
 * obstacles into the collision module by kind.
 */
package com.fs.starfarer.combat.ai.movement;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.ai.AIScene;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.ai.collisions.CollisionAnalysisModule;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.entities.terrain.Planet;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class MovementControllerTest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private RecordingEngineAI engine = new RecordingEngineAI();
	private MovementController movement = new MovementController(ship, engine, AIScene.context(ship, new ThreatTracker(), null));

	private static class RecordingEngineAI implements EngineAI {
		/**
		 * Starting at NaN means a value never passed down cannot be mistaken for a real one.
		 */
		float heading = Float.NaN, speedFraction = Float.NaN, facing = Float.NaN;

		public void setDesiredHeading(float desiredHeading, float speedFraction) {
			this.heading = desiredHeading;
			this.speedFraction = speedFraction;
		}
		public void setDesiredFacing(float desiredFacing) {
			this.facing = desiredFacing;
		}
		/**
		 * Nothing is simulated; the stub only records what it receives.
		 */
		public void advance(float dt) {
		}
	}

	@Test
	public void theFirstAdvanceHeadsForTheTargetAtFullSpeedWithTheFacing() {
		movement.setTargetLocation(new Vector2f(0f, 1000f));
		movement.setDesiredFacing(45f);
		movement.advance(0.1f);
		// A target at (0, 1000) from the origin lies at heading 90.
		assertEquals(90f, engine.heading, 0.01f);
		assertEquals(1f, engine.speedFraction);
		assertEquals(45f, engine.facing);
	}

	@Test
	public void theCollisionRangeLeavesTheTargetHeading() {
		movement.setTargetLocation(new Vector2f(0f, 1000f));
		// A collision range by itself, with no obstacle, leaves the target heading unchanged.
		movement.setCollisionRange(800f);
		movement.advance(0.1f);
		assertEquals(90f, engine.heading, 0.01f);
	}

	@Test
	public void avoidanceOutranksTheTargetHeading() {
		movement.setTargetLocation(new Vector2f(1000f, 0f));
		Ship obstacle = scene.ship(HullSize.DESTROYER, 1, 300f, 0f, 10f);
		// The obstacle sits 300 ahead on the way to the target and closes at 100.
		obstacle.getVelocity().set(-100f, 0f);
		movement.addObstacle(obstacle);
		movement.advance(0.1f);
		// The heading swings to 180, directly away from the obstacle, and the obstacle becomes the
		// collision target.
		assertEquals(180f, engine.heading, 0.01f);
		assertSame(obstacle, movement.getCollisionTarget());
	}

	@Test
	public void theSpeedFractionIsCappedAndTheBudgetLastsOneFrame() {
		movement.setTargetLocation(new Vector2f(1000f, 0f));
		movement.setSpeedCap(0.4f);
		movement.setCurrentSpeed(50f);
		movement.advance(0.1f);
		// 50 of top speed 200 is a fraction of 0.25, below the cap of 0.4.
		assertEquals(0.25f, engine.speedFraction);
		movement.advance(0.1f);
		// On the second frame the budget of 50 is gone and only the cap of 0.4 applies.
		assertEquals(0.4f, engine.speedFraction);
	}

	@Test
	public void withNothingToSteerForTheShipHoldsItsFacingAndStops() {
		ship.setFacing(30f);
		movement.advance(0.1f);
		// With no target, the heading is the current facing of 30 and the speed is zero.
		assertEquals(30f, engine.heading);
		assertEquals(0f, engine.speedFraction);
		// Float.MAX_VALUE is what is passed as the facing in this case.
		assertEquals(Float.MAX_VALUE, engine.facing);
	}

	@Test
	public void obstaclesAreSortedByKindAndBackgroundPlanetsDropped() {
		movement.addObstacle(new Asteroid());
		movement.addObstacle(new Missile());
		movement.addObstacle(new Planet(true, false));
		movement.addObstacle(new Planet(true, true));
		movement.addObstacle(new Planet(false, false));
		// Only one of the three planets is kept, and the null obstacle is passed in without the
		// call failing.
		movement.addObstacle(null);
		CollisionAnalysisModule module = movement.getCollisionModule();
		assertEquals(1, module.getAsteroids().size());
		assertEquals(1, module.getMissiles().size());
		assertEquals(1, module.getPlanets().size());
		assertTrue(module.getShips().isEmpty());
	}
}
