/*
 * Exercises several combat entities in isolation: a ship's hull level and its lazily kept custom
 * data, a waypoint clamped into the battle map, a beam's geometry and drawing, the sliding sample
 * window with its line fit, the per-ship statistics tracker, and a tether's delayed pull. Tests
 * that read the map or the object list install a fresh CombatEngine first, because that code
 * reaches the engine through its static instance. Drawing checks clear the Pixels test buffer and
 * then read back single pixels.
 */
package com.fs.starfarer.combat.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.testutil.Pixels;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class EntitiesTest {

	@Test
	void entityHullLevelAndCustomData() {
		Ship ship = new Ship(HullSize.FRIGATE);
		ship.setMaxHitpoints(200f);
		ship.setHitpoints(50f);
		// Hull level is hitpoints over maximum: 50 / 200 = 0.25.
		assertEquals(0.25f, ship.getHullLevel(), 1e-4f);

		// While nothing has been stored, a write through the returned map is expected to be lost,
		// so the getter does not hand out a kept map yet.
		ship.getCustomData().put("lost", 1);
		assertTrue(ship.getCustomData().isEmpty());
		ship.setCustomData("kept", 2);
		// Once a key is set, every call returns the same stored map.
		assertSame(ship.getCustomData(), ship.getCustomData());
		assertEquals(2, ship.getCustomData().get("kept"));
		ship.removeCustomData("kept");
		// Removing the last key makes the getter return separate maps again, so the stored map is
		// dropped once it empties.
		assertNotSame(ship.getCustomData(), ship.getCustomData());
	}

	@Test
	void waypointIsClampedIntoTheMapAndIsATaskTarget() {
		CombatEngine.setInstance(new CombatEngine());
		BattleMap map = new BattleMap();
		// Waypoint clamping reads these bounds through the engine, so the map is set before any
		// waypoint is built.
		map.setBounds(-1000f, 1000f, -500f, 500f);
		CombatEngine.getInstance().setCombatMap(map);
		// A far point lands 100 inside the right and bottom edges: x 5000 becomes 1000 - 100 = 900
		// and y -5000 becomes -500 + 100 = -400.
		BattlefieldWaypoint outside = new BattlefieldWaypoint(1, new Vector2f(5000, -5000), true);
		assertEquals(new Vector2f(900, -400), outside.getLocation());
		BattlefieldWaypoint inside = new BattlefieldWaypoint(0, new Vector2f(-200, 300), false);
		assertEquals(new Vector2f(-200, 300), inside.getLocation());

		CombatTask.TaskTarget target = outside;
		assertEquals(1, target.getOwner());
		assertNull(target.getAsDFM());
		assertEquals("Waypoint 1", outside.getDisplayName());
		assertEquals("graphics/warroom/waypoint.png", outside.getIconName());
		assertEquals(HullSize.DEFAULT, outside.getTargetSize());
		assertFalse(outside.isExpired());
	}

	@Test
	void beamLineGeometryAndStrands() {
		BeamEntity beam = new BeamEntity();
		beam.getFrom().set(28, 128);
		// A 200-long beam pointing along +x has facing 0, and its collision radius is expected at
		// 225 for that length.
		beam.getTo().set(228, 128);
		assertEquals(0f, beam.getFacing(), 1e-4f);
		assertEquals(225f, beam.getCollisionRadius(), 1e-3f);
		// Piercing is kept per collision class, so adding one class leaves the others blocked.
		beam.addPierced(CollisionClass.MISSILE_FF);
		assertTrue(beam.pierces(CollisionClass.MISSILE_FF));
		assertFalse(beam.pierces(CollisionClass.SHIP));

		Pixels.clear();
		beam.render();
		// The beam lies on row y = 128, so a pixel on that row is lit and one 72 rows above stays
		// black.
		assertTrue(Pixels.rgb(128, 128)[0] > 0);
		assertEquals(0, Pixels.rgb(128, 200)[0]);

		// Setting the facing keeps the end fixed and places the start 200 behind it along the new
		// facing, giving (228, 128 - 200).
		beam.setFacing(90f);
		assertEquals(228f, beam.getFrom().x, 1e-3f);
		assertEquals(-72f, beam.getFrom().y, 1e-3f);
		assertEquals(new Vector2f(228, 128), beam.getTo());
	}

	@Test
	void sampleWindowEvictsAndFitsALine() {
		SampleWindow capped = new SampleWindow(3);
		// Four samples into a window of three evict the first, so the smallest left is 2.
		for (int i = 1; i <= 4; i++) capped.addSample(i, 1f);
		assertEquals(3, capped.getSampleCount());
		assertTrue(capped.isFull());
		assertEquals(2f, capped.getStats(10f).min, 1e-4f);

		SampleWindow w = new SampleWindow();
		for (int i = 1; i <= 4; i++) w.addSample(i, 0.5f);
		// the sample crossing the duration is kept: 2, 3, 4 at x = 0, 0.5, 1
		SampleWindow.Stats s = w.getStats(1f);
		assertEquals(4f, s.max, 1e-4f);
		assertEquals(2f, s.min, 1e-4f);
		assertEquals(9f, s.sum, 1e-4f);
		assertEquals(3f, s.average, 1e-4f);
		// A least-squares line through (0, 2), (0.5, 3) and (1, 4) rises 2 per unit of x and
		// crosses x = 0 at 2.
		assertEquals(2f, s.slope, 1e-4f);
		assertEquals(2f, s.intercept, 1e-4f);
	}

	@Test
	void statsTrackerSamplesOncePerIntervalAndClearsDamage() {
		// The tracker measures enemy distance through the engine's object list, so both ships are
		// added and the adds executed before sampling.
		CombatEngine.setInstance(new CombatEngine());
		Ship ship = new Ship(HullSize.FRIGATE);
		ship.setCollisionRadius(100f);
		Ship enemy = new Ship(HullSize.DESTROYER);
		enemy.setOwner(1);
		enemy.setCollisionRadius(60f);
		enemy.getLocation().set(1000, 0);
		CombatEngine.getInstance().addObject(ship);
		CombatEngine.getInstance().addObject(enemy);
		CombatEngine.getInstance().executeAdds();

		ShipStatsTracker stats = ship.getStatistics();
		DamageRecord hit = new DamageRecord();
		hit.setDamageToHull(10f);
		hit.setDamageToShields(5f);
		hit.setTotalDamageToArmor(3f);
		// Total damage taken sums hull, shields and armor as 10 + 5 + 3 = 18, while hull damage
		// counts hull and armor as 10 + 3 = 13.
		stats.addTakenDamage(hit);
		stats.advance(0.5f);
		// Half a second has not reached a sampling point, so no sample exists yet.
		assertEquals(0, stats.getDamageTaken().getSampleCount());
		stats.advance(1f);
		assertEquals(18f, stats.getDamageTaken().getStats(0f).sum, 1e-4f);
		assertEquals(13f, stats.getHullDamageTaken().getStats(0f).sum, 1e-4f);
		// The distance sample is expected at 880 for ships 1000 apart with radii 100 and 60.
		assertEquals(880f, stats.getEnemyDistance().getStats(0f).sum, 1e-3f);
		stats.advance(1.3f);
		assertEquals(2, stats.getDamageTaken().getSampleCount());
		// With a zero duration only the newest sample is summed, and it reads zero because the
		// damage was cleared when the previous sample was taken.
		assertEquals(0f, stats.getDamageTaken().getStats(0f).sum, 1e-4f);
	}

	@Test
	void tetherPullsInAfterItsDelay() {
		Tether t = new Tether(new Vector2f(100, 0), new Vector2f(1, 0), 50f, 10f, 1f, 2f);
		Vector2f anchor = new Vector2f();
		// For the first half second the tether holds its start position and full strength, and
		// progress has not begun.
		t.advance(0.5f, anchor, false);
		assertEquals(-50f, t.getPosition().x, 1e-4f);
		assertEquals(0f, t.getProgress(), 1e-4f);
		assertEquals(1f, t.getStrength(), 1e-4f);
		t.advance(0.5f, anchor, false);
		assertEquals(0.75f, t.getStrength(), 1e-4f);
		t.advance(1f, anchor, false);
		// After the delay the position moves toward the anchor at the origin, from -50 to -40,
		// while strength keeps falling.
		assertEquals(-40f, t.getPosition().x, 1e-4f);
		assertEquals(0.2f, t.getStrength(), 1e-4f);
		assertFalse(t.isComplete());
		t.advance(1f, anchor, false);
		// Three seconds in, the pull is complete and strength has reached zero.
		assertTrue(t.isComplete());
		assertEquals(0f, t.getStrength(), 1e-4f);
	}
}
