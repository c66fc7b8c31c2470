/*
 * Checks BattleMission against mission scripts compiled at run time. writeMission loads the
 * shipped resources, writes two MissionDefinition sources under data/missions, and registers the
 * test's own variants, wing and objective in SpecStore. Each test then builds a mission from the
 * script path. The tests go from what the script records, through load() building a new
 * CombatEngine, to the title screen starting a mission into CombatState. They share the static
 * SpecStore and the CombatEngine and AppDriver singletons, and removeMission deletes the written
 * files.
 */
package com.fs.starfarer.title.mission;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.CombatState;
import com.fs.starfarer.combat.ai.BasicShipAI;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.triggers.DefeatOnShipLossTrigger;
import com.fs.starfarer.loading.ResourceLoaderState;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.vector.Vector2f;

/**
 * The mission script is written under data/missions in the game folder (the working directory)
 * and compiled by Janino through ScriptStore; it is removed afterwards.
 */
public class BattleMissionTest {

	private static final File MISSION = new File("data/missions/missiontest");
	private static final String SCRIPT = "data/missions/missiontest/MissionDefinition.java";
	private static final File SHIELD_MISSION = new File("data/missions/shieldtest");

	@BeforeAll
	public static void writeMission() throws Exception {
		// the shipped ships, before the test's own specs
		new ResourceLoaderState().enter();
		MISSION.mkdirs();
		// The script calls most of the mission API once. The Watcher's init adds the string
		// "watcher ready" to the engine's objects, which loadBuildsTheEngine looks for to prove
		// the plugin was initialised. The package matches the folder the source is written to.
		String source = "package data.missions.missiontest;\n"
				+ "import com.fs.starfarer.api.combat.*;\n"
				+ "import com.fs.starfarer.api.fleet.*;\n"
				+ "import com.fs.starfarer.api.mission.*;\n"
				+ "import java.util.List;\n"
				+ "public class MissionDefinition implements MissionDefinitionPlugin {\n"
				+ "  public static class Watcher implements EveryFrameCombatPlugin {\n"
				+ "    public void init(CombatEngineAPI engine) { engine.addObject(\"watcher ready\"); }\n"
				+ "    public void advance(float amount, List events) {}\n"
				+ "    public void processInputPreCoreControls(float amount, List events) {}\n"
				+ "    public void renderInWorldCoords(ViewportAPI viewport) {}\n"
				+ "    public void renderInUICoords(ViewportAPI viewport) {}\n"
				+ "  }\n"
				+ "  public void defineMission(MissionDefinitionAPI api) {\n"
				+ "    api.initFleet(FleetSide.PLAYER, \"ISS\", FleetGoal.ATTACK, true, 5);\n"
				+ "    api.initFleet(FleetSide.ENEMY, \"KSV\", FleetGoal.ESCAPE, false, 3, 7);\n"
				+ "    api.setFleetTagline(FleetSide.PLAYER, \"Patrol group\");\n"
				+ "    api.addBriefingItem(\"Hold the buoy\");\n"
				+ "    api.addToFleet(FleetSide.PLAYER, \"picket_mt\", FleetMemberType.SHIP, false);\n"
				+ "    api.addToFleet(FleetSide.PLAYER, \"scout_mt\", FleetMemberType.SHIP, \"Flag One\", true);\n"
				+ "    api.addToFleet(FleetSide.ENEMY, \"picket_mt\", FleetMemberType.SHIP, true);\n"
				+ "    api.defeatOnShipLoss(\"Flag One\");\n"
				+ "    api.initMap(4000f, 3000f, 100f, 100f);\n"
				+ "    api.addObjective(500f, 0f, \"buoy_mt\");\n"
				+ "    api.addPlanet(-300f, 200f, 150f, \"barren\", 40f);\n"
				+ "    api.addNebula(100f, -200f, 350f);\n"
				+ "    api.addAsteroidField(0f, 0f, 1000f, 400f, 10f, 20f, 15);\n"
				+ "    api.addRingAsteroids(0f, 0f, 800f, 800f, 300f, 400f, 30);\n"
				+ "    api.addPlugin(new Watcher());\n"
				+ "    api.setBackgroundSpriteName(\"graphics/backgrounds/mt.jpg\");\n"
				+ "    api.setAIWantsToFight(true);\n"
				+ "  }\n"
				+ "}\n";
		Files.write(new File(MISSION, "MissionDefinition.java").toPath(), source.getBytes(StandardCharsets.UTF_8));
		SHIELD_MISSION.mkdirs();
		// The shield mission uses the variants scout_a and escort_b, which are not registered
		// here, and sets both sides to attack. The shield test starts it with key 2.
		Files.write(new File(SHIELD_MISSION, "MissionDefinition.java").toPath(), ("package data.missions.shieldtest;\n"
				+ "import com.fs.starfarer.api.fleet.*;\n"
				+ "import com.fs.starfarer.api.mission.*;\n"
				+ "public class MissionDefinition implements MissionDefinitionPlugin {\n"
				+ "  public void defineMission(MissionDefinitionAPI api) {\n"
				+ "    api.initFleet(FleetSide.PLAYER, \"ISS\", FleetGoal.ATTACK, true, 5);\n"
				+ "    api.initFleet(FleetSide.ENEMY, \"KSV\", FleetGoal.ATTACK, true, 5);\n"
				+ "    api.addToFleet(FleetSide.PLAYER, \"scout_a\", FleetMemberType.SHIP, false);\n"
				+ "    api.addToFleet(FleetSide.ENEMY, \"escort_b\", FleetMemberType.SHIP, false);\n"
				+ "    api.initMap(2000f, 2000f, 100f, 100f);\n"
				+ "  }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));

		// The second argument is the hull's fleet-point cost, picket 4 and scout 6, as
		// getFleetPointCost and the fleet strengths below show.
		SpecStore.putSpec(HullVariantSpec.class, "picket_mt", new HullVariantSpec("picket_mt", new ShipHullSpec("picket", 4)));
		SpecStore.putSpec(HullVariantSpec.class, "scout_mt", new HullVariantSpec("scout_mt", new ShipHullSpec("scout", 6)));
		FighterWingSpec wing = new FighterWingSpec();
		wing.setFleetPoints(9);
		SpecStore.putSpec(FighterWingSpec.class, "wing_mt", wing);
		// All seven required keys are present, with empty strings where a value is not needed to
		// place the objective.
		SpecStore.putSpec(BattleObjectiveSpec.class, "buoy_mt", new BattleObjectiveSpec("buoy_mt", new JSONObject(
				"{name:'Buoy', icon:'', sprite:'', spriteScale:1, captureTime:5, battleSizeFractionBonus:0, effectClass:''}")));
	}

	@AfterAll
	public static void removeMission() {
		// Folders are deleted innermost first. File.delete leaves a folder that still holds
		// anything, so data and data/missions go only if nothing else is in them.
		for (File f : MISSION.listFiles()) f.delete();
		MISSION.delete();
		new File(SHIELD_MISSION, "MissionDefinition.java").delete();
		SHIELD_MISSION.delete();
		MISSION.getParentFile().delete();
		new File("data").delete();
	}

	private static BattleMission define() {
		// The BattleMission constructor runs the script, so a mission read right after define()
		// already holds what defineMission set.
		MissionSpec spec = new MissionSpec("missiontest");
		spec.setScriptPath(SCRIPT);
		return new BattleMission(spec);
	}

	@Test
	public void scriptRecordsTheMission() {
		BattleMission mission = define();

		List<FleetMember> player = mission.getFleet(FleetSide.PLAYER).getMembers();
		assertEquals(2, player.size());
		// The member added without a name gets one that starts with the fleet prefix ISS.
		assertTrue(player.get(0).getShipName().startsWith("ISS "));
		assertEquals("Flag One", player.get(1).getShipName());
		assertEquals("scout_mt", player.get(1).getSpecId());
		// Owner and side are 0 for the player and 1 for the enemy.
		assertEquals(0, player.get(1).getOwner());
		assertSame(player.get(1), mission.getPlayerFlagship());
		assertEquals(1, mission.getFleet(FleetSide.ENEMY).getSide());
		assertEquals(1, mission.getFleet(FleetSide.ENEMY).getMembers().get(0).getOwner());
		assertEquals("Patrol group", mission.getTagline(FleetSide.PLAYER));
		// The enemy's tagline was never set, so the placeholder text remains.
		assertEquals("Use setFleetTagline() to set this string", mission.getTagline(FleetSide.ENEMY));
		assertEquals(FleetGoal.ESCAPE, mission.getGoal(FleetSide.ENEMY));
		assertNotNull(mission.getDefaultCommander(FleetSide.ENEMY));
		assertEquals("[Hold the buoy]", mission.getBriefingItems().toString());
		assertTrue(mission.getCombatTriggers().get(0) instanceof DefeatOnShipLossTrigger);

		// initMap's width and height span the map around the origin.
		BattleMap map = mission.getMap();
		// A map of 4000 by 3000 gives x from -2000 to 2000 and y from -1500 to 1500.
		assertEquals(-2000f, map.getMinX());
		assertEquals(2000f, map.getMaxX());
		assertEquals(-1500f, map.getMinY());
		assertEquals(1500f, map.getMaxY());

		// Costs come from the registered specs: 6 for the scout variant's hull and 9 for the wing.
		assertEquals(6, mission.getFleetPointCost("scout_mt"));
		assertEquals(9, mission.getFleetPointCost("wing_mt"));
	}

	@Test
	public void membersResolveTheirIdsAndFleetStrengthsCountTheirPoints() {
		BattleMission mission = define();
		// The wing joins the enemy, while the misspelt scout_tm is refused with that exact message
		// and adds nothing.
		mission.addToFleet(FleetSide.ENEMY, "wing_mt", FleetMemberType.FIGHTER_WING, false);
		RuntimeException refused = assertThrows(RuntimeException.class,
				() -> mission.addToFleet(FleetSide.ENEMY, "scout_tm", FleetMemberType.SHIP, false));
		assertEquals("Variant [scout_tm] not found", refused.getMessage());
		mission.load();
		// Strength sums fleet points. The player has picket 4 + scout 6 = 10 and the enemy has
		// picket 4 + wing 9 = 13, which also shows the refused id was not added.
		assertEquals(10f, CombatEngine.getInstance().getFleetStrength(0));
		assertEquals(13f, CombatEngine.getInstance().getFleetStrength(1));
		// The member's hull is resolved from its variant id, so scout_mt gives scout.
		assertEquals("scout", mission.getFleet(FleetSide.PLAYER).getMembers().get(1).getHullSpec().getHullId());
	}

	@Test
	public void loadBuildsTheEngine() {
		CombatEngine before = CombatEngine.getInstance();
		BattleMission mission = define();
		mission.load();
		CombatEngine engine = CombatEngine.getInstance();
		// load() replaces the CombatEngine instance rather than reusing it.
		assertNotSame(before, engine);

		// The spec names no background, so the script's stays.
		assertEquals("graphics/backgrounds/mt.jpg", engine.getBackgroundSprite());
		assertSame(mission.getMap(), engine.getCombatMap());
		assertEquals(2048f, engine.getPlanetBgWidth());

		// The map's queued work is carried out: objective, planet, cloud, and the plugin's init.
		List<BattleObjective> objectives = engine.getObjects().getList(BattleObjective.class);
		// Each queued item matches its script call: the objective at x 500, one planet, and the
		// nebula's radius of 350.
		assertEquals(1, objectives.size());
		assertEquals(500f, objectives.get(0).getLocation().x);
		assertEquals(1, engine.getObjects().getList(Planet.class).size());
		assertEquals(350f, engine.getCloudSystem().getRadii().get(0));
		// This object is found only if the Watcher's init ran against this engine.
		assertTrue(engine.getObjects().getAll().contains("watcher ready"));
		assertEquals(1, mission.getMap().getLayers().size());

		CombatFleetManager player = engine.getFleetManager(0);
		CombatFleetManager enemy = engine.getFleetManager(1);
		assertEquals(FleetGoal.ATTACK, player.getGoal());
		// Before deployment the player's whole fleet sits in reserve, and so does the enemy's one
		// picket.
		assertEquals(mission.getFleet(FleetSide.PLAYER).getMembers(), player.getReserves());
		assertEquals(1, enemy.getReserves().size());
		// setAIWantsToFight(true) makes the AI of both sides willing to engage.
		assertTrue(player.isAIWillingToEngage());
		assertTrue(enemy.isAIWillingToEngage());
		assertFalse(player.getAdmiralAI().isAutonomous());
		assertTrue(enemy.getAdmiralAI().isAutonomous());
		// The command points follow initFleet: the player's 5, and for the enemy 3 in the false
		// task manager and 7 in the true one, from its 3, 7.
		assertEquals(5f, player.getTaskManager(true).getCommandPointsStat().getModifiedValue());
		assertEquals(3f, enemy.getTaskManager(false).getCommandPointsStat().getModifiedValue());
		assertEquals(7f, enemy.getTaskManager(true).getCommandPointsStat().getModifiedValue());
		// The mission's triggers, including the defeat-on-loss one, are handed to the engine.
		assertEquals(mission.getCombatTriggers(), engine.getTriggers());
	}

	@Test
	public void titleStartsTheMissionIntoTheCombatState() {
		// The combat state is registered with AppDriver before the title starts a mission, and its
		// enter() is called by hand.
		CombatState combat = new CombatState();
		AppDriver.getInstance().addState(combat);
		TitleScreenState title = new TitleScreenState();
		title.enter();
		// Missions are listed with their start key, and missiontest comes first, so KEY_1 starts
		// it.
		assertEquals("1  missiontest", title.getStartLines().get(0));
		title.startByKey(Keyboard.KEY_1);
		combat.enter();

		CombatEngine engine = CombatEngine.getInstance();
		// enter() deploys both player ships and empties the reserves. With the enemy's picket,
		// that makes three ships.
		assertEquals(2, engine.getFleetManager(0).getDeployed().size());
		assertTrue(engine.getFleetManager(0).getReserves().isEmpty());
		assertEquals(3, engine.getShips().size());
		Ship enemy = engine.getFleetManager(1).getDeployed().get(0).getShip();
		// The enemy enters at the top edge, at y 1500 from the map's max Y and x 0. It faces 270,
		// the reverse of the player ships' 90.
		assertEquals(new Vector2f(0, 1500), enemy.getLocation(), "at the top edge, the map's middle");
		assertEquals(270f, enemy.getFacing());
		assertTrue(enemy.getAI() instanceof BasicShipAI);
		assertEquals(90f, engine.getFleetManager(0).getDeployed().get(0).getShip().getFacing());
	}

	@Test
	public void shieldsRaisedInTheBattleTakeHitsAsFlux() {
		// This test advances frames, so it needs the GL display. The title is also registered with
		// AppDriver here.
		GLTestDisplay.ensure();
		CombatState combat = new CombatState();
		AppDriver.getInstance().addState(combat);
		TitleScreenState title = new TitleScreenState();
		AppDriver.getInstance().addState(title);
		title.enter();
		title.startByKey(Keyboard.KEY_2);
		combat.enter();
		float flux = 0f;
		// Runs at most 30 × 60 frames of 1/60 s, or 30 s of battle, and stops at the first frame
		// where a ship with its shield up has flux.
		for (int frame = 0; frame < 30 * 60 && flux == 0f; frame++) {
			combat.advance(1 / 60f);
			for (Ship ship : CombatEngine.getInstance().getShips()) {
				if (ship.isShieldOn()) flux = Math.max(flux, ship.getCurrFlux());
			}
		}
		assertTrue(flux > 0f, "weapons cost no flux here: only hits on raised shields make it");
	}
}
