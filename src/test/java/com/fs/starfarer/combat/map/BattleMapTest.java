/*
 * Exercises BattleMap against a live CombatEngine. The tests cover bounds arithmetic and clamping,
 * and setup queued on the map (objectives, clouds, planets, plugins, layers) that reaches the
 * engine only when setCombatMap installs the map. They also cover the per-frame advance that
 * expires far-off hulks and pushes edge ships inward, and the call order an EveryFrameCombatPlugin
 * sees when wrapped as a map layer. Every test starts from a fresh engine, registered as the
 * global instance, and a fresh map.
 */
package com.fs.starfarer.combat.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.combat.hud.HudMarkersTest;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.PlanetSpec;
import com.fs.starfarer.title.mission.BattleMission;
import com.fs.starfarer.util.InputTypes;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class BattleMapTest {

	CombatEngine engine;
	BattleMap map;

	/**
	 * Runs before each test, so neither the global engine instance nor queued map state carries
	 * over between tests.
	 */
	@BeforeEach
	public void engine() {
		engine = new CombatEngine();
		CombatEngine.setInstance(engine);
		map = new BattleMap();
	}

	/**
	 * Reads a private field by reflection. getDeclaredField finds only fields declared on the
	 * object's own class, not inherited ones. Used to check which map a plugin was handed.
	 */
	public static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Adds a frigate with base acceleration 40 at the given point. executeAdds is called straight
	 * after addObject so the ship is in the engine's object lists before the test goes on.
	 */
	Ship ship(float x, float y) {
		Ship ship = new Ship(ShipAPI.HullSize.FRIGATE, 0, 50f, 100f);
		ship.getStats().getAcceleration().setBaseValue(40f);
		ship.getLocation().set(x, y);
		engine.addObject(ship);
		engine.executeAdds();
		return ship;
	}

	@Test
	public void boundsAndClamping() {
		// Bounds span -1000..1000 in x and -500..500 in y, giving width 2000 and height 1000. The
		// corner point (1000, -500) counts as inside, while x 1001 is outside.
		map.setBounds(-1000, 1000, -500, 500);
		assertEquals(2000f, map.getWidth());
		assertEquals(1000f, map.getHeight());
		assertTrue(map.isInsideBounds(new Vector2f(1000, -500)));
		assertFalse(map.isInsideBounds(new Vector2f(1001, 0)));
		// A ship at x 1100 is 100 past the right edge. It is outside with no margin, but not
		// outside with a margin of 150.
		Ship ship = ship(1100, 0);
		assertTrue(map.isOutsideBounds(ship));
		assertFalse(map.isOutsideBounds(ship, 150f));
		Vector2f loc = new Vector2f(-2000, 2000);
		// The expected (-900, 550) pins the clamp: x ends 100 inside the left edge, and y ends 50
		// beyond the top edge of 500.
		map.clampToBounds(loc, 400, 100);
		assertEquals(new Vector2f(-900, 550), loc);
	}

	@Test
	public void queuedSetupIsCarriedOutByApplyPending() throws Exception {
		// The helper registers the "nav_buoy" objective spec, and the "barren" planet spec is
		// stored, so the queued objective and planet can be built later.
		HudMarkersTest.objective("nav_buoy", 0, 0);
		SpecStore.putSpec(PlanetSpec.class, "barren", new PlanetSpec("barren", "graphics/fx/circle64.png", Color.gray));
		final List<BattleMap> initialised = new ArrayList<BattleMap>();
		map.addObjective(100, 200, "nav_buoy", BattleObjectiveAPI.Importance.NORMAL);
		map.addCloud(50, 50, 300);
		map.addPlanet(-500, 0, "barren", 200, 0, true);
		MapPlugin plugin = new MapPlugin(true);
		map.addPlugin(plugin);
		map.addLayer(new MapLayer() {
			public void init(BattleMap m) {
				initialised.add(m);
			}
			public void advance(float amount, InputTypes.InputEventList events) {
			}
		});
		// Until the map is installed, nothing queued on it has reached the engine.
		assertTrue(engine.getObjects().getAll().isEmpty());

		// Installing the map carries out every queued step. The objective sits at (100, 200), the
		// planet is a background planet of radius 200, and the cloud system holds radius 300. The
		// plugin's map field holds this map, and the layer's init ran once.
		engine.setCombatMap(map);
		BattleObjective objective = engine.getObjects().getList(BattleObjective.class).get(0);
		assertEquals(new Vector2f(100, 200), objective.getLocation());
		Planet planet = engine.getObjects().getList(Planet.class).get(0);
		assertTrue(planet.isBackgroundPlanet());
		assertEquals(200f, planet.getRadius());
		assertEquals(300f, engine.getCloudSystem().getRadii().get(0));
		assertSame(map, field(plugin, "map"));
		assertEquals(1, initialised.size());
	}

	@Test
	public void advanceExpiresStrayHulksAndPushesShipsBackTowardTheCentre() {
		// The map spans 0..4000 by 0..2000. nearEdge sits 100 from the left edge, free ignores
		// bounds, and inside is at the centre. The two hulks sit 700 and 600 beyond the left edge.
		map.setBounds(0, 4000, 0, 2000);
		final List<Ship> told = new ArrayList<Ship>();
		map.addBoundsListener(new BattleMap.MapBoundsListener() {
			public void shipReachedMapBounds(Ship ship) {
				told.add(ship);
			}
		});
		Ship nearEdge = ship(100, 1000);
		Ship free = ship(100, 500);
		free.setIgnoresMapBounds(true);
		Ship inside = ship(2000, 1000);
		Ship strayHulk = ship(-700, 1000);
		strayHulk.setHulk(true);
		Ship nearHulk = ship(-600, 1000);
		nearHulk.setHulk(true);

		// While the engine is paused, advance must not notify the bounds listener.
		engine.setPaused(true);
		map.advance(0.1f, new InputTypes.InputEventList());
		assertTrue(told.isEmpty());
		engine.setPaused(false);
		// Once unpaused, the hulk 700 out expires but the one 600 out does not. nearEdge gets
		// velocity (10, 0), toward the centre, while free and inside stay still. The listener
		// hears once, about nearEdge only.
		map.advance(0.1f, new InputTypes.InputEventList());
		assertTrue(strayHulk.isExpired());
		assertFalse(nearHulk.isExpired());
		assertEquals(10f, nearEdge.getVelocity().x, 1e-3);
		assertEquals(0f, nearEdge.getVelocity().y, 1e-3);
		assertEquals(0f, free.getVelocity().length());
		assertEquals(0f, inside.getVelocity().length());
		assertEquals(1, told.size());
		assertSame(nearEdge, told.get(0));
	}

	@Test
	public void pluginLayersGetViewportAndInput() {
		final List<String> calls = new ArrayList<String>();
		// Records each plugin callback in order. The input callback clears the list it receives.
		BattleMission.PluginTrigger trigger = new BattleMission.PluginTrigger(new EveryFrameCombatPlugin() {
			public void init(CombatEngineAPI e) {
				calls.add("init");
			}
			public void advance(float amount, List events) {
				calls.add("advance " + events.size());
			}
			public void processInputPreCoreControls(float amount, List events) {
				calls.add("input " + events.size());
				events.clear();
			}
			public void renderInWorldCoords(ViewportAPI viewport) {
				calls.add("world");
			}
			public void renderInUICoords(ViewportAPI viewport) {
				calls.add("ui");
			}
		});
		map.addLayer(trigger);
		engine.setCombatMap(map);
		CombatViewport viewport = new CombatViewport(0, 0, 100, 100);
		map.initViewport(viewport);
		map.renderViewport(viewport);
		InputTypes.InputEventList events = new InputTypes.InputEventList();
		events.add(null);
		map.processInput(0.1f, events);
		map.advance(0.1f, events);
		// In the expected order, the UI render comes before the world render. The plugin's advance
		// still sees one event even though its input callback cleared the list it was given.
		assertEquals("[init, ui, world, input 1, advance 1]", calls.toString());
	}
}
