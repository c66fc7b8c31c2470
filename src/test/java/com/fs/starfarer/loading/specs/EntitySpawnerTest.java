/*
 * Spawns each kind of projectile through EntitySpawner.spawnProjectile from a frigate at (10,20)
 * moving at (5,0). It checks the entity type, position, velocity, collision class, AI and damage
 * each one gets. setUp installs a new CombatEngine before every test and gives the ship +50%
 * weapon damage.
 */
package com.fs.starfarer.loading.specs;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.GuidedProximityFuseAI;
import com.fs.starfarer.combat.ai.ProximityFuseAI;
import com.fs.starfarer.combat.ai.missile.MissileAI;
import com.fs.starfarer.combat.entities.BallisticProjectile;
import com.fs.starfarer.combat.entities.DamagingExplosion;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.MovingRay;
import com.fs.starfarer.combat.entities.PlasmaShot;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.SpecStore;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class EntitySpawnerTest {

	/**
	 * JUnit creates a new test instance for each test method by default, so these fields start
	 * fresh every time.
	 */
	private Ship ship = new Ship(HullSize.FRIGATE);
	private Weapon weapon = new Weapon(null, WeaponType.MISSILE, WeaponSize.SMALL);
	private Vector2f loc = new Vector2f(10, 20);
	private Vector2f parentVel = new Vector2f(5, 0);

	@BeforeEach
	void setUp() {
		CombatEngine.setInstance(new CombatEngine());
		// This bonus turns the missiles' base damage of 100 into 150.
		ship.getStats().getWeaponDamageBonus().modifyPercent("test", 50f);
	}

	private static DamageInstance damage() {
		return new DamageInstance(100f, false, DamageType.KINETIC, null);
	}

	private ProjectileSpec shot(ProjectileSpawnType type) {
		ProjectileSpec spec = new ProjectileSpec("shot", type, damage());
		// Speed 500 is the value that shows up in the velocity checks.
		spec.setMotion(500f, 1000f, 20f, 10f, 0.2f);
		return spec;
	}

	/**
	 * spawnProjectile adds the entity to the engine itself. After executeAdds, the returned object
	 * must be the last one in the engine's object list.
	 */
	private Object spawn(Object spec, float facing) {
		Object o = EntitySpawner.spawnProjectile(ship, weapon, spec, loc, facing, parentVel);
		List<Object> added = CombatEngine.getInstance().getObjects().getAll();
		CombatEngine.getInstance().executeAdds();
		assertSame(o, added.get(added.size() - 1));
		return o;
	}

	private static void assertVector(float x, float y, Vector2f v) {
		assertEquals(x, v.x, 1e-3f);
		assertEquals(y, v.y, 1e-3f);
	}

	@Test
	void rayStartsAtTheMuzzleAndTravelsWithTheShip() {
		// At facing 90 the ray starts at the muzzle. After advance(0) its velocity is the parent's
		// (5,0) plus 500 along (0,1), which gives (5,500).
		MovingRay ray = (MovingRay) spawn(shot(ProjectileSpawnType.BEAM), 90f);
		assertVector(10, 20, ray.getFrom());
		assertVector(10, 25, ray.getTo());
		assertEquals(CollisionClass.PROJECTILE_FF, ray.getCollisionClass());
		ray.advance(0f);
		assertVector(5, 500, ray.getVelocity());

		// When the firing ship is a fighter, the ray's collision class becomes PROJECTILE_FIGHTER
		// instead of PROJECTILE_FF.
		ship.setCollisionClass(CollisionClass.FIGHTER);
		assertEquals(CollisionClass.PROJECTILE_FIGHTER, ((MovingRay) spawn(shot(ProjectileSpawnType.BALLISTIC_AS_BEAM), 0f)).getCollisionClass());
	}

	@Test
	void ballisticAndPlasmaShotsGetParentVelocityPlusFacingTimesSpeed() {
		// At facing 0 the velocity is (5,0) + (500,0) = (505,0). At facing 180 the plasma shot
		// gets (5,0) + (-500,0) = (-495,0).
		BallisticProjectile b = (BallisticProjectile) spawn(shot(ProjectileSpawnType.BALLISTIC), 0f);
		assertVector(505, 0, b.getVelocity());
		assertVector(10, 20, b.getLocation());
		ProjectileSpec fused = shot(ProjectileSpawnType.PLASMA);
		// A proximity-fuse behavior gives the plasma shot a ProximityFuseAI.
		fused.setBehaviorSpec(new BehaviorSpec(BehaviorSpec.BehaviorType.PROXIMITY_FUSE, new JSONObject()));
		PlasmaShot p = (PlasmaShot) spawn(fused, 180f);
		assertVector(-495, 0, p.getVelocity());
		assertVector(10, 20, p.getSpawnLocation());
		assertEquals(180f, p.getFacing(), 1e-4f);
		assertTrue(p.getAI() instanceof ProximityFuseAI);
		// A String is not a spec type the spawner handles, so null comes back.
		assertNull(EntitySpawner.spawnProjectile(ship, weapon, "no spec", loc, 0f, parentVel));
	}

	@Test
	void missilesGetTheirAIAndTheWeaponsDamageBonus() {
		// Speed 200 at facing 90 gives (5,0) + (0,200) = (5,200), and base damage 100 raised by
		// 50% gives 150.
		Missile m = (Missile) spawn(new MissileSpec(MissileSpec.MissileType.MISSILE, 200f, damage(), null), 90f);
		assertVector(5, 200, m.getVelocity());
		assertEquals(150f, m.getDamage().getDamage(), 1e-3f);
		assertTrue(m.getMissileAI() instanceof MissileAI);

		// A phase mine is driven by a GuidedProximityFuseAI.
		Missile mine = (Missile) spawn(new MissileSpec(MissileSpec.MissileType.PHASE_MINE, 0f, damage(), null), 0f);
		assertTrue(mine.getMissileAI() instanceof GuidedProximityFuseAI);

		// A bomb gets no AI. Its velocity differs from (205,0) by a vector of length 10, in a
		// direction the test does not fix.
		Missile bomb = (Missile) spawn(new MissileSpec(MissileSpec.MissileType.BOMB, 200f, damage(), null), 0f);
		assertNull(bomb.getMissileAI());
		float drift = Vector2f.sub(bomb.getVelocity(), new Vector2f(205, 0), new Vector2f()).length();
		assertEquals(10f, drift, 1e-3f);
	}

	@Test
	void explosionSparesItsShipAndModules() {
		// The explosion spec names this sound set, so the set is registered before spawning.
		SpecStore.putSpec(SoundSetSpec.class, "boom_set", new SoundSetSpec(new SoundSpec("boom", 1f, 1f)));
		Ship module = new Ship(HullSize.FRIGATE);
		ship.getChildModules().add(module);
		DamagingExplosion e = (DamagingExplosion) spawn(new DamagingExplosionSpec("boom_set"), 45f);
		assertVector(10, 20, e.getLocation());
		assertVector(5, 0, e.getVelocity());
		// The firing ship and its child module are listed as already damaged from the start, so
		// the explosion spares both.
		assertTrue(e.getDamagedAlready().contains(ship));
		assertTrue(e.getDamagedAlready().contains(module));
		// The first extra damage component reads 50 under setUp's +50% bonus.
		assertEquals(50f, e.getExtraDamageComponents()[0], 1e-4f);
	}
}
