/*
 * Checks the commands BasicEngineAI gives a frigate of top speed 200 on one 0.1 s advance, after a
 * desired heading and speed fraction are set. The cases cover thrust straight ahead, braking,
 * reversing and strafing while avoiding a collision, and a counter-turn on a spin that would
 * overshoot. run sets the heading and advances in that order. No command is issued before a
 * heading or facing is set.
 */
package com.fs.starfarer.combat.ai.movement;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.ai.AIScene;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;
import com.fs.starfarer.prototype.Utils;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class BasicEngineAITest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private BasicEngineAI engine = new BasicEngineAI(ship);

	private void run(float heading, float speedFraction) {
		engine.setDesiredHeading(heading, speedFraction);
		engine.advance(0.1f);
	}

	@Test
	public void aStoppedShipThrustsAlongAHeadingStraightAhead() {
		run(0f, 1f);
		assertEquals(Arrays.asList(ShipCommandType.ACCELERATE), AIScene.commands(ship));
	}

	@Test
	public void aShipTooFastOnItsHeadingBrakes() {
		// The velocity is 200 along heading 0, the ship's full top speed.
		ship.getVelocity().set(200f, 0f);
		// Half of top speed 200 asks for 100, so at 200 the ship must slow.
		run(0f, 0.5f);
		assertEquals(Arrays.asList(ShipCommandType.DECELERATE), AIScene.commands(ship));
	}

	@Test
	public void anAvoidingShipReversesFromAHeadingBehindIt() {
		engine.setAvoidingCollision(true);
		// The ship is already drifting forward at 10 while the heading it wants lies almost
		// directly behind.
		ship.getVelocity().set(10f, 0f);
		run(175f, 1f);
		// backwards thrust, and a turn that brings the rear, not the nose, round to 175
		assertEquals(Arrays.asList(ShipCommandType.ACCELERATE_BACKWARDS, ShipCommandType.TURN_RIGHT), AIScene.commands(ship));
	}

	@Test
	public void anAvoidingShipStrafesToABroadsideHeadingWithoutThrust() {
		engine.setAvoidingCollision(true);
		// A heading of 80 is nearly broadside to a facing of 0.
		run(80f, 1f);
		// strafing left keeps the left side toward the heading: turn to -10
		assertEquals(Arrays.asList(ShipCommandType.STRAFE_LEFT, ShipCommandType.TURN_RIGHT), AIScene.commands(ship));
	}

	@Test
	public void aSpinThatWouldOvershootIsBraked() {
		ship.setFacing(70f);
		ship.setVel(Utils.getUnitVector(80f));
		ship.getVelocity().scale(200f);
		// The ship is already flying at 200 along heading 80, 10 degrees ahead of its facing, and
		// turning toward it at 60 deg/s.
		ship.setAngularVelocity(60f);
		// Braking from 60 deg/s at 60 deg/s/s takes one second and covers 60 * 60 / (2 * 60) = 30
		// degrees.
		run(80f, 1f);
		// 10 degrees to go, 30 covered while braking at 60 deg/s/s: counter-turn
		assertEquals(Arrays.asList(ShipCommandType.TURN_RIGHT), AIScene.commands(ship));
	}

	@Test
	public void noCommandsUntilAHeadingOrFacingIsSet() {
		// No setDesiredHeading or setDesiredFacing is called before this advance.
		engine.advance(0.1f);
		assertTrue(ship.getCommands().isEmpty());
	}
}
