/*
 * Tests the weapon trackers: the charge state machine and its listener, the charged-weapon burst
 * cycle with its flux, ammo and cooldown rules, recoil build-up and decay, per-barrel recoil
 * drawing, and turret aiming. The shared frigate owns every mounted weapon, so flux, overload and
 * stat changes made on it reach the tracker under test. mountedWeapon attaches an energy weapon at
 * offset (10, 0) on that frigate with the given arc and turn rate.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.AttachmentPoint;
import com.fs.starfarer.combat.systems.ChargeController.ChargeState;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.ShipWeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;
import com.fs.graphics.Sprite;
import com.fs.starfarer.testutil.Pixels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class TrackersTest {

	private Ship ship = new Ship(HullSize.FRIGATE);

	private Weapon mountedWeapon(WeaponSize size, float arc, float turnRate) {
		Weapon w = new Weapon(new BaseWeaponSpec("gun"), WeaponType.ENERGY, size);
		AttachmentPoint mount = new AttachmentPoint();
		mount.setOffset(10, 0);
		w.mount(ship, mount, arc, turnRate);
		return w;
	}

	@Test
	void chargeCycleCarriesOverflowAndTellsEachChange() {
		final List<String> log = new ArrayList<String>();
		ChargeTracker t = new ChargeTracker(1f, 0.5f, true, true, new ChargeTracker.ChargeListener() {
			public void onStateChange(ChargeState oldState, ChargeState newState) {
				log.add(oldState + ">" + newState);
			}
		});
		// 0.6 s of a 1 s charge-up leaves the tracker still charging.
		t.advance(true, 0.6f);
		assertEquals(ChargeState.CHARGING_UP, t.getState());
		// 1.1 s in all passes full charge, leaving 0.1 s of overflow.
		t.advance(true, 0.5f);
		assertEquals(ChargeState.ACTIVE, t.getState());
		// the 0.1 s past full charge is spent winding down
		t.advance(false, 0.3f);
		assertEquals(ChargeState.CHARGING_DOWN, t.getState());
		// Elapsed discharge is the 0.1 carried over plus 0.3, so 0.4 of the 0.5 s wind-down.
		assertEquals(0.4f, t.getElapsed(), 1e-4f);
		t.advance(false, 0.2f);
		// 0.6 s in all exceeds the wind-down, so the tracker goes idle.
		assertEquals(ChargeState.IDLE, t.getState());
		// The listener is told of every transition, in order, with the old and the new state.
		assertEquals(Arrays.asList("IDLE>CHARGING_UP", "CHARGING_UP>ACTIVE", "ACTIVE>CHARGING_DOWN", "CHARGING_DOWN>IDLE"), log);
	}

	@Test
	void cancelAndReverseKeepTheChargeLevel() {
		ChargeTracker t = new ChargeTracker(2f, 1f, true, true, null);
		// 0.8 s of a 2 s charge-up is 40% charged.
		t.advance(true, 0.8f);
		t.advance(false, 0f);
		assertEquals(ChargeState.CHARGING_DOWN, t.getState());
		// Releasing mid-charge starts winding down from that same 40% level rather than from full.
		assertEquals(0.4f, 1f - t.getDischargeFraction(), 1e-4f);
		t.advance(true, 0f);
		assertEquals(ChargeState.CHARGING_UP, t.getState());
		// Pressing again reverses back to charging up at the 40% already held.
		assertEquals(0.4f, t.getChargeFraction(), 1e-4f);

		ChargeTracker noCancel = new ChargeTracker(2f, 1f, false, false, null);
		noCancel.advance(true, 0.8f);
		noCancel.advance(false, 0f);
		// With both boolean options false, releasing mid-charge drops straight to idle.
		assertEquals(ChargeState.IDLE, noCancel.getState());
	}

	@Test
	void chargedWeaponBurstsCoolsDownAndRunsItsBeam() {
		Weapon w = mountedWeapon(WeaponSize.MEDIUM, 360f, 90f);
		ChargedWeaponTracker t = new ChargedWeaponTracker(0.5f, 0.5f, 1f, 2f, 10f, w);
		// Starting a burst creates the beam and adds 1 flux at once.
		t.update(true, 0.1f);
		assertEquals(ChargedWeaponTracker.BurstState.BURST, t.getBurstState());
		assertTrue(w.beamExists());
		assertEquals(1f, ship.getCurrFlux(), 1e-4f);
		// the burst fires whatever the caller's flag
		t.update(false, 1f);
		assertEquals(ChargeState.ACTIVE, t.getChargeState());
		// Over the next second the charge becomes active and flux rises by another 10, to 11.
		assertEquals(11f, ship.getCurrFlux(), 1e-4f);
		t.update(false, 0.5f);
		assertEquals(ChargedWeaponTracker.BurstState.COOLDOWN, t.getBurstState());
		// When the burst ends the beam is removed.
		assertFalse(w.beamExists());
		// cooldown 2 + discharge 0.5 - (0.5 + 0.1 spilled over)
		assertEquals(1.9f, t.getCooldownRemaining(), 1e-4f);
		// Syncing to the current remaining time leaves it unchanged.
		t.syncCooldown(t.getCooldownRemaining());
		assertEquals(1.9f, t.getCooldownRemaining(), 1e-4f);

		// early in an overload the cooldown stands still
		ship.getFluxTracker().setOverloadTimeRemaining(5f);
		t.update(true, 1f);
		// With 5 s of overload left, the cooldown does not drop over a full second.
		assertEquals(1.9f, t.getCooldownRemaining(), 1e-4f);
		ship.getFluxTracker().setOverloadTimeRemaining(0f);
		t.update(true, 1f);
		// Once the overload clears the cooldown runs again, but 0.9 s of it remains, so no beam
		// appears.
		assertFalse(w.beamExists());
		t.update(false, 1f);
		// The rest of the cooldown has elapsed and the tracker is ready to fire again.
		assertEquals(ChargedWeaponTracker.BurstState.READY, t.getBurstState());
	}

	@Test
	void chargedWeaponWithoutEnergyOrAmmoDoesNotFire() {
		Weapon w = mountedWeapon(WeaponSize.MEDIUM, 360f, 90f);
		// At maximum flux the tracker cannot start, so no beam appears and the charge stays idle.
		ship.setCurrFlux(ship.getMaxFlux());
		ChargedWeaponTracker t = new ChargedWeaponTracker(0.5f, 0.5f, 1f, 2f, 10f, w);
		t.update(true, 0.1f);
		assertFalse(w.beamExists());
		assertEquals(ChargeState.IDLE, t.getChargeState());

		ship.setCurrFlux(0f);
		w.setUsesAmmo(true);
		ChargedWeaponTracker ammo = new ChargedWeaponTracker(0.5f, 0.5f, 1f, 2f, 10f, w);
		ammo.update(true, 0.1f);
		// An ammo-using weapon with no rounds stays ready without bursting.
		assertEquals(ChargedWeaponTracker.BurstState.READY, ammo.getBurstState());
		w.setAmmo(1);
		ammo.update(true, 0.1f);
		assertEquals(ChargedWeaponTracker.BurstState.BURST, ammo.getBurstState());
		// Starting a burst spends the single round.
		assertEquals(0, w.getAmmo());
	}

	@Test
	void recoilKicksUpToTheScaledCapAndDecaysToTheFloor() {
		Weapon w = mountedWeapon(WeaponSize.MEDIUM, 360f, 90f);
		RecoilTracker r = new RecoilTracker(w, 2f, 10f, 4f, 5f, true, ship.getStats());
		for (int i = 0; i < 3; i++) r.kick();
		// Three kicks saturate at the cap of 10, and the random offset stays within 5.
		assertEquals(10f, r.getCurrentRecoil(), 1e-4f);
		assertTrue(Math.abs(r.getOffset()) <= 5f);
		r.decay(1f, false);
		// Decay with the false flag leaves recoil untouched.
		assertEquals(10f, r.getCurrentRecoil(), 1e-4f);
		r.decay(1f, true);
		r.decay(1f, true);
		// Two seconds of decay with the flag set bring recoil down to the floor of 2, and the
		// offset shrinks to within 1.
		assertEquals(2f, r.getCurrentRecoil(), 1e-4f);
		assertTrue(Math.abs(r.getOffset()) <= 1f);

		// With the max-recoil multiplier halved and the flag false, one kick is expected to give 2
		// and many kicks to level off at 2.5.
		ship.getStats().getMaxRecoilMult().modifyMult("test", 0.5f);
		RecoilTracker halvedHere = new RecoilTracker(w, 2f, 10f, 4f, 5f, false, ship.getStats());
		halvedHere.kick();
		assertEquals(2f, halvedHere.getCurrentRecoil(), 1e-4f);
		for (int i = 0; i < 5; i++) halvedHere.kick();
		assertEquals(2.5f, halvedHere.getCurrentRecoil(), 1e-4f);
	}

	private static boolean lit(int x, int y) {
		// A pixel counts as lit when its red channel is above half intensity.
		return Pixels.rgb(x, y)[0] > 128;
	}

	@Test
	void multiBarrelRecoilMovesEachBarrelsRegion() {
		WeaponSpec spec = new WeaponSpec("dual");
		spec.setRefireDelay(0.5f);
		spec.setVisualRecoil(10f);
		spec.setBarrelSpriteSize(20f, 40f);
		// The two barrels sit 5 units either side of the weapon's centre line.
		spec.getTurretBarrelOffsets().add(new Vector2f(0, -5));
		spec.getTurretBarrelOffsets().add(new Vector2f(0, 5));
		ShipWeaponSlot slot = new ShipWeaponSlot("s", WeaponType.ENERGY, WeaponSize.SMALL,
				ShipWeaponSlot.SlotType.TURRET, new Vector2f(), null, 0, 0);
		MultiBarrelRecoilTracker t = new MultiBarrelRecoilTracker(slot, spec);

		Pixels.clear();
		// the barrel at y = -5 is drawn on the right half when the weapon faces up
		t.kickBarrel(0);
		t.render(90f, new Vector2f(128, 128), 1f);
		// Only the kicked barrel's half is shifted: the right half is lit near y = 100 but not at
		// y = 143, and the left half the other way round.
		assertTrue(lit(133, 100));
		assertFalse(lit(133, 143));
		assertFalse(lit(123, 100));
		assertTrue(lit(123, 143));

		// a full kick returns to 80% of the recoil, then decays to rest
		Sprite s = t.getSprite();
		t.kick();
		t.update(0.1f);
		t.render(90f, new Vector2f(128, 128), 1f);
		// The sprite centre is read minus 20, so 0.1 s after a full kick it sits 12 - 1.25 = 10.75
		// out.
		assertEquals(12f - 1.25f, s.getCenterY() - 20f, 1e-3f);
		t.update(1f);
		t.render(90f, new Vector2f(128, 128), 1f);
		// A second later it has settled at 8, which is 80% of the 10-unit recoil.
		assertEquals(8f, s.getCenterY() - 20f, 1e-3f);
		t.update(1f);
		t.recover(0.4f);
		t.render(90f, new Vector2f(128, 128), 1f);
		// recover(0.4) then pulls it in further, to 5.
		assertEquals(5f, s.getCenterY() - 20f, 1e-3f);
	}

	@Test
	void turretAimsWithinItsArcAndReturnsToRest() {
		Weapon w = mountedWeapon(WeaponSize.SMALL, 90f, 30f);
		TurretAimTracker aim = w.getAimTracker();
		Vector2f above = new Vector2f(10, 100);
		aim.update(above, 1f);
		// The target straight above the mount lies at 90 degrees, and a 30 deg/s turn covers 30 in
		// one second.
		assertEquals(30f, aim.getFacing(), 1e-3f);
		aim.update(above, 1f);
		// The next second would reach 60, but the 90-degree arc limits the facing to 45 either
		// side, and the tracker reports reversing.
		assertEquals(45f, aim.getFacing(), 1e-3f);
		assertTrue(aim.isReversing());
		aim.update(null, 1f);
		// With no target the turret holds its facing for a second before returning.
		assertEquals(45f, aim.getFacing(), 1e-3f);
		aim.update(null, 15f);
		// Given 15 s it is back at its rest facing of 0.
		assertEquals(0f, aim.getFacing(), 1e-3f);

		// the facing follows the ship, and turning against the ship's turn is faster
		ship.setFacing(90f);
		assertEquals(90f, aim.getFacing(), 1e-3f);
		ship.setAngularVelocity(-50f);
		aim.update(new Vector2f(-100, 0), 0.5f);
		// Relative to the ship's 90, the turret turned 22.5 in 0.5 s, more than the 15 that its 30
		// deg/s rate alone gives, because the ship turns the other way at 50 deg/s.
		assertEquals(112.5f, aim.getFacing(), 1e-3f);
	}
}
