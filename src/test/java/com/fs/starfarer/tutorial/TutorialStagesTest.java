package com.fs.starfarer.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Billboard;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.hud.HudMarkersTest;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.map.BattleMapTest;
import com.fs.starfarer.combat.map.MapPlugin;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.loading.FighterWingSpecStore;
import com.fs.starfarer.loading.ResourceLoaderState;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.tutorial.combat.FinalStage;
import com.fs.starfarer.tutorial.combat.LiveFireStage;
import com.fs.starfarer.tutorial.combat.NavBuoyStage;
import com.fs.starfarer.tutorial.combat.ShieldOverloadStage;
import com.fs.starfarer.tutorial.combat.ShieldsUpAI;
import com.fs.starfarer.tutorial.fleet.CommRelayStage;
import com.fs.starfarer.tutorial.fleet.ReinforcementStage;
import com.fs.starfarer.tutorial.fleet.TransferCommandStage;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class TutorialStagesTest {

	/**
	 * The engine and player ship, rebuilt before every test by scene.
	 */
	CombatEngine engine;
	Ship player;

	@BeforeEach
	public void scene() throws Exception {
		engine = new CombatEngine();
		// Makes this engine the shared instance, so code that looks the engine up through
		// CombatEngine finds this one.
		CombatEngine.setInstance(engine);
		player = new Ship(ShipAPI.HullSize.FRIGATE, 0, 50f, 200f);
		player.getLocation().set(300, 300);
		// A non-zero velocity, so tests can check that stages set their own.
		player.getVelocity().set(0, 200);
		engine.setPlayerShip(player);
		engine.addObject(player);
		// A leftover object, so the live-fire test can check that its stage clears the scene.
		engine.addObject(new Billboard(new Vector2f(), "old"));
		engine.executeAdds();
		HudMarkersTest.objective("nav_buoy", 0, 0);
		HudMarkersTest.objective("comm_relay", 0, 0);
		for (String id : new String[] {"lasher_tutorial", "tempest_tutorial", "hammerhead_tutorial",
				"gemini_tutorial"}) {
			SpecStore.putSpec(HullVariantSpec.class, id, new HullVariantSpec(id, new ShipHullSpec(id, 5)));
		}
		// Registers the wing only when it is absent, because setup runs again before every test.
		if (!FighterWingSpecStore.contains("dagger_wing")) FighterWingSpecStore.register("dagger_wing", new FighterWingSpec());
	}

	/**
	 * Advances in 0.1 s ticks until at least seconds have passed; t is summed in float, so a
	 * duration can take one tick more or fewer than seconds / 0.1.
	 */
	static void run(CombatTutorial tutorial, float seconds) {
		for (float t = 0; t < seconds; t += 0.1f) tutorial.advance(0.1f);
	}

	@Test
	public void liveFireEndsSomeTimeAfterTheFrigatesKill() {
		CombatTutorial tutorial = new CombatTutorial(engine, new LiveFireStage(), new NavBuoyStage());
		run(tutorial, 1f);
		// The stage spawns the frigate as side 1's first deployed ship, 650 units up the y axis.
		Ship frigate = engine.getFleetManager(1).getDeployed().get(0).getShip();
		assertEquals(new Vector2f(0, 650), frigate.getLocation());
		// A base max speed of 100 reads back as 60, so the stage scales the frigate's speed to
		// 60%.
		frigate.getStats().getMaxSpeed().setBaseValue(100f);
		assertEquals(60f, frigate.getMaxSpeed(), 1e-4);
		assertEquals(new Vector2f(0, 0), player.getVelocity());
		// Only the player and the frigate are left; the "old" billboard is gone.
		assertEquals(2, engine.getObjects().getAll().size(), "the stage was cleared: player and frigate");
		assertTrue(tutorial.getCurrentStage() instanceof LiveFireStage);

		// Negative hitpoints count as a kill.
		frigate.setHitpoints(-5f);
		run(tutorial, 1f);
		assertTrue(tutorial.getCurrentStage() instanceof LiveFireStage, "not done on the kill");
		// By 2.2 s after the kill the stage has posted "Great work!" and handed over to the next
		// stage.
		run(tutorial, 1.2f);
		assertTrue(tutorial.getMessages().contains("Great work!"));
		assertTrue(tutorial.getCurrentStage() instanceof NavBuoyStage);
		assertEquals(3, tutorial.getMessages().size());
		assertFalse(tutorial.isFinished());
	}

	@Test
	public void navBuoyEndsAfterTheBuoyIsCaptured() {
		CombatTutorial tutorial = new CombatTutorial(engine, new NavBuoyStage());
		run(tutorial, 3f);
		// After three seconds the stage has placed the buoy at (0, 1000), slowed the player to (0,
		// 50) and moved the billboard to (-400, 850).
		BattleObjective buoy = engine.getObjects().getList(BattleObjective.class).get(0);
		assertEquals(new Vector2f(0, 1000), buoy.getLocation());
		assertEquals(new Vector2f(0, 50), player.getVelocity());
		assertEquals(new Vector2f(-400, 850), engine.getObjects().getList(Billboard.class).get(0).getLocation());
		assertFalse(tutorial.isFinished(), "not done before the capture");
		// Side 0, the player's side, takes the buoy.
		buoy.setOwner(0);
		run(tutorial, 2.2f);
		assertTrue(tutorial.isFinished());
	}

	@Test
	public void shieldOverloadIsExtendedOnceAndTheStageEndsAfterTheKill() {
		CombatTutorial tutorial = new CombatTutorial(engine, new ShieldOverloadStage());
		run(tutorial, 0.5f);
		Ship enemy = engine.getFleetManager(1).getDeployed().get(0).getShip();
		assertTrue(enemy.getAI() instanceof ShieldsUpAI);
		// A base dissipation of 100 reads back as 25, so the stage cuts the enemy's dissipation to
		// a quarter.
		enemy.getMutableStats().getFluxDissipation().setBaseValue(100f);
		assertEquals(25f, enemy.getMutableStats().getFluxDissipation().getModifiedValue(), 1e-4);
		assertEquals(0f, enemy.getFluxTracker().getOverloadTimeRemaining());

		enemy.getAI().advance(0.1f);
		assertTrue(enemy.getShield().isOn(), "the drill opponent keeps its shields up");
		// High flux with the shield dropped; after four seconds the enemy is overloaded with
		// exactly 10 s left.
		enemy.setCurrFlux(950f);
		enemy.getShield().setOn(false);
		run(tutorial, 4f);
		assertEquals(10f, enemy.getFluxTracker().getOverloadTimeRemaining());
		// While overloaded, the AI no longer raises the shield.
		enemy.getAI().advance(0.1f);
		assertTrue(enemy.getShield().isOff(), "but not while overloaded");
		Billboard hint = engine.getObjects().getList(Billboard.class).get(0);
		assertTrue(hint.getText().startsWith("Press 1"));
		assertEquals(2, tutorial.getMessages().size(), tutorial.getMessages().toString());
		assertTrue(tutorial.getMessages().get(1).startsWith("Notice that the enemy ship is now overloaded"));

		// The kill ends the stage within 2.2 s.
		enemy.setHitpoints(0f);
		run(tutorial, 2.2f);
		assertTrue(tutorial.isFinished());
	}

	@Test
	public void fleetStagesFinishAfterTheirConditions() {
		CombatTutorial tutorial = new CombatTutorial(engine, new CommRelayStage(), new ReinforcementStage(), new TransferCommandStage());
		// The test supplies the relay itself.
		BattleObjective relay = new BattleObjective("comm_relay", new Vector2f(), null);
		engine.addObject(relay);
		engine.executeAdds();
		// Only the first stage's opening message so far.
		run(tutorial, 1f);
		assertEquals(1, tutorial.getMessages().size());
		// Ordering a capture of the relay brings up the second message.
		engine.getFleetManager(0).getTaskManager(false).createTask(CombatTask.CombatTaskType.CAPTURE, relay);
		run(tutorial, 0.5f);
		assertTrue(tutorial.getMessages().get(1).startsWith("You can press TAB to open and close the map, and SPACE to pause"));
		// Capturing the relay is not enough on its own: the stage ends between 1.5 and 2.5 s after
		// the capture.
		relay.setOwner(0);
		run(tutorial, 1.5f);
		assertTrue(tutorial.getCurrentStage() instanceof CommRelayStage, "not done before its two seconds");
		run(tutorial, 1f);
		assertTrue(tutorial.getCurrentStage() instanceof ReinforcementStage);

		// Pauses the engine; the next checks show the reinforcement stage leaving it paused until
		// its condition is met.
		engine.setPaused(true);
		// The hammerhead and the two dagger wings are deployed, but this is not enough to complete
		// the stage.
		for (String id : new String[] {"hammerhead_tutorial", "dagger_wing", "dagger_wing"}) {
			engine.getFleetManager(0).spawnShipOrWing(id, new Vector2f(), 90f);
		}
		run(tutorial, 1f);
		assertTrue(engine.isPaused(), "not complete before the gemini is deployed");
		engine.getFleetManager(0).spawnShipOrWing("gemini_tutorial", new Vector2f(), 90f);
		// Once the gemini is deployed, within 10.5 s the engine is unpaused and the transfer stage
		// is current.
		run(tutorial, 10.5f);
		assertFalse(engine.isPaused());
		assertTrue(tutorial.getCurrentStage() instanceof TransferCommandStage);

		// Taking command of the gemini hull completes the last stage and posts the
		// "Congratulations" message.
		player.setHullId("gemini");
		run(tutorial, 5.5f);
		assertTrue(tutorial.getMessages().get(tutorial.getMessages().size() - 1).startsWith("Congratulations"));
		assertTrue(tutorial.isFinished());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void finalStageSetsUpFreeFlight() throws Exception {
		BattleMap map = new BattleMap();
		// The map is set before the stage runs, because the stage adds its asteroid plugin to it.
		engine.setCombatMap(map);
		CombatTutorial tutorial = new CombatTutorial(engine, new FinalStage());
		// A single tick sets up free flight and ends the tutorial.
		tutorial.advance(0.1f);
		assertTrue(tutorial.isFinished());
		assertEquals(new Vector2f(0, 50), player.getVelocity());
		assertEquals(new Vector2f(0, 0), player.getLocation());
		assertEquals(3, engine.getObjects().getList(Billboard.class).size());
		assertEquals(1, tutorial.getMessages().size());
		// The plugin list is private, so it is read by reflection; the first plugin is the
		// asteroid field the stage added.
		Field field = BattleMap.class.getDeclaredField("plugins");
		field.setAccessible(true);
		MapPlugin asteroids = ((List<MapPlugin>) field.get(map)).get(0);
		assertEquals(200, BattleMapTest.field(asteroids, "count"));
		assertSame(map, BattleMapTest.field(asteroids, "map"));
		// After executeAdds the engine holds the 200 asteroids.
		engine.executeAdds();
		assertEquals(200, engine.getObjects().getList(Asteroid.class).size());
	}

	@Test
	public void combatTutorialRunsToItsEndByTheShipsAI() {
		// Loads real resources, then replaces the scene's engine with a fresh shared instance.
		new ResourceLoaderState().enter();
		CombatEngine.destroyInstance();
		engine = CombatEngine.getInstance();
		engine.setCombatMap(new BattleMap());
		// The player's ship is spawned from the tutorial_ship id and left to its own AI.
		engine.setPlayerShip(engine.getFleetManager(0).spawnShipOrWing("tutorial_ship", new Vector2f(), 90f));
		engine.executeAdds();
		CombatTutorial tutorial = new CombatTutorial(engine, new NavBuoyStage(), new LiveFireStage(), new ShieldOverloadStage(), new FinalStage());
		// At most 3600 frames, one minute at 60 frames per second, stopping as soon as the
		// tutorial finishes; the engine advances before the tutorial in each frame.
		for (int frame = 0; frame < 60 * 60 && !tutorial.isFinished(); frame++) {
			engine.advance(1 / 60f);
			tutorial.advance(1 / 60f);
		}
		assertTrue(tutorial.isFinished(), tutorial.getMessages().toString());
		// Seven messages: one for each stage, the buoy and frigate hints, and the overload notice.
		assertEquals(7, tutorial.getMessages().size(), "each stage's message, the buoy's and the frigate's hints, the overload");
		assertTrue(tutorial.getMessages().get(5).startsWith("Notice that the enemy ship is now overloaded"));
		assertTrue(engine.getShips().contains(engine.getPlayerShip()), "the player's ship won its fights");
	}
}
