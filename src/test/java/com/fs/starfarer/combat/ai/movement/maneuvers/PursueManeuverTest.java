/*
 * Checks PursueManeuver for a frigate at the origin chasing a destroyer of side 1: the heading it
 * wants, the commands it applies, and the PURSUING flag. advance works out the heading and
 * applyManeuver turns it into ship commands, so each test advances before it applies. Whether high
 * hard flux makes the ship back off depends on a flag in the context's config.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.combat.ai.AIScene;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Radii 50 and 50, engagement range 600: the standoff is 75 + 0.5 * 900 = 525.
 */
public class PursueManeuverTest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private Maneuver.ManeuverContext context = AIScene.context(ship, new ThreatTracker(), new AttackAIModule(800f, 600f));

	private PursueManeuver pursue(Ship target) {
		return new PursueManeuver(ship, target, 1f, new MovementController(ship, null, context), context);
	}

	@Test
	public void aDistantStillTargetIsApproachedHeadOn() {
		// nothing moves: the relative velocity is zero
		PursueManeuver maneuver = pursue(scene.ship(HullSize.DESTROYER, 1, 2000f, 0f, 10f));
		// The heading is worked out first and only then turned into commands.
		maneuver.advance(0.1f);
		maneuver.applyManeuver();
		assertEquals(0f, maneuver.getDesiredHeading());
		assertEquals(Arrays.asList(ShipCommandType.ACCELERATE), AIScene.commands(ship));
		assertTrue(ship.getAIFlags().hasFlag(AIFlags.PURSUING));
	}

	@Test
	public void insideTheStandoffAClosingShipBacksAway() {
		// At 400 the target is inside the 525 standoff.
		PursueManeuver maneuver = pursue(scene.ship(HullSize.DESTROYER, 1, 400f, 0f, 10f));
		// The ship is also closing on it at 100.
		ship.getVelocity().set(100f, 0f);
		maneuver.advance(0.1f);
		maneuver.applyManeuver();
		assertEquals(Arrays.asList(ShipCommandType.ACCELERATE_BACKWARDS), AIScene.commands(ship));
	}

	@Test
	public void highHardFluxBacksOffOnlyWhereTheConfigAllowsIt() {
		PursueManeuver maneuver = pursue(scene.ship(HullSize.DESTROYER, 1, 1000f, 0f, 10f));
		// 900 hard flux; the backing-off flag in the config is still off here.
		ship.setHardFlux(900f);
		maneuver.advance(1f);
		assertEquals(0f, maneuver.getHeadingWithBackoff());
		// The config is read again on the next advance, so the change takes effect there.
		context.getConfig().backingOffWhileNotVentingAllowed = true;
		maneuver.advance(1f);
		assertEquals(180f, maneuver.getHeadingWithBackoff());
		maneuver.applyManeuver();
		assertEquals(Arrays.asList(ShipCommandType.ACCELERATE_BACKWARDS), AIScene.commands(ship));
	}

	@Test
	public void aTargetMovingAcrossIsLedAndFollowedByStrafing() {
		Ship target = scene.ship(HullSize.DESTROYER, 1, 800f, 0f, 10f);
		// The target is 800 ahead and moving across at 100.
		target.getVelocity().set(0f, 100f);
		PursueManeuver maneuver = pursue(target);
		maneuver.advance(0.1f);
		maneuver.applyManeuver();
		// 26.57 degrees is atan(400 / 800), the heading to a point 400 across for every 800 ahead.
		assertEquals(26.57f, maneuver.getDesiredHeading(), 0.01f);
		assertTrue(AIScene.commands(ship).contains(ShipCommandType.STRAFE_LEFT));
		assertTrue(AIScene.commands(ship).contains(ShipCommandType.TURN_LEFT));
	}

	@Test
	public void farBehindAnEscapingFleetTheShipHeadsStraightUp() {
		scene.engine.getFleetManager(1).setGoal(FleetGoal.ESCAPE);
		// The target lies at about 63.4 degrees, atan(3000 / 1500), yet the wanted heading is 90.
		PursueManeuver maneuver = pursue(scene.ship(HullSize.DESTROYER, 1, 1500f, 3000f, 10f));
		maneuver.advance(0.1f);
		assertEquals(90f, maneuver.getDesiredHeading());
	}
}
