/*
 * Checks the travelling pulse ray that EntitySpawner.spawnRay builds from a ship, a weapon and a
 * projectile spec: when it fades and expires, how a hit spends it, how it passes through missiles,
 * a full engine frame against a ship, and its drawing. The shared spec deals 100 energy damage,
 * and its on-hit plugin appends each struck target to onHit, so a test counts effect calls by that
 * list's size. A fresh engine is installed before each test because the spawned ray and the frame
 * logic reach it through the static instance.
 */
package com.fs.starfarer.combat.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.EntitySpawner;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.testutil.Pixels;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class MovingRayTest {

	private Ship ship = new Ship(HullSize.FRIGATE);
	private Weapon weapon = new Weapon(null, WeaponType.ENERGY, WeaponSize.MEDIUM);
	private ProjectileSpec spec = new ProjectileSpec("pulse", ProjectileSpawnType.BEAM,
			new DamageInstance(100f, false, DamageType.ENERGY, null));
	private List<Object> onHit = new ArrayList<Object>();

	@BeforeEach
	void setUp() {
		CombatEngine.setInstance(new CombatEngine());
		spec.setMotion(1000f, 100f, 20f, 10f, 0.2f);
		spec.setOnHitEffect(new OnHitEffectPlugin() {
			public void onHit(DamagingProjectileAPI projectile, Object target, Vector2f point, boolean shieldHit,
					ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
				onHit.add(target);
			}
		});
	}

	private MovingRay fire() {
		// Every ray leaves (28, 128) facing 0 with no inherited velocity and a 0.8 damage
		// multiplier, which is the starting multiplier checked below.
		return EntitySpawner.spawnRay(ship, weapon, spec, new Vector2f(28, 128), 0f, new Vector2f(), 0.8f);
	}

	@Test
	void rangeComesFromTheWeaponStatsAndTheStrengthFades() {
		MovingRay ray = fire();
		ray.advance(0.05f);
		// At 0.05 s the ray still carries its full 0.8 multiplier.
		assertEquals(0.8f, ray.getDamageInstance().getMultiplier(), 1e-4f);
		ray.advance(0.06f);
		assertTrue(ray.isFading());
		ray.advance(0.04f);
		ray.advance(0f);
		// At 0.15 s the multiplier has dropped to a quarter of 0.8 and the damage counts as soft
		// flux; the zero-length step is taken before reading it.
		assertEquals(0.8f * 0.25f, ray.getDamageInstance().getMultiplier(), 1e-3f);
		assertTrue(ray.getDamageInstance().isSoftFlux());
		assertFalse(ray.isExpired());
		// By 0.26 s the ray has expired.
		ray.advance(0.11f);
		assertTrue(ray.isExpired());

		// A +100% range bonus lengthens the ray's life, so at 0.15 s the second ray is not yet
		// fading: the fade time follows the firing ship's weapon range.
		ship.getStats().getWeaponRangeBonus().modifyPercent("test", 100f);
		MovingRay longer = fire();
		longer.advance(0.05f);
		longer.advance(0.1f);
		assertFalse(longer.isFading());
	}

	@Test
	void aHitSpendsTheRayOnce() {
		MovingRay ray = fire();
		ray.advance(0.05f);
		Ship target = new Ship(HullSize.DESTROYER);
		int glows = HitGlowEffects.getSpawned().size();
		// Three hits arrive, two on the same target and one on another, but only the first makes a
		// glow and an on-hit call.
		ray.notifyDealtDamage(new Vector2f(80, 128), new DamageRecord(), target);
		ray.notifyDealtDamage(new Vector2f(80, 128), new DamageRecord(), target);
		ray.notifyDealtDamage(new Vector2f(80, 128), new DamageRecord(), new Ship(HullSize.FRIGATE));
		assertEquals(glows + 1, HitGlowEffects.getSpawned().size());
		assertSame(target, HitGlowEffects.getSpawned().get(glows).target);
		assertEquals(1, onHit.size());
		assertTrue(ray.didDamage());
		ray.advance(0.01f);
		// After a hit, the next step drops the multiplier to zero so the spent ray deals no more
		// damage, and it expires soon after.
		assertEquals(0f, ray.getDamageInstance().getMultiplier(), 1e-6f);
		ray.advance(0.02f);
		assertTrue(ray.isExpired());
	}

	@Test
	void aPassThroughRayHitsAMissileOnceThenTheShipBehind() {
		spec.setPassThroughMissiles(true);
		MovingRay ray = fire();
		Missile missile = new Missile();
		// With pass-through set, hitting a missile calls the on-hit effect but does not mark the
		// ray as having done damage.
		ray.notifyDealtDamage(new Vector2f(), new DamageRecord(), missile);
		assertFalse(ray.didDamage());
		ray.notifyDealtDamage(new Vector2f(), new DamageRecord(), missile);
		assertEquals(1, onHit.size());
		// A second hit on that missile is ignored and further damage to it is zero, so each
		// missile is struck at most once.
		assertEquals(0f, ray.getDamage(new Vector2f(), missile).getDamage(), 1e-6f);
		ray.notifyDealtDamage(new Vector2f(), new DamageRecord(), ship);
		// A ship hit then spends the ray as usual and adds a second on-hit call.
		assertTrue(ray.didDamage());
		assertEquals(2, onHit.size());
	}

	@Test
	void anEngineFrameHitsTheShipInThePulsesPathAndDropsTheSpentRay() {
		CombatEngine engine = CombatEngine.getInstance();
		Ship target = new Ship(HullSize.DESTROYER, 1, 20f, 0f);
		target.getLocation().set(100, 128);
		engine.addObject(target);
		MovingRay ray = fire();
		// The ray is spawned before executeAdds, so it enters the engine in the same batch as the
		// target.
		engine.executeAdds();
		// the head travels 50 to x = 83, inside the target's radius
		engine.advance(0.05f);
		assertTrue(ray.didDamage());
		// Hull loss is the spec's 100 damage times the 0.8 multiplier, 80, taken from the target's
		// 1000 hitpoints.
		assertEquals(1000f - 80f, target.getHitpoints(), 1e-3f);
		assertEquals(1, onHit.size());
		engine.advance(0.05f);
		// One frame later the spent ray has been removed from the engine while the target stays.
		assertFalse(engine.getObjects().getAll().contains(ray));
		assertTrue(engine.getObjects().getAll().contains(target));
	}

	@Test
	void thePulseIsDrawnBetweenItsEnds() {
		MovingRay ray = fire();
		ray.advance(0.1f);
		Pixels.clear();
		ray.render(CombatEngineLayers.ABOVE_SHIPS_LAYER, new CombatViewport(0, 0, 256, 256));
		// After 0.1 s the drawn segment covers x = 120 on row 128, while x = 60 behind it stays
		// dark.
		assertTrue(Pixels.maxRed(120, 128, 2) > 0);
		assertEquals(0, Pixels.rgb(60, 128)[0]);
	}
}
