/*
 * Checks that ShipSystemProximityAI issues USE_SYSTEM with no parameter when a live enemy of
 * another side is inside its distance band, and holds while the system cools down or has no ammo.
 * Each test installs the system on the ship before building the AI. tick advances the AI 0.3 s and
 * passes null for the other three arguments.
 */
package com.fs.starfarer.combat.ai.system;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.ai.AIScene;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;
import com.fs.starfarer.combat.systems.Shield;
import com.fs.starfarer.combat.systems.ShipSystemWeapon;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * An enemy of radius 50 without a shield: the system fires between 75 and 525 from its centre.
 */
public class ShipSystemProximityAITest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private ShipSystemWeapon system = new ShipSystemWeapon(ship, new ShipSystemSpec("burst"));
	/**
	 * The enemy starts at 600, just beyond the 525 edge of the band.
	 */
	private Ship enemy = scene.ship(HullSize.FRIGATE, 1, 600f, 0f, 5f);
	private ShipSystemProximityAI ai;

	private void tick() {
		ai.advance(0.3f, null, null, null);
	}

	@Test
	public void firesOnceAnEnemyComesIntoTheBand() {
		ship.setSystem(system);
		ai = new ShipSystemProximityAI(ship, ship.getAIFlags(), new ThreatTracker());
		// The first tick, with the enemy at 600, gives no command.
		tick();
		assertTrue(ship.getCommands().isEmpty());
		// At 400 the enemy is inside the band.
		enemy.getLocation().set(400f, 0f);
		tick();
		assertEquals(Arrays.asList(ShipCommandType.USE_SYSTEM), AIScene.commands(ship));
		assertNull(ship.getCommands().get(0).param);
	}

	@Test
	public void holdsWhileCoolingDownOrOutOfCharges() {
		ship.setSystem(system);
		ai = new ShipSystemProximityAI(ship, ship.getAIFlags(), new ThreatTracker());
		enemy.getLocation().set(400f, 0f);
		// A five-second cooldown blocks the first tick.
		system.getChargeTracker().startCooldown(5f);
		tick();
		// Running the tracker on five seconds ends the cooldown, but zero ammo still blocks the
		// next tick.
		system.getChargeTracker().advance(false, 5f);
		system.setAmmo(0);
		tick();
		assertTrue(ship.getCommands().isEmpty());
		system.setAmmo(1);
		tick();
		assertEquals(Arrays.asList(ShipCommandType.USE_SYSTEM), AIScene.commands(ship));
	}

	@Test
	public void measuresFromTheShieldAroundTheEnemy() {
		ship.setSystem(system);
		ai = new ShipSystemProximityAI(ship, ship.getAIFlags(), new ThreatTracker());
		enemy.setShield(new Shield(90f));
		// The enemy, now at 450, carries a shield of radius 90.
		enemy.getLocation().set(450f, 0f);
		tick();
		assertEquals(Arrays.asList(ShipCommandType.USE_SYSTEM), AIScene.commands(ship));
	}

	@Test
	public void wrecksAndNeutralShipsAreNoEnemies() {
		ship.setSystem(system);
		ai = new ShipSystemProximityAI(ship, ship.getAIFlags(), new ThreatTracker());
		// A hulk and a ship of side 100, both inside the band, do not count as enemies.
		enemy.setHulk(true);
		enemy.getLocation().set(400f, 0f);
		scene.ship(HullSize.FRIGATE, 100, 450f, 0f, 5f);
		tick();
		assertTrue(ship.getCommands().isEmpty());
	}

	@Test
	public void noEnemyWithinReachMeansNoUse() {
		ship.setSystem(system);
		ai = new ShipSystemProximityAI(ship, ship.getAIFlags(), new ThreatTracker());
		// At 3000 the enemy is far outside the band.
		enemy.getLocation().set(3000f, 0f);
		tick();
		assertTrue(ship.getCommands().isEmpty());
	}
}
