/*
 * Drives ShipAIFlagController through single updates for a frigate of side 0 at the origin and
 * reads the flags it sets: dropping shields under flux, DO_NOT_BACK_OFF in a lost battle, and
 * BACK_OFF in several situations. Each test builds a fresh controller from a danger level and a
 * profile range of 500. The flags it writes are the ship's own, the same object the context holds,
 * so the test reads exactly what the controller set. Sample windows are filled by hand to give the
 * controller a history.
 */
package com.fs.starfarer.combat.ai;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver.ManeuverContext;
import com.fs.starfarer.combat.entities.SampleWindow;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.Shield;

import org.junit.jupiter.api.Test;

public class ShipAIFlagControllerTest {
	private AIScene scene = new AIScene();
	/**
	 * Each test instance makes a new scene, and so a new engine, before this ship is placed.
	 */
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private ManeuverContext context = AIScene.context(ship, new ThreatTracker(), null);
	private ShipwideAIFlags flags = ship.getAIFlags();

	private ShipAIFlagController controller(float dangerLevel) {
		MovementController movement = new MovementController(ship, null, context);
		// The flags passed here are ship.getAIFlags(), the same object the context was built on.
		return new ShipAIFlagController(ship, new ShipAIProfile(dangerLevel, 500f), movement, context, flags);
	}

	/**
	 * Adds count equal samples, each with a second argument of 1.
	 */
	private static void fill(SampleWindow window, float value, int count) {
		for (int i = 0; i < count; i++) {
			window.addSample(value, 1f);
		}
	}

	@Test
	public void shieldsAreDroppedAtFullSoftFluxAndKeptInAnEmergency() {
		ship.setShield(new Shield(60f));
		// 970 current flux with only 100 of it hard leaves the flux almost all soft.
		ship.setCurrFlux(970f);
		ship.setHardFlux(100f);
		fill(ship.getStatistics().getFlux(), 0.97f, 5);
		// A danger level of 1 is used here; the next test uses 0.
		ShipAIFlagController controller = controller(1f);
		controller.update(1f);
		assertTrue(flags.hasFlag(AIFlags.DO_NOT_USE_SHIELDS));

		// under 150 hitpoints per hull size step the immediate check clears it
		ship.setHitpoints(200f);
		// A much shorter step than the first update.
		controller.update(0.01f);
		assertFalse(flags.hasFlag(AIFlags.DO_NOT_USE_SHIELDS));
	}

	@Test
	public void shieldsStayUpWhenTheExpectedDamageIsHigh() {
		ship.setShield(new Shield(60f));
		ship.setCurrFlux(970f);
		ship.setHardFlux(100f);
		fill(ship.getStatistics().getFlux(), 0.97f, 5);
		// An expected damage of 500 is enough to keep the shields up under the same flux.
		context.getEval().expectedDamage = 500f;
		controller(0f).update(1f);
		assertFalse(flags.hasFlag(AIFlags.DO_NOT_USE_SHIELDS));
	}

	@Test
	public void aClearlyLostBattleForbidsBackingOff() {
		// One enemy destroyer of strength 45, far off at 9000, against this frigate's 5.
		scene.ship(HullSize.DESTROYER, 1, 9000f, 0f, 45f);
		scene.engine.getFleetManager(0).setCanForceShipsToEngageWhenBattleClearlyLost(true);
		controller(0f).update(1f);
		assertTrue(flags.hasFlag(AIFlags.DO_NOT_BACK_OFF));
	}

	@Test
	public void anIdleShipOutsideItsRangeBacksOff() {
		scene.ship(HullSize.FRIGATE, 1, 2000f, 0f, 5f);
		// Twenty speed samples of 100, with the only enemy 2000 away.
		fill(ship.getStatistics().getSpeed(), 100f, 20);
		controller(0f).update(1f);
		assertTrue(flags.hasFlag(AIFlags.BACK_OFF));
	}

	@Test
	public void aSmallerShipBacksOffWhenAlliesOnItsTargetLagFarBehind() {
		Ship enemy = scene.ship(HullSize.DESTROYER, 1, 500f, 0f, 10f);
		enemy.setFacing(180f);
		ship.setShipTarget(enemy);
		// An allied destroyer at (2500, 1500), about 2500 from the target at (500, 0).
		scene.ship(HullSize.DESTROYER, 0, 2500f, 1500f, 10f);
		// a fighter wing is deployed with no ship of its own
		scene.engine.getFleetManager(0).getDeployed().add(
				new CombatFleetManager.DeployedEntry(new FleetMember(0, "wing", FleetMemberType.SHIP), null, 2f));
		controller(0f).update(1f);
		assertTrue(flags.hasFlag(AIFlags.BACK_OFF));
	}

	@Test
	public void aTargetStandingOffOnTheMapBorderIsKeptAtRange() {
		Ship enemy = scene.ship(HullSize.DESTROYER, 1, 1000f, 0f, 10f);
		// The enemy is listed among the engine's very recent corner cheese targets.
		scene.engine.getVeryRecentCornerCheeseTargets().add(enemy);
		ship.setPersonality("aggressive");
		controller(0f).update(1f);
		assertTrue(flags.hasFlag(AIFlags.BACK_OFF));
		assertTrue(flags.hasFlag(AIFlags.STANDING_OFF_VS_SHIP_ON_MAP_BORDER));
		// The minimum range is stored as a custom flag value, compared here as a boxed Float.
		assertEquals(Float.valueOf(3700f), flags.getCustom(AIFlags.BACK_OFF_MIN_RANGE));
	}
}
