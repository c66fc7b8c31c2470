/*
 * Drives ship-system code through its public entry points. ChargeController is fed hold or release
 * input and reports to a Recorder listener; AttachmentPoint transforms an offset by the ship's
 * pose. BoostSystem, ReloadSystem and ShipSystemCore are attached to a frigate and triggered by a
 * USE_SYSTEM command followed by ship.advance. Helpers such as boost and addWeapon all change the
 * one ship field, so calls within a test build on each other; JUnit creates a new test instance,
 * and so a new ship, for every test.
 */
package com.fs.starfarer.combat.systems;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommand;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;
import com.fs.starfarer.combat.systems.ChargeController.ChargeMode;
import com.fs.starfarer.combat.systems.ChargeController.ChargeState;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SystemsTest {

	private Ship ship = new Ship(HullSize.FRIGATE);

	/** Records each callback and holds an energy pool. */
	private static class Recorder implements ChargeController.ChargeListener {
		List<String> log = new ArrayList<String>();
		/**
		 * The pool the controller charges from. deductEnergy ignores canUseReserves and does not
		 * stop at zero.
		 */
		float energy;
		Recorder(float energy) {
			this.energy = energy;
		}
		public void idleToChargingUp() { log.add("idleToChargingUp"); }
		public void chargingUpToIdle() { log.add("chargingUpToIdle"); }
		public void chargingUpToActive() { log.add("chargingUpToActive"); }
		public void activeToChargingDown() { log.add("activeToChargingDown"); }
		public void chargingDownToIdle() { log.add("chargingDownToIdle"); }
		public void chargingUpToDown() { log.add("chargingUpToDown"); }
		public void chargingDownToUp() { log.add("chargingDownToUp"); }
		public float getEnergy() { return energy; }
		public void deductEnergy(float amount, boolean canUseReserves) { energy -= amount; }
	}

	/**
	 * Every controller gets a 1 s charge, a 1 s discharge, a charge cost of 10 and an active drain
	 * of 5. The energy figures in the tests fit 10 taken at the start plus 5 per second while
	 * input is held.
	 */
	private ChargeController controller(Recorder r, ChargeMode mode) {
		ChargeController c = new ChargeController(r);
		c.setChargeMode(mode);
		c.setChargeTime(1f);
		c.setDischargeTime(1f);
		c.setChargeCost(10f);
		c.setActiveDrain(5f);
		return c;
	}

	@Test
	void attachmentPointTurnsWithTheShip() {
		// Facing 90 rotates the offset (10, 0) to (0, 10), so the world position is (100, 50) +
		// (0, 10) = (100, 60). The world facing is 90 + 15 = 105.
		ship.getLocation().set(100, 50);
		ship.setFacing(90f);
		AttachmentPoint p = new AttachmentPoint();
		p.setOffset(10, 0);
		p.setFacingOffset(15f);
		assertEquals(100f, p.getWorldOffset(ship).x, 1e-4f);
		assertEquals(60f, p.getWorldOffset(ship).y, 1e-4f);
		assertEquals(105f, p.getWorldFacing(ship), 1e-4f);
	}

	@Test
	void holdChargesTakesEnergyAndReportsEachTransition() {
		Recorder r = new Recorder(100f);
		ChargeController c = controller(r, ChargeMode.HOLD);
		// After 0.5 s held: 100 - 10 - 5 × 0.5 = 87.5.
		c.advance(true, 0.5f);
		assertEquals(87.5f, r.energy, 1e-4f);
		c.advance(true, 0.6f);
		assertEquals(ChargeState.ACTIVE, c.getChargeState());
		// Input was held for 1.1 s in all, so energy ends at 100 - 10 - 5 × 1.1 = 84.5. The 1 s
		// charge-down after release takes nothing.
		c.advance(false, 0.5f);
		c.advance(false, 0.5f);
		assertEquals(ChargeState.IDLE, c.getChargeState());
		assertEquals(84.5f, r.energy, 1e-4f);
		assertEquals(Arrays.asList("idleToChargingUp", "chargingUpToActive", "activeToChargingDown", "chargingDownToIdle"), r.log);

		Recorder poor = new Recorder(5f);
		ChargeController refused = controller(poor, ChargeMode.HOLD);
		// With 5 energy against a cost of 10, the controller enters charging up and falls straight
		// back to idle without deducting anything.
		refused.advance(true, 0.1f);
		assertEquals(ChargeState.IDLE, refused.getChargeState());
		assertEquals(5f, poor.energy, 1e-4f);
		assertEquals(Arrays.asList("idleToChargingUp", "chargingUpToIdle"), poor.log);
	}

	@Test
	void toggleAndChargeAndFire() {
		Recorder r = new Recorder(100f);
		ChargeController toggle = controller(r, ChargeMode.TOGGLE);
		// In TOGGLE mode, holding through the 1 s charge makes the system active, and it stays
		// active after release. The next press starts charging down.
		toggle.advance(true, 0.1f);
		toggle.advance(true, 1f);
		toggle.advance(false, 0.1f);
		assertEquals(ChargeState.ACTIVE, toggle.getChargeState());
		toggle.advance(true, 0.1f);
		assertEquals(ChargeState.CHARGING_DOWN, toggle.getChargeState());

		Recorder f = new Recorder(100f);
		ChargeController fire = controller(f, ChargeMode.CHARGE_AND_FIRE);
		// In CHARGE_AND_FIRE mode, the system is still CHARGING_UP after 1.2 s held, past the 1 s
		// charge. Releasing fires it to ACTIVE, and the following frame starts charging down.
		fire.advance(true, 0.5f);
		fire.advance(true, 0.7f);
		assertEquals(ChargeState.CHARGING_UP, fire.getChargeState());
		fire.advance(false, 0.1f);
		assertEquals(ChargeState.ACTIVE, fire.getChargeState());
		fire.advance(false, 0.1f);
		assertEquals(ChargeState.CHARGING_DOWN, fire.getChargeState());
	}

	@Test
	void releaseFromChargingUpWithoutDischargeReportsIdle() {
		Recorder r = new Recorder(100f);
		ChargeController c = controller(r, ChargeMode.HOLD);
		// With discharge turned off, releasing during charge-up goes straight to IDLE and reports
		// chargingUpToIdle, with no charging-down step.
		c.setCanDischarge(false);
		c.advance(true, 0.5f);
		c.release();
		assertEquals(ChargeState.IDLE, c.getChargeState());
		assertEquals(Arrays.asList("idleToChargingUp", "chargingUpToIdle"), r.log);
	}

	/**
	 * Builds a boost with 0.5 s charge times and the given flameout chance, and sets max speed 100
	 * and max turn rate 30. It then issues USE_SYSTEM and advances 0.1 s, so the callers expect
	 * the system to be active already.
	 */
	private BoostSystem boost(float flameoutChance) {
		ShipSystemSpec spec = new ShipSystemSpec("boost");
		spec.setChargeTimes(0.5f, 0.5f);
		spec.setFlameoutOnImpactChance(flameoutChance);
		BoostSystem system = new BoostSystem(ship, spec);
		ship.setSystem(system);
		ship.getStats().getMaxSpeed().setBaseValue(100f);
		ship.getStats().getMaxTurnRate().setBaseValue(30f);
		ship.giveCommand(new ShipCommand(ShipCommandType.USE_SYSTEM, null));
		ship.advance(0.1f);
		return system;
	}

	@Test
	void boostSlowsDownUntilWithinTheNormalLimits() {
		BoostSystem system = boost(0f);
		assertTrue(system.isActive());
		// At speed 150, above the max of 100, the boost stays active and the last command queued
		// is DECELERATE. Once speed is down to 50, it ends.
		ship.getVelocity().set(150, 0);
		ship.advance(0.1f);
		assertTrue(system.isActive());
		assertEquals(ShipCommandType.DECELERATE, ship.getCommands().get(ship.getCommands().size() - 1).type);
		ship.getVelocity().set(50, 0);
		ship.advance(0.1f);
		assertFalse(system.isActive());
	}

	@Test
	void boostFlamesOutOnImpactByItsChance() {
		Ship cruiser = new Ship(HullSize.CRUISER);
		// The cruiser is placed 100 ahead along x, the direction the frigate is moving.
		cruiser.getLocation().set(100, 0);

		BoostSystem never = boost(0f);
		ship.getVelocity().set(50, 0);
		ship.beforeCollidingWith(cruiser);
		assertTrue(never.isActive());
		assertFalse(ship.isEngineDisabled());

		// Calling boost again replaces the system on the same ship. With chance 1, the impact ends
		// the boost and disables the engines, whereas chance 0 left both untouched.
		BoostSystem always = boost(1f);
		ship.beforeCollidingWith(cruiser);
		assertFalse(always.isActive());
		assertTrue(ship.isEngineDisabled());
	}

	@Test
	void reloadFillsListedWeaponsAndShowsTheCount() {
		// Two missile weapons and one ballistic weapon, with only MISSILE listed for reload. The
		// one at 2 of 10 refills to 10, the full one stays at 10 and the ballistic one keeps 0.
		// The status counts one weapon because only one needed ammo.
		Weapon low = addWeapon(WeaponType.MISSILE, 2);
		Weapon full = addWeapon(WeaponType.MISSILE, 10);
		Weapon other = addWeapon(WeaponType.BALLISTIC, 0);
		ShipSystemSpec spec = new ShipSystemSpec("reload");
		spec.setChargeTimes(1f, 1f);
		spec.getWeaponTypes().add(WeaponType.MISSILE);
		ship.setSystem(new ReloadSystem(ship, spec));
		ship.giveCommand(new ShipCommand(ShipCommandType.USE_SYSTEM, null));
		ship.advance(0.1f);
		assertEquals(10, low.getAmmo());
		assertEquals(10, full.getAmmo());
		assertEquals(0, other.getAmmo());
		assertEquals("reloading 1 weapon", ship.getStatus(ShipSystemBase.STATUSKEY1));
	}

	@Test
	void aUseTheShipCannotPayForDoesNothing() {
		Weapon missiles = addWeapon(WeaponType.MISSILE, 0);
		ShipSystemSpec spec = new ShipSystemSpec("reload");
		spec.setFluxCost(60f);
		spec.getWeaponTypes().add(WeaponType.MISSILE);
		ship.setSystem(new ReloadSystem(ship, spec));
		// The test expects a use with flux cost 60 to be refused at 980 current flux: no ammo is
		// loaded and flux stays the same.
		ship.setCurrFlux(980f);
		ship.giveCommand(new ShipCommand(ShipCommandType.USE_SYSTEM, null));
		ship.advance(0.1f);
		assertEquals(0, missiles.getAmmo());
		assertEquals(980f, ship.getCurrFlux());
	}

	@Test
	void aFlameoutWindsDownAToggledBoost() {
		ShipSystemSpec spec = new ShipSystemSpec("boost");
		spec.setChargeMode(ChargeMode.TOGGLE);
		spec.setChargeTimes(0.5f, 0.5f);
		spec.setFluxPerSecond(20f);
		spec.setCooldown(2f);
		spec.setFlameoutOnImpactChance(1f);
		BoostSystem system = new BoostSystem(ship, spec);
		ship.setSystem(system);
		ship.giveCommand(new ShipCommand(ShipCommandType.USE_SYSTEM, null));
		// The 0.6 s advance passes the 0.5 s charge, so the toggled boost is active when the
		// certain flameout hits. After another 0.6 s, flux no longer rises over the next second,
		// the charge tracker is IDLE and the 2 s cooldown is running.
		ship.advance(0.6f);
		Ship cruiser = new Ship(HullSize.CRUISER);
		cruiser.getLocation().set(100, 0);
		ship.getVelocity().set(50, 0);
		ship.beforeCollidingWith(cruiser);
		ship.advance(0.6f);
		float flux = ship.getCurrFlux();
		ship.advance(1f);
		assertEquals(flux, ship.getCurrFlux());
		assertEquals(ChargeState.IDLE, system.getChargeTracker().getChargeState());
		assertTrue(system.isCoolingDown());
	}

	@Test
	void aSystemWithNoChargesLeftIgnoresTheCommand() {
		ShipSystemSpec spec = new ShipSystemSpec("core");
		spec.setFluxCost(30f);
		ShipSystemCore system = new ShipSystemCore(ship, spec);
		// With no charges left, the command is ignored: the system stays inactive and the flux
		// cost of 30 is not paid.
		system.setAmmo(0);
		ship.setSystem(system);
		ship.giveCommand(new ShipCommand(ShipCommandType.USE_SYSTEM, null));
		ship.advance(0.1f);
		assertFalse(system.isActive());
		assertEquals(0f, ship.getCurrFlux());
	}

	/**
	 * Each weapon uses ammo, with max 10 and the given current count, and goes into the shared
	 * ship's modules.
	 */
	private Weapon addWeapon(WeaponType type, int ammo) {
		Weapon w = new Weapon(new BaseWeaponSpec("w"), type, WeaponSize.SMALL);
		w.setUsesAmmo(true);
		w.setMaxAmmo(10);
		w.setAmmo(ammo);
		ship.getModules().add(w);
		return w;
	}
}
