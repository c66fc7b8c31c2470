/*
 * Creates, saves, loads, lists and deletes campaign games, and builds the XStream serializer that
 * turns the campaign engine into XML. newGame builds a fresh engine, runs the sector generators,
 * loads the economy, can run a simulated time pass, equips the player fleet and then hands off to
 * saveGame. loadGame reads a save directory back into a new engine and primes it before play. Each
 * save directory holds a descriptor.xml summary plus the campaign data as campaign.xml or
 * campaign.zip; these are written to .inprogress files first and then swapped in, with the
 * previous files kept as .bak. createSaveSerializer caches one serializer for the current save
 * version in a static field, and its alias table fixes the XML names that saves depend on, while
 * enabled mod plugins are called at fixed points around new game, save and load.
 */
package com.fs.starfarer.campaign.save;

import com.fs.graphics.LayeredRenderable;
import com.fs.graphics.LayeredRenderer;
import com.fs.graphics.Sprite;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.anim.Animation;
import com.fs.graphics.anim.BaseAnimation;
import com.fs.graphics.particle.DynamicParticleGroup;
import com.fs.graphics.particle.GenericTextureParticle;
import com.fs.graphics.util.Fader;
import com.fs.graphics.util.GLListManager;
import com.fs.starfarer.audio.MusicManager;
import com.fs.starfarer.audio.SoundManager;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.InteractionDialogImageVisual;
import com.fs.starfarer.api.ModPlugin;
import com.fs.starfarer.api.Script;
import com.fs.starfarer.api.campaign.CampaignEngineLayers;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.SectorGenProgress;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.api.campaign.SectorProcGenPlugin;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.RelationshipAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.MutableStatWithTempMods;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;
import com.fs.starfarer.api.impl.campaign.CoreLifecyclePluginImpl;
import com.fs.starfarer.api.impl.campaign.SupplyCacheEntityPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.DropGroupRow;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;
import com.fs.starfarer.api.impl.campaign.submarkets.MilitarySubmarketPlugin;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;
import com.fs.starfarer.api.loading.FormationType;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponGroupType;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.MutableValue;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import com.fs.starfarer.campaign.ActionIndicator;
import com.fs.starfarer.campaign.BackgroundAndStars;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.BaseLocation;
import com.fs.starfarer.campaign.BuffManager;
import com.fs.starfarer.campaign.CampaignAsteroid;
import com.fs.starfarer.campaign.CampaignClock;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.CampaignHelpManager;
import com.fs.starfarer.campaign.CampaignListener;
import com.fs.starfarer.campaign.CampaignOrbitalStation;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.campaign.CampaignState;
import com.fs.starfarer.campaign.CampaignTerrain;
import com.fs.starfarer.campaign.CampaignUIPersistentData;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.CircularFleetOrbit;
import com.fs.starfarer.campaign.CircularOrbit;
import com.fs.starfarer.campaign.CircularOrbitPointDown;
import com.fs.starfarer.campaign.CircularOrbitWithSpin;
import com.fs.starfarer.campaign.CommDirectory;
import com.fs.starfarer.campaign.CommDirectoryEntry;
import com.fs.starfarer.campaign.CustomCampaignEntity;
import com.fs.starfarer.campaign.DynamicRingBand;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.FactionManager;
import com.fs.starfarer.campaign.GenericPluginManager;
import com.fs.starfarer.campaign.Hyperspace;
import com.fs.starfarer.campaign.JumpPoint;
import com.fs.starfarer.campaign.MissionBoard;
import com.fs.starfarer.campaign.ModAndPluginData;
import com.fs.starfarer.campaign.NascentGravityWell;
import com.fs.starfarer.campaign.ParticleController;
import com.fs.starfarer.campaign.PlayerCharacterData;
import com.fs.starfarer.campaign.Relationship;
import com.fs.starfarer.campaign.RingBand;
import com.fs.starfarer.campaign.SensorContactIndicatorManager;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.campaign.ValueHistory;
import com.fs.starfarer.campaign.WarpingSpriteRenderer;
import com.fs.starfarer.campaign.accidents.AccidentManager;
import com.fs.starfarer.campaign.accidents.AccidentRisk;
import com.fs.starfarer.campaign.ai.AssignmentModule;
import com.fs.starfarer.campaign.ai.CampaignFleetAI;
import com.fs.starfarer.campaign.ai.ModularFleetAI;
import com.fs.starfarer.campaign.ai.NavigationModule;
import com.fs.starfarer.campaign.ai.StrategicModule;
import com.fs.starfarer.campaign.ai.TacticalModule;
import com.fs.starfarer.campaign.comms.CommMessage;
import com.fs.starfarer.campaign.econ.CommodityOnMarket;
import com.fs.starfarer.campaign.econ.DemandValueTracker;
import com.fs.starfarer.campaign.econ.Economy;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.campaign.econ.MarketCondition;
import com.fs.starfarer.campaign.econ.MarketDemand;
import com.fs.starfarer.campaign.econ.MarketDemandData;
import com.fs.starfarer.campaign.econ.PlanetConditionMarket;
import com.fs.starfarer.campaign.econ.PriceCalculator;
import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.campaign.econ.contract.Bid;
import com.fs.starfarer.campaign.econ.contract.CommodityFlow;
import com.fs.starfarer.campaign.econ.contract.Contract;
import com.fs.starfarer.campaign.econ.contract.iter.ContractEconomyStepper;
import com.fs.starfarer.campaign.econ.contract.iter.ContractsAndBidsTask;
import com.fs.starfarer.campaign.econ.contract.iter.MultiFrameTask;
import com.fs.starfarer.campaign.econ.reach.MainWorkTask;
import com.fs.starfarer.campaign.econ.reach.ReachEconomy;
import com.fs.starfarer.campaign.econ.EconomyLoader;
import com.fs.starfarer.campaign.events.CampaignEventManager;
import com.fs.starfarer.campaign.events.EventProbability;
import com.fs.starfarer.campaign.fleet.Battle;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.CampaignFleetMemberView;
import com.fs.starfarer.campaign.fleet.CampaignFleetView;
import com.fs.starfarer.campaign.fleet.CampaignFloatingText;
import com.fs.starfarer.campaign.fleet.CampaignShipEngineGlow;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.fleet.ContrailEngineV2;
import com.fs.starfarer.campaign.fleet.CrewComposition;
import com.fs.starfarer.campaign.fleet.FleetData;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.fleet.FleetMemberStatus;
import com.fs.starfarer.campaign.fleet.LogisticsModule;
import com.fs.starfarer.campaign.fleet.MutableFleetStats;
import com.fs.starfarer.campaign.fleet.MutableMarketStats;
import com.fs.starfarer.campaign.fleet.NoFuelDriftScript;
import com.fs.starfarer.campaign.fleet.RepairTracker;
import com.fs.starfarer.campaign.fleet.SmoothFacingModule;
import com.fs.starfarer.campaign.fleet.SmoothMovementModule;
import com.fs.starfarer.campaign.rules.Memory;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.campaign.util.CollectionItemView;
import com.fs.starfarer.campaign.util.CollectionView;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.ai.FighterWingFormation;
import com.fs.starfarer.combat.entities.ContrailEngine;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.coreui.map.MapFilter;
import com.fs.starfarer.coreui.refit.auto.SavedVariantData;
import com.fs.starfarer.launcher.LauncherPrefs;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.FleetCreationSpec;
import com.fs.starfarer.loading.SectorGeneratorRegistry;
import com.fs.starfarer.loading.FighterWingSpecStore;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.scripts.ScriptStore;
import com.fs.starfarer.loading.specs.AbilitySpec;
import com.fs.starfarer.loading.specs.EngineSlot;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.PlanetSpec;
import com.fs.starfarer.rpg.ImportantPeople;
import com.fs.starfarer.rpg.OfficerData;
import com.fs.starfarer.rpg.Person;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.ui.newui.HintPanel;
import com.fs.starfarer.util.ColorShifter;
import com.fs.starfarer.util.DynamicStats;
import com.fs.starfarer.util.InputTypes;
import com.fs.starfarer.util.IntervalTracker;
import com.fs.starfarer.util.ProgressInputStream;
import com.fs.starfarer.util.ProgressOutputStream;
import com.fs.starfarer.util.ReplaceableSprite;
import com.fs.starfarer.util.SaveGameException;
import com.fs.starfarer.util.ValueShifter;
import com.fs.util.DoNotObfuscate;
import com.fs.util.container.Pair;
import com.fs.util.container.repo.Classifier;
import com.fs.util.container.repo.FastIterationClassifier;
import com.fs.util.container.repo.ObjectRepository;
import com.sun.xml.txw2.output.IndentingXMLStreamWriter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.basic.StringConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.StreamException;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.io.xml.StaxWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.util.vector.Vector2f;

public class CampaignGameManager {

	/**
	 * Written into every descriptor and used to choose serializer settings. createSaveSerializer
	 * caches its result only for this exact string, and its "0.3" and "0.4" checks compare against
	 * the version read from a descriptor.
	 */
	public static final String saveVersion = "0.5";
	
	private static Logger logger = Logger.getLogger(CampaignGameManager.class);

	/**
	 * Public flag that is true from the start of newGame until just before it returns. It stays
	 * set if an exception escapes newGame.
	 */
	public static boolean creatingNewGame = false;

	/**
	 * Progress wrapper of the save being written, or null between saves. saveGame clears it at the
	 * start and again in its finally block, and volatile makes those writes visible to other
	 * threads that read it.
	 */
	protected static volatile ProgressOutputStream progressStream = null;

	/**
	 * Set to true when saveGame or loadGame catches an error. Neither method clears it.
	 */
	private static volatile boolean saveFailed = false;
	/**
	 * Cached answer for isTutorialNeeded: null until that method first computes it. Every saveGame
	 * call forces it to false.
	 */
	private static Boolean skipTutorial = null;

	// filled by SerializedClassScanner in dev mode
	private static HashSet<String> serializedClassNames = new HashSet<String>();
	/**
	 * Holds anonymous classes from com.fs packages outside the api package that were serialized
	 * without the marker interface. Like the name set above, saveGame turns a non-empty set into a
	 * RuntimeException in dev mode.
	 */
	private static HashSet<Class> anonymousSerializedClasses = new HashSet<Class>();

	/**
	 * Builds a directory name from the player name, removing every character outside the regex
	 * class, plus the absolute value of a random long. For example "Ann Lee-2" becomes
	 * "save_AnnLee2_" followed by digits. The class also keeps '|' and '^', because they are
	 * listed inside it. A new Random is made on each call, so two calls for the same name almost
	 * always give different names.
	 */
	public static String createSaveDirName(String playerName) {
		Random random = new Random();
		return "save_" + playerName.replaceAll("[^a-z|^A-Z|^0-9]", "") + "_" + Math.abs(random.nextLong());
	}

	/**
	 * Creates and saves a new campaign from config, and returns null on success or the error text
	 * from saveGame. The progress bar moves from 0 to 1 during setup, from 1 to 30 during
	 * procedural generation, from 30 to 50 while the economy loads, and from 50 to 100 during the
	 * optional time pass. It then shows 100 before the first save.
	 */
	public static String newGame(NewGameConfig config, CampaignState campaignState) {
		// All music stops first; scripted music is stopped again at the end, after the first save
		// has run.
		MusicManager.stopAllTracks();
		creatingNewGame = true;
		// Whether the dev start extras in addStartingItems are added depends only on this custom
		// data key being present, not on its value.
		boolean devMode = config.getCustomData().containsKey("customDevStart");

		final ProgressDisplay ui = new ProgressDisplay();
		ui.update("Initializing...", 0);

		CampaignEngine engine = new CampaignEngine(); 
		engine.setListener(campaignState);
		engine.setSaveDirName(createSaveDirName(config.getCharacterData().getName()));
		engine.setCharacterData(config.getCharacterData());
		engine.setDifficulty(config.getDifficulty());
		engine.getCharacterData().getPerson().setFaction("player");
		// The engine is registered as the global instance before any generator runs. Generators,
		// mod plugins and scripts below that read CampaignEngine.getInstance() therefore reach
		// this engine.
		CampaignEngine.setInstance(engine);
		engine.setCampaignUI(campaignState);

		engine.getCampaignHelp().setEnabled(config.isCampaignHelpEnabled());
		engine.setSeedString(config.getSeedString());

		ui.update("Generating sector...", 1);

		// prepare receives the config before any generator runs. generate is called with the same
		// config later, after the entry point, the registry plugins and the mod onNewGame hooks
		// have all run.
		SectorProcGenPlugin procGen = (SectorProcGenPlugin) StarfarerSettings.getSettingObject("newGameSectorProcGen");
		procGen.prepare(config);

		// run the configured new game entry point
		SectorGeneratorPlugin creationEntry = (SectorGeneratorPlugin) StarfarerSettings.getSettingObject("newGameCreationEntryPoint");
		creationEntry.generate(engine);


		// Every plugin listed in the sectorConfig registry spec runs after the configured entry
		// point, in list order.
		SectorGeneratorRegistry sector = SpecStore.getSpec(SectorGeneratorRegistry.class, "sectorConfig");
		for (SectorGeneratorPlugin generator: sector.getPlugins()) {
			generator.generate(engine);
		}

		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onNewGame();
		}


		// procedural generation, reporting progress from 1 to 30
		procGen.generate(config, new SectorGenProgress() {
			public void render(String text, float progress) {
				// Maps generator progress from 0..1 onto the bar range 1..30. For example, a
				// progress of 0.5 shows 1 + 29 * 0.5 = 15.5.
				ui.update(text, 1f + 29f * progress);
			}
		});

		for (ModPlugin plugin: ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onNewGameAfterProcGen();
		}
		
		// When this is false, both simulation loops below are skipped and the player fleet is
		// built right after economy load.
		boolean econFullySimulated = config.isWithTimePass();
		
		ui.update("Stabilizing economy...", 30);
		try {
			// Loads the economy data from this path. Any exception is rethrown unchecked, so a
			// failed load aborts newGame before the player fleet exists.
			EconomyLoader.load("data/campaign/econ/economy.json", true, true, 
					new EconomyLoader.EconomyLoadProgress() {
						public void onProgress(int progress, int max) {
							if (progress % 1 == 0) {
								// Maps loader progress onto the bar range 30..50. For example, 5
								// of 10 gives 30 + 0.5 * 20 = 40.
								ui.update("Stabilizing economy...", 30 + (float) progress / max * 20);
							}
						}
					});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onNewGameAfterEconomyLoad();
		}
		
		// sets current in-universe location to a star system by name,
		// or to hyperspace
		if (config.getStartingLocationName().equals("hyperspace")) {
			// The literal name "hyperspace" selects the hyperspace location. Any other name is
			// looked up as a star system, so it must match a system the generators created.
			engine.setCurrentLocation(engine.getHyperspace());
		} else {
			engine.setCurrentLocation(engine.getStarSystem(config.getStartingLocationName()));
		}

		// Reads the registered instance back, so the rest of the method works on whatever engine
		// is current after generation and economy load.
		engine = CampaignEngine.getInstance();
		
		FactionManager factions = engine.getFactionManager();
		Faction playerFaction = factions.getPlayerFaction();

		// Both flags stay true during the temporary fleet setup, the early scripts and the time
		// pass. They are cleared before the real player fleet is built.
		engine.setInFastAdvance(true);
		engine.setInNewGameAdvance(true);
		// A temporary, empty player fleet at a very large coordinate in the starting location, so
		// the engine has a player fleet during the early scripts and the time pass. setPlayerFleet
		// further down replaces it with the real fleet.
		CampaignFleet initFleet = new CampaignFleet(playerFaction);
		initFleet.setContainingLocation(engine.getCurrentLocation());
		initFleet.setLocation(10000000000f, 100000000000f);
		engine.setPlayerFleet(initFleet);

		// These scripts run after the temporary fleet exists and before any simulated time.
		// config.getScripts() runs later, once the real fleet is in place.
		for (Script script : config.getScriptsBeforeTimePass()) {
			script.run();
		}
		
		// The outer loop has 120 steps. Each step makes two engine advances of 2.5 and 150 economy
		// frames of 1/600 after each advance, for a total of 600 engine time and 36000 frames, or
		// 60 units of stepper time. The bar shows the in-game date string and moves from 50 toward
		// 100; for example, step 60 shows 50 + 60 * 50 / 120 = 75.
		if (econFullySimulated) {
			for (float f = 0; f < 120; f++) {
				ui.update(engine.getClock().getDateString(), 50f + f * 50f / 120f);
				
				for (int x = 0; x < 2; x++) {
					// These calls are applied before each advance, so every simulated step runs
					// with sound suspended and UI sounds muted.
					SoundManager.setSuspended(true);
					SoundManager.setUiSoundsMuted(true);
					
					// An empty input list is passed, so no player input is processed during
					// simulated time.
					engine.advance(2.5f, new InputTypes.InputEventList());
					
					for (int i = 0; i < 30 * 5; i++) {
						engine.getEconomy().getStepper().nextFrame(1f/600f);
					}
				}
			}
			
			// A shorter tail follows: 30 advances of 0.2/3, which is 2.0 in all, each followed by
			// 4 economy frames. That gives 120 frames of 1/600, or 0.2 of stepper time, in much
			// smaller steps than the main loop uses.
			for (int x = 0; x < 30; x++) {
				SoundManager.setSuspended(true);
				SoundManager.setUiSoundsMuted(true);
				
				engine.advance(0.2f/3f, new InputTypes.InputEventList());
				
				for (int i = 0; i < 4; i++) {
					engine.getEconomy().getStepper().nextFrame(1f/600f);
				}
			}
		}
		// These flags are cleared before the real player fleet is created, so its setup below runs
		// outside fast advance.
		engine.setInFastAdvance(false);
		engine.setInNewGameAdvance(false);
		
		LocationAPI loc = engine.getCurrentLocation();
		CampaignFleet fleet = new CampaignFleet(playerFaction);

		fleet.setCommander(engine.getPlayerPerson());
		fleet.setName("Player Fleet");
		
		FleetMember flagship = null;
		// Each pick becomes a new member with id 0, added in config order, and the first pick
		// becomes the flagship. The config must contain at least one pick, because flagship is
		// dereferenced below without a null check.
		for (FleetCreationSpec.FleetMemberPick pick : config.getAdditionalShips()) {
			FleetMember member = new FleetMember(0, pick.specId, pick.type);
			fleet.addFleetMember(member);
			if (flagship == null) {
				flagship = member;
			}
		}
		
		// The cast requires the config's starting cargo to be a CargoData. The fleet takes that
		// object, and then resetStartingCargo is called on the config right after the hand-off.
		fleet.getFleetData().setCargo((CargoData) config.getStartingCargo());
		config.resetStartingCargo();
		// Cargo and accident state are settled before spawning. The accident manager runs its
		// readResolve hook, fleet data is synced if it is marked for sync, and the cargo stacks
		// are sorted.
		fleet.getAccidentManager().readResolve();
		fleet.getFleetData().syncIfNeeded();
		fleet.getCargo().sort();
		
		flagship.setFlagship(true);
		
		// The fleet spawns into the starting location at the configured coordinates. The captain
		// and stats are set only after spawning.
		loc.spawnFleet(null, config.getStartingCoordinates().x, config.getStartingCoordinates().y, fleet);
		
		
		// The player character captains the flagship, and updateStats runs after that assignment
		// so the flagship's stats are computed with that captain.
		fleet.getFlagship().setCaptain(engine.getCharacterData().getPerson());
		fleet.getFlagship().updateStats();
		// Replaces the temporary fleet that was registered before the time pass.
		engine.setPlayerFleet(fleet);
		
		// Marks the fleet data dirty first, so that syncIfNeeded is sure to run once more after
		// the flagship and captain change.
		fleet.getFleetData().setSyncNeeded();
		fleet.getFleetData().syncIfNeeded();

		// Every member starts at its own maximum combat readiness.
		for (FleetMemberAPI mem : fleet.getMembers()) {
			float cr = mem.getRepairTracker().getMaxCR();
			mem.getRepairTracker().setCR(cr);
		}
		
		fleet.setNoEngaging(0);
		
		// Hostile, free-moving fleets in the starting location that are closer than 2000 units to
		// the new player fleet are pushed 2000 units further out.
		repelHostileFleets(2000f);
		
		// Collects every ability spec flagged as unlocked at start. They are then ordered by
		// ascending sort order before being placed on the bar.
		List<AbilitySpec> unlockedAbs = new ArrayList<AbilitySpec>();
		for (String id : SpecStore.getSpecIds(AbilitySpec.class)) {
			AbilitySpec spec = SpecStore.getSpec(AbilitySpec.class, id);
			if (spec.isUnlockedAtStart()) {
				unlockedAbs.add(spec);
			}
		}
		Collections.sort(unlockedAbs, new Comparator<AbilitySpec>() {
			public int compare(AbilitySpec o1, AbilitySpec o2) {
				return o1.getSortOrder() - o2.getSortOrder();
			}
		});
		// slot is the next bar index for a normal ability. "distress_call" is always written to
		// index 9. The counter jumps from 9 to 10 when it reaches 9, and it advances after every
		// ability, including the distress call. Abilities whose index goes past the bar length are
		// still granted but left off the bar. For example, with ten normal abilities and no
		// distress call, the tenth goes to index 10 if the bar has more than ten slots.
		int slot = 0;
		CampaignUIPersistentData.AbilitySlots slots = engine.getUIData().getAbilitySlots();
		for (AbilitySpec spec : unlockedAbs) {
			engine.getCharacterData().addAbility(spec.getId());
			if (slot == 9) {
				slot++; // slot 9 is reserved for the distress call
			}
			if ("distress_call".equals(spec.getId())) {
				slots.getCurrSlots()[9].setAbilityId(spec.getId());
			} else {
				if (slot < slots.getCurrSlots().length) {
					slots.getCurrSlots()[slot].setAbilityId(spec.getId());
				}
			}
			slot++;
		}
		// The transponder is switched on only if the player fleet has that ability.
		AbilityPlugin transponder = CampaignEngine.getInstance().getPlayerFleet().getAbility("transponder");
		if (transponder != null) {
			transponder.activate();
		}
		
		if (devMode) {
			addStartingItems(engine);
		}

		// Resets the campaign UI's message list and view offset before the final scripts and mod
		// hooks run.
		campaignState.clearMessages();
		campaignState.resetViewOffset();

		for (Script script : config.getScripts()) {
			script.run();
		}
		
		// Records every enabled mod id in the engine's mod data. finishNotify is called once,
		// after the last id.
		for (ModManager.ModSpec spec : ModManager.getInstance().getEnabledMods()) {
			engine.getModAndPluginData().notifyRunningWithMod(spec.getId());
		}
		engine.getModAndPluginData().finishNotify();
		
		// The mod hook order is fixed: first the after-time-pass hooks, then onGameLoad(true) for
		// every plugin, and only then the first save.
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onNewGameAfterTimePass();
		}
		
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onGameLoad(true);
		}
		
		ui.update("Finished!", 100);
		// The first save happens here, and its result, null or error text, becomes the return
		// value. creatingNewGame is cleared only after the save.
		String error = saveGame(campaignState);
		MusicManager.stopScripted();
		creatingNewGame = false;
		return error;
	}
	
	/**
	 * Checks each fleet in the player's location. If it is hostile, not in a battle, not in an
	 * orbit and closer than minDist, a vector of length minDist pointing away from the player is
	 * added to its position. For example, with the player at (0,0), a hostile at (500,0) and
	 * minDist 2000, the unit vector (1,0) scaled to 2000 plus (500,0) moves it to (2500,0). Fleets
	 * in other locations are left alone, and nothing happens when there is no player fleet.
	 */
	public static void repelHostileFleets(float minDist) {
		CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
		if (playerFleet == null) return;
		
		for (CampaignFleetAPI fleet : playerFleet.getContainingLocation().getFleets()) {
			if (playerFleet == fleet) continue;
			if (fleet.getBattle() != null) continue;
			if (fleet.getOrbit() != null) continue;
			
			if (!fleet.isHostileTo(playerFleet)) continue;
			
			if (Misc.getDistance(playerFleet.getLocation(), fleet.getLocation()) < minDist) {
				Vector2f other = Misc.getUnitVectorAtDegreeAngle(Misc.getAngleInDegrees(playerFleet.getLocation(), fleet.getLocation()));
				other.scale(minDist);
				Vector2f.add(other, fleet.getLocation(), other);
				
				fleet.setLocation(other.x, other.y);
			}
		}
	}
	
	/**
	 * Adds dev start extras: the first five non-hidden hull mods, the first five fighter wing ids
	 * as chips, one extra ship and fixed amounts of several resources. Which mods and wings count
	 * as the first five depends on the store's iteration order. The engine parameter is not read;
	 * the fleet comes from the global instance.
	 */
	private static void addStartingItems(CampaignEngine engine) {

		CampaignFleet playerFleet = CampaignEngine.getInstance().getPlayerFleet();
		int count = 0;
		for (HullModSpec mod : (Collection<HullModSpec>) (Collection) SpecStore.getAllSpecs(HullModSpec.class)) {
			if (mod.isHidden()) continue;
			playerFleet.getCargo().addHullmods(mod.getId(), 1);
			if (++count >= 5) break;
		}

		count = 0;
		for (String wing : FighterWingSpecStore.getIds()) {
			playerFleet.getCargo().addItems(CargoAPI.CargoItemType.FIGHTER_CHIP, wing, 1);
			if (++count >= 5) break;
		}

		FleetMember buffalo = new FleetMember(0, "buffalo_Standard", FleetMemberType.SHIP);
		playerFleet.addFleetMember(buffalo);

		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "crew", 10);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "alpha_core", 3);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "beta_core", 5);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "gamma_core", 10);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "survey_data_1", 1);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "survey_data_2", 1);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "survey_data_3", 1);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "survey_data_4", 1);
		playerFleet.getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "survey_data_5", 1);
	}

	/**
	 * Writes the current global engine to its save directory and returns null on success, or a
	 * message for the player on failure. Both output files are first written under .inprogress
	 * names and then checked; next the old .bak files are removed, the current files are renamed
	 * to .bak, and the temp files are renamed into place. A failure before the renames leaves the
	 * previous save as it was. A failure between renames leaves the earlier copy under the .bak
	 * name.
	 */
	public static String saveGame(CampaignEngine.CampaignUI ui) {
		// After any save, isTutorialNeeded answers false for the rest of the run. The launcher
		// preference is set once so that it also answers false after a restart.
		skipTutorial = false;
		if (!LauncherPrefs.getInstance().getBoolean("canSkipTutorial", false)) {
			LauncherPrefs.getInstance().setBoolean("canSkipTutorial", true);
		}
		System.gc();
		progressStream = null;
		
		// With the value 1, the loop below stacks exactly one progress wrapper over the buffered
		// file stream.
		int stages = 1;
		
		// The mod hooks run before any file is opened, so their changes to game state are included
		// in the written data.
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.beforeGameSave();
		}
		
		// The directory comes from the engine's save dir name, so a new game writes under the name
		// built by createSaveDirName. mkdirs does nothing if the directory already exists.
		String savePath = StarfarerSettings.getSaveDirPath() + "/" + CampaignEngine.getInstance().getSaveDirName();
		new File(savePath).mkdirs();

		// The compression setting is read at save time and recorded in the descriptor. loadGame
		// follows the descriptor, not the current setting.
		boolean compressed = StarfarerSettings.getBoolean("compressSaveGameData");
		String xmlFilename = savePath + "/campaign";
		if (compressed) {
			xmlFilename += ".zip";
		} else {
			xmlFilename += ".xml";
		}

		String descriptorFilename = savePath + "/descriptor.xml";

		File xmlFile = new File(xmlFilename);
		File descriptorFile = new File(descriptorFilename);

		// Naming scheme: X.inprogress holds the new data while it is being written, and X.bak
		// holds the save being replaced. The two string reassignments below make the stream
		// writers target the temp names, while these File objects keep all three names.
		File xmlTempFile = new File(xmlFilename + ".inprogress");// temp file
		File descriptorTempFile = new File(descriptorFilename + ".inprogress");

		File xmlBackupFile = new File(xmlFilename + ".bak");
		File descriptorBackupFile = new File(descriptorFilename + ".bak"); // backup file

		descriptorFilename += ".inprogress";
		xmlFilename += ".inprogress";

		OutputStream bufferedOutputStream = null;
		XStream serializer;
		List<OutputStream> streams = new ArrayList<OutputStream>();
		Thread pinger = null;
		try {
			// This expected size is used only for progress reporting. It is the length of the
			// previous campaign file when one exists, otherwise 5,242,880 bytes.
			long expectedXmlSize = 5242880L;
			if (xmlFile.exists()) {
				expectedXmlSize = xmlFile.length();
			}

			logger.info("Saving to " + savePath + "...");

			// unbuffered save path, only used when stages is 0
			if (stages == 0) {
				serializer = createSaveSerializer(saveVersion);
				bufferedOutputStream = new FileOutputStream(xmlFilename);
				streams.add(bufferedOutputStream);
				progressStream = new ProgressOutputStream(bufferedOutputStream, expectedXmlSize, 0f, 1f, null);
				if (compressed) {
					ZipOutputStream z = new ZipOutputStream(bufferedOutputStream);
					ZipEntry entry = new ZipEntry("campaign.xml");
					z.putNextEntry(entry);
					bufferedOutputStream = z;
				}
				serializer.toXML(CampaignEngine.getInstance(), bufferedOutputStream);
	
				if (compressed) {
					((ZipOutputStream) bufferedOutputStream).closeEntry();
				}
	
				bufferedOutputStream.flush();
				bufferedOutputStream.close();
			}
			
			// The serializer is taken after the beforeGameSave hooks have run. The cached instance
			// is reused when one exists.
			serializer = createSaveSerializer(saveVersion);
			bufferedOutputStream = null;
			// The descriptor is a small summary that getSaveGames and loadGame read without
			// touching the campaign file. Its compressed flag and version decide how loadGame
			// reads the rest.
			SaveGameData descriptor = new SaveGameData();
			descriptor.setCharacterLevel(CampaignEngine.getInstance().getCharacterData().getPerson().getStats().getLevel());
			descriptor.setCharacterName(CampaignEngine.getInstance().getCharacterData().getName());
			descriptor.setCompressed(compressed);
			descriptor.setGameDate(CampaignEngine.getInstance().getClock());
			descriptor.setPortraitName(CampaignEngine.getInstance().getCharacterData().getPortraitName());
			descriptor.setSaveFileVersion(saveVersion);
			descriptor.setSaveDate(new Date());
			descriptor.setAllModsEverEnabled(CampaignEngine.getInstance().getModAndPluginData().getAllModsEverEnabled());
			descriptor.setEnabledMods(CampaignEngine.getInstance().getModAndPluginData().getEnabledMods());
			descriptor.setIronMode(CampaignEngine.getInstance().isIronMode());
			descriptor.setDifficulty(CampaignEngine.getInstance().getDifficulty());
	
			if (stages != 0) {
				// The stream chain, from the inside out, is: file, 1 MiB buffer, progress wrapper,
				// and a ZIP stream when compressed. The serializer writes to the outermost stream,
				// and closing that stream closes the whole chain.
				bufferedOutputStream = new FileOutputStream(xmlFilename);
				bufferedOutputStream = new BufferedOutputStream(bufferedOutputStream, 1024 * 1024);
	
				try {
					// VSync is turned off while writing and restored from settings afterwards. Any
					// failure to change it is ignored, so it cannot abort the save.
					Display.setVSyncEnabled(false);
				} catch (Throwable t) {
				}
	
	
				ProgressDisplay progressDisplay = new ProgressDisplay();
				for (int i = 0; i < stages; i++) {
					// The wrapper reports to the shared ProgressDisplay, scaled by the expected
					// size. It becomes the new outer stream, so closing the chain closes it too.
					// Only the wrapper made on the first pass is told to report progress.
					progressStream = new ProgressOutputStream(bufferedOutputStream, expectedXmlSize, 0f, 1f, progressDisplay);
					if (i == 0) {
						progressStream.reportProgress(true);
					}
					bufferedOutputStream = progressStream; // so progressStream gets closed too
					logger.info("Saving stage 2");
				}
	
				if (compressed) {
					// Level 1 favours speed over size. The whole campaign goes into a single entry
					// named campaign.xml, which loadGame reads by opening the first entry.
					bufferedOutputStream = new ZipOutputStream(bufferedOutputStream);
					((ZipOutputStream) bufferedOutputStream).setLevel(1);
					ZipEntry entry = new ZipEntry("campaign.xml");
					((ZipOutputStream) bufferedOutputStream).putNextEntry(entry);
				}
				logger.info("Saving stage 3");
				// Only the outermost stream is tracked. The finally block flushes and closes it
				// again, even if serialization throws.
				streams.add(bufferedOutputStream);
				// Serializes the entire engine object graph. In dev mode, the scanner converter
				// fills the two class sets during this call.
				serializer.toXML(CampaignEngine.getInstance(), bufferedOutputStream);
				
				try {
					Display.setVSyncEnabled(StarfarerSettings.isVSyncEnabled());
				} catch (Throwable t) {
				}

				logger.info("Saving stage 4");
	
				// The ZIP entry must be closed before close() so that its data is complete in the
				// archive.
				if (compressed) {
					logger.info("Saving stage 5");
					((ZipOutputStream) bufferedOutputStream).closeEntry();
				}
				logger.info("Saving stage 6");
	
				bufferedOutputStream.flush();
				bufferedOutputStream.close();
	
	
				// The descriptor is written uncompressed, with the same serializer, and only after
				// the campaign stream has closed without error.
				FileOutputStream descriptorOut = new FileOutputStream(descriptorFilename);
				serializer.toXML(descriptor, descriptorOut);
				descriptorOut.flush();
				descriptorOut.close();
	
				logger.info("Saving stage 6B");
	
				// Both temp files must pass the quick check before any existing file is touched. A
				// failure throws SaveGameException and leaves the current save in place.
				checkSaveFileIntact(descriptorTempFile);
				checkSaveFileIntact(xmlTempFile);
	
	
				xmlBackupFile.delete();
				descriptorBackupFile.delete();
	
				// deleteFileOrFail waits for up to about one second for each .bak to disappear and
				// aborts the save with SaveGameException if one remains. The renames below
				// therefore never target an existing backup.
				deleteFileOrFail(xmlBackupFile);
				deleteFileOrFail(descriptorBackupFile);
	
				// The current files are renamed to .bak first, then the temp files are renamed to
				// the current names. renameFileOrFail skips a missing source, so the first save
				// into a directory just moves the temp files into place.
				renameFileOrFail(xmlFile, xmlBackupFile);
				renameFileOrFail(descriptorFile, descriptorBackupFile);
	
				renameFileOrFail(xmlTempFile, xmlFile);
				renameFileOrFail(descriptorTempFile, descriptorFile);
	
				logger.info("Saving stage 7");
				// Marks the progress wrapper as done, once the files have their final names.
				progressStream.complete();
				logger.info("Saving stage 8");
	
	
				// Runs only when a pinger thread was set. It waits for that thread, makes the
				// display context current again, updates the display and resets the keyboard
				// state.
				if (pinger != null) {
					logger.info("Saving stage 9");
					try {
						logger.info("Saving stage 10");
						pinger.join();
						logger.info("Saving stage 11");
					} catch (InterruptedException e) {
						logger.error(e.getMessage(), e);
					}
					try {
						logger.info("Saving stage 12");
						Display.makeCurrent();
						logger.info("Saving stage 13");
					} catch (LWJGLException e) {
						logger.error(e.getMessage(), e);
					}
					logger.info("Saving stage 14");
					Display.update();
					logger.info("Saving stage 15");
					InputTypes.KeyboardHelper.reset();
					logger.info("Saving stage 16");
				}
			}

			logger.info("Finished saving");
		} catch (Throwable e) {
			saveFailed = true;
			for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
				plugin.onGameSaveFailed();
			}
			logger.info("Error saving game");
			logger.error(e.getMessage(), e);
			
			// SaveGameException messages are written for the player and returned unchanged, and
			// the cached serializer is dropped so the next call builds a fresh one. Other errors
			// get a generic text with the raw message in brackets.
			if (e instanceof SaveGameException) {
				xstream = null; // may have gotten into a bad state
				return e.getMessage();				
			} else {
				return "Error saving game. See starsector.log for details.\n\nError message: " +
					"[" + e.getMessage() + "]";
			}
		} finally {
			// Runs on both success and failure: it clears the shared progress reference and closes
			// the tracked stream again. Any IOException here is swallowed, so it cannot replace
			// the method's result.
			progressStream = null;

			try {
				for (OutputStream stream : streams) {
					stream.flush();
					stream.close();
				}
			} catch (IOException e) {
			}

			if (pinger != null) {
				logger.info("Loading stage 9 (exception)");
				try {
					logger.info("Loading stage 10 (exception)");
					pinger.join();
					logger.info("Loading stage 11 (exception)");
				} catch (InterruptedException e) {
					logger.error(e.getMessage(), e);
				}
				try {
					logger.info("Loading stage 12 (exception)");
					Display.makeCurrent();
					logger.info("Loading stage 13 (exception)");
				} catch (LWJGLException e) {
					logger.error(e.getMessage(), e);
				}
				logger.info("Loading stage 14 (exception)");
				Display.update();
				logger.info("Loading stage 15 (exception)");
				InputTypes.KeyboardHelper.reset();
				logger.info("Loading stage 16 (exception)");
			}
		}


		// Only a completed save becomes the continue target used by continueLastSave and
		// hasContinueSave.
		LauncherPrefs.getInstance().setString("continue", savePath);

		// Dev mode only: if SerializedClassScanner recorded any classes during this save, the
		// method throws after the files are written. For each recorded name it prints an alias
		// line ready to paste; for example, pkg.Foo prints x.alias("Foo", pkg.Foo.class);. For
		// each anonymous class it prints the enclosing class, the interfaces and the superclass.
		if ((!serializedClassNames.isEmpty() || !anonymousSerializedClasses.isEmpty()) && StarfarerSettings.isDevMode()) {
			String error = "Found invalid classes being serialized";

			if (!serializedClassNames.isEmpty()) {
				List<String> names = new ArrayList<String>(serializedClassNames);
				Collections.sort(names);
				error = "Found " + names.size() + " serliazed classes not marked with DoNotObfuscate.";
				System.out.println(error);
				for (String name : names) {
					String className = name.substring(name.lastIndexOf(".") + 1);
					System.out.println("x.alias(\"" + className + "\", " + name + ".class);");
				}
				for (String name : names) {
					logger.error("Class: " + name);
				}
			}

			if (!anonymousSerializedClasses.isEmpty()) {
				System.out.println("Found " + anonymousSerializedClasses.size() + " anonymous classes being serialized.");
				for (Class clazz : anonymousSerializedClasses) {

					String enclosing = clazz.getEnclosingClass().getCanonicalName();
					String interfaces = "";
					for (Class i : clazz.getInterfaces()) {
						interfaces += i.getCanonicalName() + " ";
					}
					String parent = clazz.getSuperclass().getCanonicalName();
					System.out.println("Enclosing class: " + enclosing + ", implements: " + interfaces + ",extends: " + parent);
				}
				for (Class clazz : anonymousSerializedClasses) {
					String enclosing = clazz.getEnclosingClass().getCanonicalName();
					logger.error("Enclosing class: " + enclosing);
				}
			}

			// Plugins receive onGameSaveFailed even though the files are already in place. The
			// RuntimeException then propagates to the caller instead of being returned as text.
			for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
				plugin.onGameSaveFailed();
			}
			throw new RuntimeException(error);
		}
		// A null ui is allowed here: the message is skipped, and the mod afterGameSave hooks still
		// run.
		if (ui != null) {
			ui.getMessageDisplay().addMessage("Game saved");
		}
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.afterGameSave();
		}
		
		return null;
	}

	/**
	 * Loads the save named by the launcher's continue preference if its descriptor exists. It
	 * returns null both when there is nothing to continue and when the load succeeds; otherwise it
	 * returns loadGame's error text.
	 */
	public static String continueLastSave(CampaignListener campaignState, CampaignEngine.CampaignUI ui) {
		String path = LauncherPrefs.getInstance().getString("continue");
		if (hasContinueSave()) {
			return loadGame(path, campaignState, ui);
		}
		return null;
	}

	/**
	 * True only when the continue preference is set and that directory still contains a
	 * descriptor.xml. The campaign file itself is not checked.
	 */
	public static boolean hasContinueSave() {
		String path = LauncherPrefs.getInstance().getString("continue");
		if (path == null) return false;

		String descriptorFilename = path + "/descriptor.xml";

		File descriptorFile = new File(descriptorFilename);
		if (descriptorFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Reads a save directory into a new engine and swaps it in as the global instance, returning
	 * null on success or an error message. The descriptor is read first; then a serializer
	 * matching the descriptor's version reads the campaign file, zipped or plain as the descriptor
	 * says. On any throwable the previous engine is restored, and nothing after the finally block
	 * runs.
	 */
	public static String loadGame(String savePath, CampaignListener campaignState, CampaignEngine.CampaignUI ui) {

		InputStream myInputStream = null;
		XStream serializer;
		SaveGameData descriptor;
		CampaignEngine loadedEngine = null;
		Thread pinger = null;

		System.gc();
		MusicManager.stopAllTracks();
		// Kept so that a failed load can put the earlier engine back as the global instance.
		CampaignEngine oldEngine = CampaignEngine.getInstance();
		try {
			logger.info("Loading " + savePath + "...");

			serializer = createSaveSerializer(saveVersion);

			String descriptorFilename = savePath + "/descriptor.xml";

			InputStream descriptorIn = new FileInputStream(new File(descriptorFilename));
			try {
				// The descriptor stream is closed even when parsing fails. The failure then
				// reaches the outer catch.
				descriptor = (SaveGameData) serializer.fromXML(descriptorIn);
			} finally {
				descriptorIn.close();
			}
			// Rebuilt for the version written in the descriptor. For the current version this
			// returns the cached serializer; for any other version it builds a fresh one that is
			// not cached.
			serializer = createSaveSerializer(descriptor.getSaveFileVersion());

			String xmlFilename = savePath + "/campaign";
			if (descriptor.isCompressed()) {
				xmlFilename += ".zip";
			} else {
				xmlFilename += ".xml";
			}

			try {
				Display.setVSyncEnabled(false);
			} catch (Throwable t) {
			}

			ProgressDisplay progressDisplay = new ProgressDisplay();
			// The progress stream opens the file by name and reports to the display. It stays the
			// innermost stream and is completed once reading ends.
			myInputStream = new ProgressInputStream(xmlFilename, progressDisplay);
			ProgressInputStream progressInput = (ProgressInputStream) myInputStream;

			progressInput.reportProgress(true);

			if (descriptor.isCompressed()) {
				// Moves the ZIP stream to its first entry, which saveGame writes as campaign.xml.
				myInputStream = new ZipInputStream(myInputStream);
				((ZipInputStream) myInputStream).getNextEntry();
			}
			logger.info("Loading stage 2");
			
			// Textures requested while objects are rebuilt load synchronously during
			// deserialization. The flag is reset right after, and again in finally in case reading
			// throws.
			TextureLoader.setSynchronous(true);
			logger.info("Loading stage 3");
			
			// Rebuilds the whole engine graph. The global instance is not replaced until the
			// engine has been wired up, after the finally block.
			loadedEngine = (CampaignEngine) serializer.fromXML(myInputStream);
			logger.info("Loading stage 4");
			TextureLoader.setSynchronous(false);
			logger.info("Loading stage 5");
			logger.info("Loading stage 6");
			if (descriptor.isCompressed()) {
				logger.info("Loading stage 7");
				((ZipInputStream) myInputStream).closeEntry();
			}
			logger.info("Loading stage 8");
			myInputStream.close();
			logger.info("Loading stage 9");
			progressInput.complete();
			logger.info("Loading stage 10");
			
			try {
				Display.setVSyncEnabled(StarfarerSettings.isVSyncEnabled());
			} catch (Throwable t) {
			}
			logger.info("Finished loading");
		} catch (Throwable e) {
			// Restores the previous global engine and returns a message. Any partly built loaded
			// engine is discarded.
			CampaignEngine.setInstance(oldEngine);
			saveFailed = true;
			logger.info("Error loading");
			logger.error(e.getMessage(), e);
			return "Error loading game:" +
					"\n\n" + e.getMessage() + "\nSee starsector.log for details." +
					"\n\nIt's possible that the save game is from an incompatible version, or was created with mods that are now disabled.";
		} finally {
			// Closes the input chain even after the close above has succeeded, logging any
			// IOException instead of propagating it.
			logger.info("Loading stage 11");
			TextureLoader.setSynchronous(false);
			if (myInputStream != null) {
				try {
					logger.info("Loading stage 12");
					myInputStream.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if (pinger != null) {
				logger.info("Loading stage 13");
				try {
					logger.info("Loading stage 14");
					pinger.join();
					logger.info("Loading stage 15");
				} catch (InterruptedException e) {
					logger.error(e.getMessage(), e);
				}
				try {
					logger.info("Loading stage 16");
					Display.makeCurrent();
					logger.info("Loading stage 17");
				} catch (LWJGLException e) {
					logger.error(e.getMessage(), e);
				}
				logger.info("Loading stage 18");
				Display.update();
				logger.info("Loading stage 19");
				InputTypes.KeyboardHelper.reset();
				logger.info("Loading stage 20");
			}
		}

		try {
			logger.info("Loading stage 21");
			// Finishes the texture loading started during deserialization. An IOException is only
			// logged, and loading continues.
			TextureLoader.finishLoading();
			logger.info("Loading stage 22");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}

		logger.info("Loading stage 23");
		
		// The loaded engine is wired to the listener and UI before it becomes the global instance,
		// and the UI is pointed at it right after.
		loadedEngine.setListener(campaignState);
		logger.info("Loading stage 24");
		loadedEngine.setCampaignUI(ui);
		logger.info("Loading stage 25");
		
		CampaignEngine.setInstance(loadedEngine);
		logger.info("Loading stage 26");
		
		logger.info("Loading stage 27");
		
		ui.setEngine(loadedEngine);
		logger.info("Loading stage 28");
		ui.clearMessages();
		ui.resetViewOffset();
		logger.info("Loading stage 29");
		
		// Economy restore, triple step and price update run once before the mod onGameLoad hooks
		// and again after them. This way prices reflect any changes the hooks make.
		CoreLifecyclePluginImpl.econPostSaveRestore();
		loadedEngine.getEconomy().tripleStep();
		loadedEngine.getEconomy().updateAllPrices();
		loadedEngine.getPlayerStats().refreshCharacterStatsEffects();
		
		logger.info("Loading stage 30");
		if (ui != null) {
			ui.getMessageDisplay().addMessage("Game loaded");
		}

		logger.info("Loading stage 31");
		LauncherPrefs.getInstance().setString("continue", savePath);

		logger.info("Loading stage 32");
		
		// Same mod bookkeeping as in newGame: each enabled mod id is recorded, then finishNotify
		// closes the list.
		for (ModManager.ModSpec spec : ModManager.getInstance().getEnabledMods()) {
			loadedEngine.getModAndPluginData().notifyRunningWithMod(spec.getId());
		}
		loadedEngine.getModAndPluginData().finishNotify();

		logger.info("Loading stage 33");
		
		for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
			plugin.onGameLoad(false);
		}
		
		CoreLifecyclePluginImpl.econPostSaveRestore();
		loadedEngine.getEconomy().tripleStep();
		loadedEngine.getEconomy().updateAllPrices();
		
		logger.info("Loading stage 34");
		// The engine is unpaused for one zero-length advance with no input. Because
		// setPaused(true) follows, the engine ends paused whatever the saved value was.
		boolean paused = loadedEngine.isPaused();
		loadedEngine.setPaused(false);
		logger.info("Loading stage 35");
		// run it with an empty input events list
		loadedEngine.advance(0, new InputTypes.InputEventList());
		logger.info("Loading stage 36");
		
		loadedEngine.setPaused(paused);
		loadedEngine.setPaused(true);
		logger.info("Loading stage 37");
		
		// While paused, the current location still gets one advance of 1 through
		// advanceEvenIfPaused.
		loadedEngine.getCurrentLocation().advanceEvenIfPaused(1f, new InputTypes.InputEventList());
		logger.info("Loading stage 38");
		
		MusicManager.stopScripted();
		
		logger.info("Loading stage 39 - last");
		
		System.gc();

		// After the engine is live, character stat effects and the stats of every non-null player
		// fleet member are refreshed, followed by an economy double step.
		CampaignEngine.getInstance().getCharacterData().getPerson().getStats().refreshCharacterStatsEffects();

		CampaignFleetAPI player = CampaignEngine.getInstance().getPlayerFleet();
		if (player != null) {
			for (FleetMemberAPI member : player.getFleetData().getMembersListCopy()) {
				if (member == null) continue;
				member.updateStats();
			}
		}
		
		Global.getSector().getEconomy().doubleStep();
		
		return null;
	}

	/**
	 * Returns the cached answer, computing it on first use: false in dev mode, otherwise true only
	 * if hasAnySaves finds nothing. The launcher preference that saveGame sets forces it to false
	 * on every call.
	 */
	public static boolean isTutorialNeeded() {
		if (skipTutorial == null) {
			if (StarfarerSettings.isDevMode()) {
				skipTutorial = false;
			} else {
				skipTutorial = !hasAnySaves();
			}
		}
		if (LauncherPrefs.getInstance().getBoolean("canSkipTutorial", false)) {
			skipTutorial = false;
		}
		return skipTutorial;
	}

	/**
	 * Returns true at the first subdirectory of the save root that contains a descriptor.xml file,
	 * whether or not that descriptor parses; parse and read errors are only logged. Plain files
	 * and directories without a descriptor are skipped. If no subdirectory qualifies, it returns
	 * false.
	 */
	public static boolean hasAnySaves() {
		File saveDir = new File(StarfarerSettings.getSaveDirPath());

		XStream serializer = createSaveSerializer(saveVersion);

		List<SaveGameData> descriptors = new ArrayList<SaveGameData>();
		for (File file : saveDir.listFiles()) {
			if (file.isDirectory()) {
				File descriptorFile = new File(file, "descriptor.xml");
				if (!descriptorFile.exists() || descriptorFile.isDirectory()) continue;
				try {
					InputStream descriptorIn = new FileInputStream(descriptorFile);
					try {
						logger.info("Reading save data from [" + descriptorFile + "]");
						SaveGameData descriptor = (SaveGameData) serializer.fromXML(descriptorIn);
						descriptor.setSaveDir(file);
						descriptors.add(descriptor);
					} finally {
						descriptorIn.close();
					}
				} catch (XStreamException ex) {
					logger.error(ex.getMessage(), ex);
				} catch (FileNotFoundException ex) {
					logger.error(ex.getMessage(), ex);
				} catch (IOException ex) {
					logger.error(ex.getMessage(), ex);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Lists the descriptor of every save subdirectory, each tagged with its directory, with the
	 * newest save date first. Descriptors that fail to read or parse are logged and left out, so
	 * one broken save does not hide the others.
	 */
	public static List<SaveGameData> getSaveGames() {
		File saveDir = new File(StarfarerSettings.getSaveDirPath());

		XStream serializer = createSaveSerializer(saveVersion);

		List<SaveGameData> descriptors = new ArrayList<SaveGameData>();
		for (File file : saveDir.listFiles()) {
			if (file.isDirectory()) {
				File descriptorFile = new File(file, "descriptor.xml");
				if (!descriptorFile.exists() || descriptorFile.isDirectory()) continue;
				try {
					InputStream descriptorIn = new FileInputStream(descriptorFile);
					try {
						logger.info("Reading save data from [" + descriptorFile + "]");
						SaveGameData descriptor = (SaveGameData) serializer.fromXML(descriptorIn);
						descriptor.setSaveDir(file);
						descriptors.add(descriptor);
					} finally {
						descriptorIn.close();
					}
				} catch (XStreamException ex) {
					logger.error(ex.getMessage(), ex);
				} catch (FileNotFoundException ex) {
					logger.error(ex.getMessage(), ex);
				} catch (IOException ex) {
					logger.error(ex.getMessage(), ex);
				}
			}
		}
		Collections.sort(descriptors, new Comparator<SaveGameData>() {
			public int compare(SaveGameData o1, SaveGameData o2) {
				return o2.getSaveDate().compareTo(o1.getSaveDate());
			}
		});
		return descriptors;
	}

	/**
	 * Deletes a save only if saveDir equals one of the entries directly under the save root;
	 * otherwise it returns without touching anything. Only the six known descriptor and campaign
	 * file names are removed. If any other file remains, such as an .inprogress file, the final
	 * directory delete fails and the directory stays.
	 */
	public static void deleteSave(File saveDir) {
		File selected = null;
		File root = new File(StarfarerSettings.getSaveDirPath());
		for (File file : root.listFiles()) {
			if (saveDir.equals(file)) {
				selected = file;
			}
		}
		if (selected == null) {
			return;
		}
		for (File file : saveDir.listFiles()) {
			if (file.getName().equals("descriptor.xml") ||
					file.getName().equals("descriptor.xml.bak") ||
				file.getName().equals("campaign.xml") ||
					file.getName().equals("campaign.xml.bak") ||
				file.getName().equals("campaign.zip") ||
					file.getName().equals("campaign.zip.bak")) {
				file.delete();
			}
		}
		saveDir.delete();
	}

	/**
	 * Serializer for saveVersion, reused across calls. saveGame sets it to null after a
	 * SaveGameException so that the next call rebuilds it.
	 */
	private static XStream xstream = null;
	/**
	 * Returns the cached serializer when one exists and version is the current one; otherwise it
	 * builds a new one and caches it only for the current version. Output is UTF-8 XML, and unless
	 * version is "0.3" it uses id references with short system attribute names. The alias table
	 * maps classes and fields to short XML names and is part of the save format, so changing a
	 * name breaks reading saves written with it.
	 */
	public static XStream createSaveSerializer(String version) {
		if (xstream != null && saveVersion.equals(version)) return xstream;
		
		XStream x;
		x = new SaveXStream(new StaxDriver() {
			public HierarchicalStreamWriter createWriter(OutputStream out) {
				// Runs a garbage collection every time a writer is created, which is once per
				// toXML call.
				System.gc();
				try {
					OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
					IndentingXMLStreamWriter stxw =
							new IndentingXMLStreamWriter(getOutputFactory().createXMLStreamWriter(osw));
					// An empty indent step adds no indentation to the written XML.
					stxw.setIndentStep("");
					return new StaxWriter(getQnameMap(), stxw, true, isRepairingNamespace());
				}
				catch (XMLStreamException e) {
					throw new StreamException(e);
				} catch (UnsupportedEncodingException e) {
					throw new StreamException(e);
				}
			}

			public HierarchicalStreamReader createReader(InputStream in) {
				try {
					// Input is always decoded as UTF-8, matching the writer above.
					return super.createReader(new InputStreamReader(in, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
		});
		
		// Saves of version "0.3" are read without id references and without the renamed system
		// attributes. Every other version uses them, so the same mode is needed to read what
		// saveGame writes.
		if (!"0.3".equals(version)) {
			x.setMode(XStream.ID_REFERENCES);

			x.aliasSystemAttribute("ref", "reference");
			x.aliasSystemAttribute("cl", "class");
			x.aliasSystemAttribute("z", "id");
			x.aliasSystemAttribute("defined-in", "d-i");
			x.registerConverter(new ClassConverter());
		}
		// In dev mode the scanner converter is added. It never converts anything; it only records
		// the classes passed to its canConvert.
		if (StarfarerSettings.isDevMode()) {
			x.registerConverter(new SerializedClassScanner());
		}

		x.registerConverter(new Vector2fConverter());
		// These converters get very high priority, so XStream consults them before the default
		// reflection-based converters for the types they accept.
		x.registerConverter(new StringConverter(), XStream.PRIORITY_VERY_HIGH);
		x.registerConverter(new ColorConverter(), XStream.PRIORITY_VERY_HIGH);
		x.registerConverter(new SpecConverter(), XStream.PRIORITY_VERY_HIGH);
		x.registerConverter(new SpriteConverter(), XStream.PRIORITY_VERY_HIGH);
		// A reflection converter subclass created from this instance's mapper and reflection
		// provider.
		x.registerConverter(new SaveReflectionConverter(x.getMapper(), x.getReflectionProvider()));
		// Classes are resolved through the script store's class loader, so types defined in loaded
		// scripts can be rebuilt on load.
		x.setClassLoader(ScriptStore.getClassLoader());

		// A constant true, so the alias block below is always applied.
		final boolean verbose = true;

		if (verbose) {
			// From here on, alias(name, type) sets the element name used for a class, and
			// aliasAttribute(type, field, name) gives a field of that class a short name. Both
			// kinds of name must stay stable for existing saves to keep loading.
			x.alias("i-a", int[].class);
			x.alias("f-a", float[].class);
			x.alias("DNO", DoNotObfuscate.class);
			x.alias("LayeredRenderer", LayeredRenderer.class);
			x.alias("Sprite", Sprite.class);
			x.alias("Fader", Fader.class);
			x.alias("Fader.State", Fader.State.class);
			x.alias("GLListToken", GLListManager.GLListToken.class);
			x.alias("HullSize", ShipAPI.HullSize.class);
			x.alias("FleetMemberType", FleetMemberType.class);
			x.alias("CampaignClock", CampaignClock.class);
			x.alias("CampaignEngine", CampaignEngine.class);
			x.alias("CaEnLa", CampaignEngineLayers.class);
			x.alias("Faction", Faction.class);
			x.alias("PlayerCharacterData", PlayerCharacterData.class);
			x.alias("CampaignFleetAI", CampaignFleetAI.class);
			x.alias("MapFilterData", MapFilter.MapFilterData.class);
			x.alias("SavedVariantData", SavedVariantData.class);
			x.alias("VarSet", SavedVariantData.VariantSet.class);
			x.alias("VarArray", SavedVariantData.VariantArray.class);
			x.alias("VarRes", SavedVariantData.VariantResolver.class);
			
			x.alias("MFAI", ModularFleetAI.class);
			x.aliasAttribute(ModularFleetAI.class, "navModule", "n");
			x.aliasAttribute(ModularFleetAI.class, "assignmentModule", "a");
			x.aliasAttribute(ModularFleetAI.class, "strategicModule", "s");
			x.aliasAttribute(ModularFleetAI.class, "tacticalModule", "t");
			x.aliasAttribute(ModularFleetAI.class, "fleet", "f");
			x.aliasAttribute(ModularFleetAI.class, "actionTextProvider", "aTP");
			
			x.alias("GenericPluginManager", GenericPluginManager.class);
			
			x.alias("AMdl", AssignmentModule.class);
			x.aliasAttribute(AssignmentModule.class, "fleet", "f");
			x.aliasAttribute(AssignmentModule.class, "assignments", "a");
			
			x.alias("NMdl", NavigationModule.class);
			x.aliasAttribute(NavigationModule.class, "destination", "d");
			x.aliasAttribute(NavigationModule.class, "clickLocation", "c");
			x.aliasAttribute(NavigationModule.class, "avoiding", "a");
			x.aliasAttribute(NavigationModule.class, "fleet", "f");
			x.aliasAttribute(NavigationModule.class, "hasDest", "hD");
			x.alias("ADat", NavigationModule.AvoidData.class);
			x.aliasAttribute(NavigationModule.AvoidData.class, "loc", "l");
			x.aliasAttribute(NavigationModule.AvoidData.class, "entity", "e");
			x.aliasAttribute(NavigationModule.AvoidData.class, "minRange", "min");
			x.aliasAttribute(NavigationModule.AvoidData.class, "maxRange", "max");
			x.aliasAttribute(NavigationModule.AvoidData.class, "containingLocation", "cL");
			
			x.alias("TacticalModule", TacticalModule.class);
			x.aliasAttribute(TacticalModule.class, "fleet", "f");
			x.aliasAttribute(TacticalModule.class, "ai", "ai");
			x.aliasAttribute(TacticalModule.class, "tracker", "tr");
			x.aliasAttribute(TacticalModule.class, "travelDest", "tD");
			x.aliasAttribute(TacticalModule.class, "priorityTarget", "pT");
			x.aliasAttribute(TacticalModule.class, "travelDur", "trD");
			x.aliasAttribute(TacticalModule.class, "targetDur", "taD");
			x.aliasAttribute(TacticalModule.class, "target", "t");
			x.aliasAttribute(TacticalModule.class, "largestEnemy", "lE");
			x.aliasAttribute(TacticalModule.class, "pursueDuration", "pD");
			x.aliasAttribute(TacticalModule.class, "pursuitDays", "pDy");
			x.aliasAttribute(TacticalModule.class, "beforeSearchPattern", "bSP");
			x.aliasAttribute(TacticalModule.class, "plan", "jp");
			x.aliasAttribute(TacticalModule.class, "followMode", "fM");
			x.aliasAttribute(TacticalModule.class, "isFleeing", "iF");
			x.aliasAttribute(TacticalModule.class, "isMaintainingContact", "iMC");
			
			x.alias("StrategicModule", StrategicModule.class);
			x.aliasAttribute(StrategicModule.class, "fleet", "f");
			x.aliasAttribute(StrategicModule.class, "ai", "ai");
			x.aliasAttribute(StrategicModule.class, "currJumpPlan", "cJP");
			x.aliasAttribute(StrategicModule.class, "avoidTracker", "aT");
			x.aliasAttribute(StrategicModule.class, "doNotAttack", "dNA");
			x.aliasAttribute(StrategicModule.class, "recentlyStoppedPursuing", "rSP");
			
			x.alias("Flt", CampaignFleet.class);
			x.aliasAttribute(CampaignFleet.class, "stationMode", "sM");
			x.aliasAttribute(CampaignFleet.class, "nullAIActionText", "nAAT");
			x.aliasAttribute(CampaignFleet.class, "reportedSpawned", "rS");
			x.aliasAttribute(CampaignFleet.class, "fleetData", "fD");
			x.aliasAttribute(CampaignFleet.class, "moveDestination", "mD");
			x.aliasAttribute(CampaignFleet.class, "moveOverride", "mO");
			x.aliasAttribute(CampaignFleet.class, "noCombat", "nC");
			x.aliasAttribute(CampaignFleet.class, "fleetView", "fV");
			x.aliasAttribute(CampaignFleet.class, "facing", "f");
			x.aliasAttribute(CampaignFleet.class, "movementModule", "mM");
			x.aliasAttribute(CampaignFleet.class, "facingModule", "fM");
			x.aliasAttribute(CampaignFleet.class, "largestShipSize", "lSS");
			x.aliasAttribute(CampaignFleet.class, "name", "n");
			x.aliasAttribute(CampaignFleet.class, "stats", "s");
			x.aliasAttribute(CampaignFleet.class, "interactionTarget", "iT");
			x.aliasAttribute(CampaignFleet.class, "accidentManager", "aMg");
			x.aliasAttribute(CampaignFleet.class, "logistics", "lgst");
			x.aliasAttribute(CampaignFleet.class, "isInJumpTransition", "iIJT");
			x.aliasAttribute(CampaignFleet.class, "inHyperspaceTransitionWarpOutStage", "iHTWOS");
			x.aliasAttribute(CampaignFleet.class, "aiMode", "aM");
			x.aliasAttribute(CampaignFleet.class, "noFactionInName", "nFIN");
			x.aliasAttribute(CampaignFleet.class, "battle", "b");
			x.aliasAttribute(CampaignFleet.class, "desiredFacing", "dF");
			x.aliasAttribute(CampaignFleet.class, "wasOutOfSupplies", "wOOS");
			x.aliasAttribute(CampaignFleet.class, "wasOutOfCrew", "wOOC");
			x.aliasAttribute(CampaignFleet.class, "noCombatPulse", "nCP");
			x.aliasAttribute(CampaignFleet.class, "despawnListeners", "dL");
			x.aliasAttribute(CampaignFleet.class, "fadeAndExpire", "fAI");
			x.aliasAttribute(CampaignFleet.class, "owner", "o");
			
			x.alias("LMod", LogisticsModule.class);
			x.aliasAttribute(LogisticsModule.class, "fleet", "f");
			
			x.alias("CampaignFleetMemberView", CampaignFleetMemberView.class);
			x.aliasAttribute(CampaignFleetMemberView.class, "fleet", "f");
			x.aliasAttribute(CampaignFleetMemberView.class, "member", "m");
			x.aliasAttribute(CampaignFleetMemberView.class, "fader", "fa");
			x.aliasAttribute(CampaignFleetMemberView.class, "originLoc", "oL");
			x.aliasAttribute(CampaignFleetMemberView.class, "originFacing", "oF");
			x.aliasAttribute(CampaignFleetMemberView.class, "desiredOffset", "dO");
			x.aliasAttribute(CampaignFleetMemberView.class, "turnRate", "tR");
			x.aliasAttribute(CampaignFleetMemberView.class, "maxTurnRate", "mTR");
			x.aliasAttribute(CampaignFleetMemberView.class, "moveSpeed", "mS");
			x.aliasAttribute(CampaignFleetMemberView.class, "movementModule", "mM");
			x.aliasAttribute(CampaignFleetMemberView.class, "scaleMult", "sM");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineGlow", "eG");
			x.aliasAttribute(CampaignFleetMemberView.class, "shipSizeOrdinal", "sSO");
			x.aliasAttribute(CampaignFleetMemberView.class, "formation", "frm");
			x.aliasAttribute(CampaignFleetMemberView.class, "desiredFighterOffsets", "dFO");
			x.aliasAttribute(CampaignFleetMemberView.class, "fighterMovement", "fM");
			x.aliasAttribute(CampaignFleetMemberView.class, "facingModule", "fMod");
			x.aliasAttribute(CampaignFleetMemberView.class, "facing", "facing");
			x.aliasAttribute(CampaignFleetMemberView.class, "jitterFader", "jF");
			x.aliasAttribute(CampaignFleetMemberView.class, "jitterCopies", "jC");
			x.aliasAttribute(CampaignFleetMemberView.class, "maxJitterRange", "mJR");
			x.aliasAttribute(CampaignFleetMemberView.class, "jitterColor", "jClr");
			x.aliasAttribute(CampaignFleetMemberView.class, "jr", "jr");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineColor", "eC");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineWidthMult", "eWM");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineHeightMult", "eHM");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineGlowColor", "eGC");
			x.aliasAttribute(CampaignFleetMemberView.class, "engineGlowSizeMult", "eGSM");
			x.aliasAttribute(CampaignFleetMemberView.class, "contrailColor", "cC");
			x.aliasAttribute(CampaignFleetMemberView.class, "contrailWidthMult", "cWM");
			x.aliasAttribute(CampaignFleetMemberView.class, "contrailDurMult", "cDM");
			x.aliasAttribute(CampaignFleetMemberView.class, "glowColor", "gC");
			x.aliasAttribute(CampaignFleetMemberView.class, "windEffectColor", "wEC");
			x.aliasAttribute(CampaignFleetMemberView.class, "windEffectDirX", "wEDX");
			x.aliasAttribute(CampaignFleetMemberView.class, "windEffectDirY", "wEDY");
			x.aliasAttribute(CampaignFleetMemberView.class, "prevAngle", "pAn");
			x.aliasAttribute(CampaignFleetMemberView.class, "zero", "zero");
			x.aliasAttribute(CampaignFleetMemberView.class, "offsetOverridden", "oOv");
			x.aliasAttribute(CampaignFleetMemberView.class, "useLight", "uLi");
			x.aliasAttribute(CampaignFleetMemberView.class, "extraAlphaMult", "eAM");
			x.aliasAttribute(CampaignFleetMemberView.class, "windOffset", "wOff");
			
			x.alias("ColorShifter", ColorShifter.class);
			x.aliasAttribute(ColorShifter.class, "base", "b");
			x.aliasAttribute(ColorShifter.class, "curr", "c");
			x.aliasAttribute(ColorShifter.class, "data", "d");
			
			x.alias("CShiftData", ColorShifter.ShiftData.class);
			x.aliasAttribute(ColorShifter.ShiftData.class, "to", "t");
			x.aliasAttribute(ColorShifter.ShiftData.class, "fader", "f");
			x.aliasAttribute(ColorShifter.ShiftData.class, "shift", "s");
			
			x.alias("ValueShifter", ValueShifter.class);
			x.aliasAttribute(ValueShifter.class, "base", "b");
			x.aliasAttribute(ValueShifter.class, "curr", "c");
			x.aliasAttribute(ValueShifter.class, "data", "d");
			
			x.alias("VShiftData", ValueShifter.ShiftData.class);
			x.aliasAttribute(ValueShifter.ShiftData.class, "to", "t");
			x.aliasAttribute(ValueShifter.ShiftData.class, "fader", "f");
			x.aliasAttribute(ValueShifter.ShiftData.class, "shift", "s");
			
			x.alias("CampaignShipEngineGlow", CampaignShipEngineGlow.class);
			x.aliasAttribute(CampaignShipEngineGlow.class, "lengthMult", "lM");
			x.aliasAttribute(CampaignShipEngineGlow.class, "member", "m");
			x.aliasAttribute(CampaignShipEngineGlow.class, "scaleMult", "sM");
			x.aliasAttribute(CampaignShipEngineGlow.class, "color", "c");
			x.aliasAttribute(CampaignShipEngineGlow.class, "contrailColor", "cC");
			x.aliasAttribute(CampaignShipEngineGlow.class, "slots", "s");
			x.aliasAttribute(CampaignShipEngineGlow.class, "clusters", "cl");
			x.aliasAttribute(CampaignShipEngineGlow.class, "accelFader", "aF");
			x.aliasAttribute(CampaignShipEngineGlow.class, "fullFader", "fF");
			
			x.alias("ESlotData", CampaignShipEngineGlow.SlotData.class);
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "angle", "a");
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "baseLength", "bL");
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "glowSize", "gS");
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "width", "w");
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "weight", "we");
			x.aliasAttribute(CampaignShipEngineGlow.SlotData.class, "offset", "o");
			
			
			x.alias("CampaignFleetView", CampaignFleetView.class);
			
			x.alias("CargoData", CargoData.class);
			x.aliasAttribute(CargoData.class, "stacks", "s");
			x.aliasAttribute(CargoData.class, "credits", "c");
			x.aliasAttribute(CargoData.class, "unlimitedStacks", "uS");
			x.aliasAttribute(CargoData.class, "maxCapacity", "mC");
			x.aliasAttribute(CargoData.class, "spaceUsed", "sU");
			x.aliasAttribute(CargoData.class, "maxFuel", "mF");
			x.aliasAttribute(CargoData.class, "maxPersonnel", "mP");
			x.aliasAttribute(CargoData.class, "carryingFleet", "cF");
			x.aliasAttribute(CargoData.class, "mothballedShips", "mS");
			x.aliasAttribute(CargoData.class, "freeTransfer", "fT");
			
			x.alias("CrewComposition", CrewComposition.class);
			
			x.alias("FleetData", FleetData.class);
			
			x.alias("FleetMemberStatus", FleetMemberStatus.class);
			x.alias("SmoothMovementModule[]", SmoothMovementModule[].class);
			
			x.alias("SFMdl", SmoothFacingModule.class);
			x.aliasAttribute(SmoothFacingModule.class, "turnAcceleration", "a");
			x.aliasAttribute(SmoothFacingModule.class, "maxTurnRate", "m");
			x.aliasAttribute(SmoothFacingModule.class, "turnRate", "r");
			x.aliasAttribute(SmoothFacingModule.class, "facing", "f");
			
			x.alias("SMMdl", SmoothMovementModule.class);
			x.aliasAttribute(SmoothMovementModule.class, "vel", "v");
			x.aliasAttribute(SmoothMovementModule.class, "loc", "l");
			x.aliasAttribute(SmoothMovementModule.class, "accel", "aV");
			x.aliasAttribute(SmoothMovementModule.class, "acceleration", "a");
			x.aliasAttribute(SmoothMovementModule.class, "maxSpeed", "s");
			x.aliasAttribute(SmoothMovementModule.class, "delegate", "d");
			x.aliasAttribute(SmoothMovementModule.class, "smoothCap", "sC");
			
			x.alias("FMmbr", FleetMember.class);
			x.aliasAttribute(FleetMember.class, "owner", "o");
			x.aliasAttribute(FleetMember.class, "specId", "sid");
			x.aliasAttribute(FleetMember.class, "shipName", "sN");
			x.aliasAttribute(FleetMember.class, "type", "t");
			x.aliasAttribute(FleetMember.class, "isFlagship", "iF");
			x.aliasAttribute(FleetMember.class, "crewComposition", "crew");
			x.aliasAttribute(FleetMember.class, "repairTracker", "rT");
			// These RepairTracker field aliases sit inside the FleetMember group but apply to the
			// RepairTracker class itself.
			x.aliasAttribute(RepairTracker.class, "crPriorToMothballing", "crPTM");
			x.aliasAttribute(RepairTracker.class, "suspendRepairs", "sR");
			x.aliasAttribute(RepairTracker.class, "losingCR", "lCR");
			x.aliasAttribute(RepairTracker.class, "mothballed", "mo");
			x.aliasAttribute(RepairTracker.class, "cr", "cr");
			x.aliasAttribute(RepairTracker.class, "member", "m");
			x.aliasAttribute(FleetMember.class, "statUpdateNeeded", "sUN");
			x.aliasAttribute(FleetMember.class, "civilian", "civ");
			x.aliasAttribute(FleetMember.class, "computedCivilian", "cCiv");
			x.aliasAttribute(FleetMember.class, "id", "id");
			x.aliasAttribute(FleetMember.class, "fleetData", "fD");
			x.aliasAttribute(FleetMember.class, "captain", "c");
			x.aliasAttribute(FleetMember.class, "stats", "s");
			
			x.aliasAttribute(FleetData.class, "members", "m");
			x.aliasAttribute(FleetData.class, "namePrefix", "nP");
			x.aliasAttribute(FleetData.class, "nameSourceFactionId", "nSf");
			x.aliasAttribute(FleetData.class, "commander", "c");
			x.aliasAttribute(FleetData.class, "fleet", "f");
			x.aliasAttribute(FleetData.class, "officers", "o");
			x.aliasAttribute(FleetData.class, "needsSync", "nS");
			x.aliasAttribute(FleetData.class, "onlySyncMemberLists", "oSML");
			
			x.alias("NoFuelDriftScript", NoFuelDriftScript.class);
			x.alias("CampaignEventManager", CampaignEventManager.class);
			
			x.alias("SaveGameData", SaveGameData.class);
			
			x.alias("CIStack", CargoItemStack.class);
			x.aliasAttribute(CargoItemStack.class, "roundSize", "rS");
			x.aliasAttribute(CargoItemStack.class, "size", "s");
			x.aliasAttribute(CargoItemStack.class, "maxSize", "mS");
			x.aliasAttribute(CargoItemStack.class, "cargoSpacePerUnit", "cSPU");
			x.aliasAttribute(CargoItemStack.class, "type", "t");
			x.aliasAttribute(CargoItemStack.class, "data", "d");
			x.aliasAttribute(CargoItemStack.class, "cargo", "c");
			
			x.alias("CargoItemType", CargoAPI.CargoItemType.class);
			
			x.alias("MutableValue", MutableValue.class);
			
			
			x.alias("CollectionView", CollectionView.class);
			
			x.alias("CombatViewport", CombatViewport.class);
			
			x.alias("FighterWingFormation", FighterWingFormation.class);
			
			x.alias("CombatTaskType", CombatTask.CombatTaskType.class);
			
			x.alias("FullName", FullName.class);
			x.alias("Gender", FullName.Gender.class);
			x.alias("FormationType", FormationType.class);
			x.alias("FastIterationClassifier", FastIterationClassifier.class);
			x.alias("ObjectRepository", ObjectRepository.class);
			
			x.alias("PersonImportance", PersonImportance.class);
			x.alias("Person", Person.class);
			x.aliasAttribute(Person.class, "personalityId", "pid");
			x.aliasAttribute(Person.class, "portraitSprite", "spr");
			x.aliasAttribute(Person.class, "rankId", "rnk");
			x.aliasAttribute(Person.class, "postId", "pst");
			x.aliasAttribute(Person.class, "wantsToContactReasonsCount", "wTCRC");
			x.aliasAttribute(Person.class, "contactWeight", "cW");
			x.aliasAttribute(Person.class, "factionId", "fid");
			x.aliasAttribute(Person.class, "advanced", "a");
			x.aliasAttribute(Person.class, "id", "id");
			x.aliasAttribute(Person.class, "memory", "m");
			x.aliasAttribute(Person.class, "relToPlayer", "rTP");
			x.aliasAttribute(Person.class, "fleet", "fl");
			x.aliasAttribute(Person.class, "importance", "im");
			x.aliasAttribute(Person.class, "name", "n");
			
			x.aliasAttribute(FullName.class, "first", "f");
			x.aliasAttribute(FullName.class, "last", "l");
			x.aliasAttribute(FullName.class, "gender", "g");
			
			x.alias("CharacterStats", CharacterStats.class);
			x.aliasAttribute(CharacterStats.class, "points", "pt");
			x.aliasAttribute(CharacterStats.class, "xp", "xp");
			x.aliasAttribute(CharacterStats.class, "level", "l");
			x.aliasAttribute(CharacterStats.class, "xpAtLastStoryPointGain", "x2");
			x.aliasAttribute(CharacterStats.class, "bonusXp", "bx");
			x.aliasAttribute(CharacterStats.class, "deferredBonusXp", "db");
			x.aliasAttribute(CharacterStats.class, "storyPoints", "sp");
			
			x.alias("CollectionItemView", CollectionItemView.class);
			
			x.alias("LayeredRenderable", LayeredRenderable.class);
			
			x.alias("CargoAPI", CargoAPI.class);
			
			x.alias("CollectionViewDelegate", CollectionView.CollectionViewDelegate.class);
			x.alias("AI", AI.class);
			
			x.alias("Classifier", Classifier.class);
			
			x.alias("WeaponGroupType", WeaponGroupType.class);
			
			x.alias("FighterWingSpec", FighterWingSpec.class);
			
			x.alias("VariantSource", VariantSource.class);
			
			x.alias("WGSpec", WeaponGroupSpec.class);
			x.aliasAttribute(WeaponGroupSpec.class, "type", "t");
			x.aliasAttribute(WeaponGroupSpec.class, "autofireOnByDefault", "a");
			x.aliasAttribute(WeaponGroupSpec.class, "slots", "s");
			
			x.alias("HullVariantSpec", HullVariantSpec.class);
			x.aliasAttribute(HullVariantSpec.class, "weapons", "wpn");
			x.aliasAttribute(HullVariantSpec.class, "stationModules", "sM");
			x.aliasAttribute(HullVariantSpec.class, "wings", "wng");
			x.aliasAttribute(HullVariantSpec.class, "weaponGroups", "wG");
			x.aliasAttribute(HullVariantSpec.class, "numFluxVents", "v");
			x.aliasAttribute(HullVariantSpec.class, "numFluxCapacitors", "c");
			x.aliasAttribute(HullVariantSpec.class, "hullMods", "hM");
			x.aliasAttribute(HullVariantSpec.class, "permaMods", "pM");
			x.aliasAttribute(HullVariantSpec.class, "suppressedMods", "suM");
			x.aliasAttribute(HullVariantSpec.class, "hullId", "hId");
			x.aliasAttribute(HullVariantSpec.class, "hullVariantId", "hVId");
			x.aliasAttribute(HullVariantSpec.class, "variantDisplayName", "vDN");
			x.aliasAttribute(HullVariantSpec.class, "source", "s");
			x.aliasAttribute(HullVariantSpec.class, "mayAutoAssignWeapons", "mAAW");
			x.aliasAttribute(HullVariantSpec.class, "goalVariant", "gV");
			
			x.alias("ShipStatus", FleetMemberStatus.ShipStatus.class);
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "hullFraction", "hF");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "armorCellFractions", "aCF");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "gridWidth", "gW");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "gridHeight", "gH");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "status", "s");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "detached", "d");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "permaDetached", "pD");
			x.aliasAttribute(FleetMemberStatus.ShipStatus.class, "moduleSlotId", "mSI");
			
			x.alias("FMStatus", FleetMemberStatus.class);
			
			x.alias("CampaignOrbitalStation", CampaignOrbitalStation.class);
			x.alias("Sstm", StarSystem.class);
			x.alias("Plnt", CampaignPlanet.class);
			
			x.alias("FADat", CampaignFleetAI.FleetAssignmentData.class);
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "assignment", "a");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "target", "t");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "maxDurationInDays", "d");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "elapsedDays", "e");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "actionText", "aT");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "onCompletion", "oC");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "onStart", "oS");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "addTimeToNext", "aTN");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "timeToAdd", "ttA");
			x.aliasAttribute(CampaignFleetAI.FleetAssignmentData.class, "custom", "c");
			
			x.alias("PSDiff", PlanetSpec.PlanetSpecDiff.class);
			x.alias("PlanetSpec", PlanetSpec.class);
			
			x.alias("ITracker", IntervalTracker.class);
			x.aliasAttribute(IntervalTracker.class, "minInterval", "i");
			x.aliasAttribute(IntervalTracker.class, "maxInterval", "a");
			x.aliasAttribute(IntervalTracker.class, "currInterval", "c");
			x.aliasAttribute(IntervalTracker.class, "elapsed", "e");
			x.aliasAttribute(IntervalTracker.class, "intervalElapsed", "ie");
			
			x.alias("Animation", Animation.class);
			x.alias("TemporaryStatMod", MutableFleetStats.TemporaryStatMod.class);
			
			x.aliasAttribute(MutableFleetStats.class, "accelerationMult", "aM");
			x.aliasAttribute(MutableFleetStats.class, "fuelUseHyperMult", "fUHM");
			x.aliasAttribute(MutableFleetStats.class, "fuelUseNormalMult", "fUNM");
			x.aliasAttribute(MutableFleetStats.class, "movementSpeedMod", "mSM");
			x.aliasAttribute(MutableFleetStats.class, "fleetwideMaxBurnMod", "fMBM");
			x.aliasAttribute(MutableFleetStats.class, "sensorStrengthMod", "sSM");
			x.aliasAttribute(MutableFleetStats.class, "sensorProfileMod", "sPM");
			x.aliasAttribute(MutableFleetStats.class, "sensorRangeMod", "sRM");
			x.aliasAttribute(MutableFleetStats.class, "detectedRangeMod", "dRM");

			// Aliases for java.util.Random's own fields, so a serialized Random keeps its seed
			// state under short names.
			x.alias("Random", Random.class);
			x.aliasAttribute(Random.class, "seed", "s");
			x.aliasAttribute(Random.class, "nextNextGaussian", "n");
			x.aliasAttribute(Random.class, "haveNextNextGaussian", "h");
			
			x.alias("Submarket", Submarket.class);
			x.aliasAttribute(Submarket.class, "market", "m");
			x.aliasAttribute(Submarket.class, "specId", "s");
			x.aliasAttribute(Submarket.class, "plugin", "p");
			x.aliasAttribute(Submarket.class, "faction", "f");
			
			x.alias("BaseSubmarketPlugin", BaseSubmarketPlugin.class);
			x.aliasAttribute(BaseSubmarketPlugin.class, "market", "m");
			x.aliasAttribute(BaseSubmarketPlugin.class, "submarket", "s");
			x.aliasAttribute(BaseSubmarketPlugin.class, "cargo", "c");
			x.aliasAttribute(BaseSubmarketPlugin.class, "minSWUpdateInterval", "mSWUI");
			x.aliasAttribute(BaseSubmarketPlugin.class, "sinceSWUpdate", "msSWU");
			x.aliasAttribute(BaseSubmarketPlugin.class, "sinceLastCargoUpdate", "sLCU");
			x.aliasAttribute(BaseSubmarketPlugin.class, "itemGenRandom", "iGR");
			x.alias("ShipSalesData", BaseSubmarketPlugin.ShipSalesData.class);
			x.aliasAttribute(BaseSubmarketPlugin.ShipSalesData.class, "variantId", "v");
			x.aliasAttribute(BaseSubmarketPlugin.ShipSalesData.class, "numShips", "nS");
			x.aliasAttribute(BaseSubmarketPlugin.ShipSalesData.class, "totalValue", "tV");
			
			x.alias("StoragePlugin", StoragePlugin.class);
			x.aliasAttribute(StoragePlugin.class, "playerPaidToUnlock", "paid");
			
			x.alias("MilitarySubmarketPlugin", MilitarySubmarketPlugin.class);
			x.aliasAttribute(MilitarySubmarketPlugin.class, "minStanding", "mS");
			
			// Implicit maps write the tempMods entries inline as repeated tempMod elements, keyed
			// by each entry's source field instead of a separate key element.
			x.addImplicitMap(MutableFleetStats.class, "tempMods", "tempMod", MutableFleetStats.TemporaryStatMod.class, "source");
			x.addImplicitMap(MutableMarketStats.class, "tempMods", "tempMod", MutableMarketStats.TemporaryStatMod.class, "source");
			
			x.alias("AccidentManager", AccidentManager.class);
			x.alias("AccidentContext", AccidentRisk.AccidentContext.class);
			x.alias("BaseLocation", BaseLocation.class);
			x.aliasAttribute(BaseLocation.class, "objects", "o");
			x.aliasAttribute(BaseLocation.class, "background", "b");
			x.alias("BackgroundAndStars", BackgroundAndStars.class);
			x.aliasAttribute(BackgroundAndStars.class, "bgOffset", "bgO");
			x.aliasAttribute(BackgroundAndStars.class, "sprite", "s");
			x.aliasAttribute(BackgroundAndStars.class, "hyperspaceMode", "hM");
			
			x.aliasAttribute(BackgroundAndStars.class, "warpngRenderer", "wR");
			x.alias("RSprite", ReplaceableSprite.class);
			x.aliasAttribute(ReplaceableSprite.class, "originalTextureId", "o");
			x.aliasAttribute(ReplaceableSprite.class, "textureFilename", "t");
			x.aliasAttribute(ReplaceableSprite.class, "pendingTextureFilename", "p");
			x.aliasAttribute(ReplaceableSprite.class, "delegate", "d");
			
			x.aliasAttribute(BaseLocation.class, "hitParticles", "hP");
			x.alias("DynamicParticleGroup", DynamicParticleGroup.class);
			x.aliasAttribute(DynamicParticleGroup.class, "particles", "p");
			x.aliasAttribute(DynamicParticleGroup.class, "limit", "l");
			x.alias("ParticleController", ParticleController.class);
			x.alias("GenericTextureParticle", GenericTextureParticle.class);
			x.aliasAttribute(GenericTextureParticle.class, "color", "c");
			x.aliasAttribute(GenericTextureParticle.class, "origSize", "oS");
			x.aliasAttribute(GenericTextureParticle.class, "endSize", "eS");
			x.aliasAttribute(GenericTextureParticle.class, "fullBrightnessFraction", "fBF");
			x.aliasAttribute(GenericTextureParticle.class, "tw", "tw");
			x.aliasAttribute(GenericTextureParticle.class, "th", "th");
			x.aliasAttribute(GenericTextureParticle.class, "renderCount", "rC");
			x.aliasAttribute(GenericTextureParticle.class, "src", "src");
			x.aliasAttribute(GenericTextureParticle.class, "dst", "dst");
			x.aliasAttribute(GenericTextureParticle.class, "textureId", "t");
			x.alias("BaseAnimation", BaseAnimation.class);
			x.aliasAttribute(BaseAnimation.class, "duration", "d");
			x.aliasAttribute(BaseAnimation.class, "numFrames", "nF");
			x.aliasAttribute(BaseAnimation.class, "looping", "lp");
			x.aliasAttribute(BaseAnimation.class, "reverse", "r");
			x.aliasAttribute(BaseAnimation.class, "before", "b");
			x.aliasAttribute(BaseAnimation.class, "after", "a");
			x.aliasAttribute(BaseAnimation.class, "elapsed", "e");
			x.aliasAttribute(BaseAnimation.class, "progress", "pr");
			x.aliasAttribute(BaseAnimation.class, "currFrame", "cF");
			x.aliasAttribute(BaseAnimation.class, "currLoop", "cL");
			x.aliasAttribute(BaseAnimation.class, "stopNow", "sN");
			
			x.aliasAttribute(BaseLocation.class, "location", "l");
			x.aliasAttribute(BaseLocation.class, "displayName", "dN");
			x.aliasAttribute(BaseLocation.class, "backgroundTextureFilename", "bTF");
			x.aliasAttribute(BaseLocation.class, "hyperspaceMode", "hM");
			x.aliasAttribute(BaseLocation.class, "lightColor", "lC");
			x.aliasAttribute(BaseLocation.class, "lightHeight", "lH");
			x.aliasAttribute(BaseLocation.class, "fleetStubs", "fS");
			x.aliasAttribute(BaseLocation.class, "persistentData", "pDat");
			x.aliasAttribute(BaseLocation.class, "spawnPoints", "sPts");
			x.aliasAttribute(BaseLocation.class, "scripts", "scr");
			x.aliasAttribute(BaseLocation.class, "lastPlayerVisitTimestamp", "lPV");
			
			
			x.aliasAttribute(StarSystem.class, "type", "ty");
			x.aliasAttribute(StarSystem.class, "constellation", "con");
			x.aliasAttribute(StarSystem.class, "procgen", "pg");
			x.aliasAttribute(StarSystem.class, "baseName", "bN");
			x.aliasAttribute(StarSystem.class, "maxRadiusInHyperspace", "mRIH");
			x.aliasAttribute(StarSystem.class, "center", "ce");
			x.aliasAttribute(StarSystem.class, "star", "star");
			x.aliasAttribute(StarSystem.class, "secondary", "sec");
			x.aliasAttribute(StarSystem.class, "tertiary", "ter");
			x.aliasAttribute(StarSystem.class, "hyperspaceAnchor", "hA");
			x.aliasAttribute(StarSystem.class, "enteredByPlayer", "eBP");
			x.aliasAttribute(StarSystem.class, "hasSystemwideNebula", "hSN");
			
			x.alias("ModAndPluginData", ModAndPluginData.class);
			// Maps that full class-name string to the API CREvent type, so XML that names it this
			// way resolves. The alias on the next line then becomes the name used when writing,
			// and both names still read.
			x.alias("com.fs.starfarer.campaign.fleet.RepairTracker$CREvent", RepairTrackerAPI.CREvent.class);
			x.alias("CREvent", RepairTrackerAPI.CREvent.class);
			x.alias("MessageClickAction", CommMessageAPI.MessageClickAction.class);
			
			x.alias("Pair", Pair.class);
			
			x.alias("UpdateFromHyperspaceLocation", StarSystem.UpdateFromHyperspaceLocation.class);
			
			x.alias("AptitudeLevel", CharacterStats.AptitudeLevel.class);
			x.aliasAttribute(CharacterStats.AptitudeLevel.class, "savedId", "sid");
			x.aliasAttribute(CharacterStats.AptitudeLevel.class, "level", "l");
			
			x.alias("SLvl", CharacterStats.SkillLevel.class);
			x.aliasAttribute(CharacterStats.SkillLevel.class, "savedId", "sid");
			x.aliasAttribute(CharacterStats.SkillLevel.class, "level", "l");
			
			x.alias("JumpPoint", JumpPoint.class);
			x.alias("JP.RingData", JumpPoint.RingData.class);
			x.alias("JP.CoronaData", JumpPoint.CoronaData.class);
			x.alias("DynamicRing", DynamicRingBand.class);
			
			x.aliasAttribute(JumpPoint.class, "radius", "r");
			x.aliasAttribute(JumpPoint.class, "destinations", "dst");
			x.aliasAttribute(JumpPoint.class, "destSpriteCategory", "dSC");
			x.aliasAttribute(JumpPoint.class, "destSpriteId", "dSI");
			x.aliasAttribute(JumpPoint.class, "destPlanet", "dP");
			x.aliasAttribute(JumpPoint.class, "relatedPlanet", "rP");
			x.aliasAttribute(JumpPoint.class, "sinceOpened", "sO");
			x.aliasAttribute(JumpPoint.class, "fader", "f");
			
			x.alias("JDst", JumpPointAPI.JumpDestination.class);
			x.aliasAttribute(JumpPointAPI.JumpDestination.class, "destination", "d");
			x.aliasAttribute(JumpPointAPI.JumpDestination.class, "labelInInteractionDialog", "l");
			x.aliasAttribute(JumpPointAPI.JumpDestination.class, "minDistFromToken", "minD");
			x.aliasAttribute(JumpPointAPI.JumpDestination.class, "maxDistFromToken", "maxD");
			
			x.alias("UFSLOrbt", StarSystem.UpdateFromSystemLocationOrbit.class);
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "systemPoint", "sP");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "star", "s");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "inSystemEntity", "iSE");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "inHyperJumpPoint", "iH");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "orbitRadius", "oR");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "prev", "p");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "last", "l");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "lastInterval", "lI");
			x.aliasAttribute(StarSystem.UpdateFromSystemLocationOrbit.class, "elapsedSinceUpdate", "e");
			
			x.alias("UFHLOrbt", StarSystem.UpdateFromHyperspaceLocation.class);
			x.aliasAttribute(StarSystem.UpdateFromHyperspaceLocation.class, "starSystem", "s");
			x.aliasAttribute(StarSystem.UpdateFromHyperspaceLocation.class, "anchorPointInHyperspace", "a");
			
			x.alias("RingBand", RingBand.class);
			
			x.alias("JumpPlan", CampaignFleetAI.JumpPlan.class);
			
			x.alias("BuffManager", BuffManager.class);
			
			x.alias("CampaignHelpManager", CampaignHelpManager.class);
			x.alias("HelpDialogStatus", CampaignHelpManager.HelpDialogStatus.class);
			
			x.alias("WarpingSpriteRenderer", WarpingSpriteRenderer.class);
			x.alias("WSR.V", WarpingSpriteRenderer.Vertex.class);
			
			x.alias("FleetMemberPick", FleetCreationSpec.FleetMemberPick.class);
			
			x.alias("MStat", MutableStat.class);
			x.aliasAttribute(MutableStat.class, "base", "b");
			x.aliasAttribute(MutableStat.class, "modified", "m");
			x.aliasAttribute(MutableStat.class, "needsRecompute", "nR");
			
			x.alias("MStatWTM", MutableStatWithTempMods.class);
			x.aliasAttribute(MutableStatWithTempMods.class, "tempMods", "tM");
			x.alias("WTMTSM", MutableStatWithTempMods.TemporaryStatMod.class);
			x.aliasAttribute(MutableStatWithTempMods.TemporaryStatMod.class, "timeRemaining", "tR");
			x.aliasAttribute(MutableStatWithTempMods.TemporaryStatMod.class, "source", "s");
			
			x.alias("SBonus", StatBonus.class);
			x.aliasAttribute(StatBonus.class, "flatBonus", "fB");
			x.aliasAttribute(StatBonus.class, "mult", "m");
			x.aliasAttribute(StatBonus.class, "percentMod", "pM");
			x.aliasAttribute(StatBonus.class, "needsRecompute", "nR");
			
			x.alias("MS.StatMod", MutableStat.StatMod.class);
			x.aliasAttribute(MutableStat.StatMod.class, "source", "s");
			x.aliasAttribute(MutableStat.StatMod.class, "desc", "d");
			x.aliasAttribute(MutableStat.StatMod.class, "value", "v");
			// Same implicit-map scheme for the stat classes: each modifier list is written as
			// repeated short elements keyed by the modifier's source.
			x.addImplicitMap(MutableStat.class, "flatMods", "fMs", MutableStat.StatMod.class, "source");
			x.addImplicitMap(MutableStat.class, "percentMods", "pMs", MutableStat.StatMod.class, "source");
			x.addImplicitMap(MutableStat.class, "multMods", "mMs", MutableStat.StatMod.class, "source");
			x.addImplicitMap(StatBonus.class, "flatBonuses", "fBs", MutableStat.StatMod.class, "source");
			x.addImplicitMap(StatBonus.class, "percentBonuses", "pBs", MutableStat.StatMod.class, "source");
			x.addImplicitMap(StatBonus.class, "multBonuses", "mBs", MutableStat.StatMod.class, "source");
			
			
			x.alias("DemandValueTracker", DemandValueTracker.class);
			x.alias("Economy", Economy.class);
			x.alias("Market", Market.class);
			x.alias("MarketDemandData", MarketDemandData.class);
			x.alias("PriceCalculator", PriceCalculator.class);
			x.aliasAttribute(PriceCalculator.class, "B", "B");
			x.aliasAttribute(PriceCalculator.class, "D", "D");
			x.aliasAttribute(PriceCalculator.class, "v", "v");
			x.alias("MCon", MarketCondition.class);
			x.aliasAttribute(MarketCondition.class, "id", "i");
			x.aliasAttribute(MarketCondition.class, "plugin", "p");
			x.aliasAttribute(MarketCondition.class, "unique", "u");
			x.aliasAttribute(MarketCondition.class, "market", "m");
			
			x.aliasAttribute(MarketCondition.class, "isSurveyed", "s");
			
			x.alias("MarketDemand", MarketDemand.class);
			x.aliasAttribute(MarketDemand.class, "demandClass", "dC");
			x.aliasAttribute(MarketDemand.class, "demand", "d");
			x.aliasAttribute(MarketDemand.class, "market", "m");
			
			x.alias("EB", Bid.class);
			x.aliasAttribute(Bid.class, "commodityId", "cid");
			x.aliasAttribute(Bid.class, "totalPrice", "p");
			x.aliasAttribute(Bid.class, "quantity", "q");
			x.aliasAttribute(Bid.class, "remainingDuration", "d");
			x.aliasAttribute(Bid.class, "smuggling", "s");
			x.aliasAttribute(Bid.class, "contract", "c");
			x.aliasAttribute(Bid.class, "market", "m");
			
			x.alias("EC", Contract.class);
			x.aliasAttribute(Contract.class, "demandClass", "d");
			x.aliasAttribute(Contract.class, "quantity", "q");
			x.aliasAttribute(Contract.class, "market", "m");
			x.aliasAttribute(Contract.class, "bestBid", "b");
			
			x.alias("ActionIndicator", ActionIndicator.class);
			x.aliasAttribute(ActionIndicator.class, "entity", "e");
			x.aliasAttribute(ActionIndicator.class, "fader", "f");
			x.aliasAttribute(ActionIndicator.class, "pingType", "p");
			x.aliasAttribute(ActionIndicator.class, "colorOverride", "c");
			
			x.alias("MultiFrameTask", MultiFrameTask.class);
			x.alias("ValueHistory", ValueHistory.class);
			x.aliasAttribute(ValueHistory.class, "count", "c");
			x.aliasAttribute(ValueHistory.class, "month", "m");
			x.aliasAttribute(ValueHistory.class, "year", "y");
			
			x.alias("TTr", CommodityFlow.TransferTracker.class);
			x.aliasAttribute(CommodityFlow.TransferTracker.class, "s", "s");
			x.alias("TI", CommodityFlow.TransferItem.class);
			x.aliasAttribute(CommodityFlow.TransferItem.class, "quantity", "q");
			x.aliasAttribute(CommodityFlow.TransferItem.class, "price", "p");
			x.aliasAttribute(CommodityFlow.TransferItem.class, "elapsed", "e");
			
			x.alias("CESState", ContractEconomyStepper.State.class);
			x.alias("CABTState", ContractsAndBidsTask.State.class);
			
			x.addImplicitMap(MarketDemandData.class, "demands", "demand", MarketDemand.class, "demandClass");
			
			x.alias("COMkt", CommodityOnMarket.class);
			x.aliasAttribute(CommodityOnMarket.class, "market", "m");
			x.aliasAttribute(CommodityOnMarket.class, "commodityId", "c");
			x.aliasAttribute(CommodityOnMarket.class, "stockpile", "sto");
			x.aliasAttribute(CommodityOnMarket.class, "greed", "g");
			x.aliasAttribute(CommodityOnMarket.class, "demand", "d");
			x.aliasAttribute(CommodityOnMarket.class, "playerDemandMod", "pDM");
			x.aliasAttribute(CommodityOnMarket.class, "playerSupplyMod", "pSM");
			x.aliasAttribute(CommodityOnMarket.class, "exoticUtility", "eU");
			x.aliasAttribute(CommodityOnMarket.class, "maxSupply", "mS");
			x.aliasAttribute(CommodityOnMarket.class, "maxDemand", "mD");
			x.aliasAttribute(CommodityOnMarket.class, "isSupplyLegal", "iSL");
			x.aliasAttribute(CommodityOnMarket.class, "isDemandLegal", "iDL");
			
			
			x.alias("Astrd", CampaignAsteroid.class);
			
			
			x.aliasAttribute(BaseCampaignEntity.class, "expired", "e");
			x.aliasAttribute(BaseCampaignEntity.class, "freeTransfer", "ft");
			x.aliasAttribute(BaseCampaignEntity.class, "containingLocation", "cL");
			x.aliasAttribute(BaseCampaignEntity.class, "lightSource", "ls");
			x.aliasAttribute(BaseCampaignEntity.class, "loc", "loc");
			x.aliasAttribute(BaseCampaignEntity.class, "vel", "vel");
			x.aliasAttribute(BaseCampaignEntity.class, "sensorStrength", "sS");
			x.aliasAttribute(BaseCampaignEntity.class, "sensorProfile", "sP");
			x.aliasAttribute(BaseCampaignEntity.class, "dropValue", "dV");
			x.aliasAttribute(BaseCampaignEntity.class, "dropRandom", "dR");
			x.aliasAttribute(BaseCampaignEntity.class, "detectedRangeMod", "dRM");
			
			x.aliasAttribute(BaseCampaignEntity.class, "sensorContactFader", "sCF");
			x.aliasAttribute(BaseCampaignEntity.class, "sensorFader", "sF");
			x.aliasAttribute(BaseCampaignEntity.class, "customData", "cD");
			x.aliasAttribute(BaseCampaignEntity.class, "discoverable", "di");
			x.aliasAttribute(BaseCampaignEntity.class, "discoveryXP", "dxp");
			x.aliasAttribute(BaseCampaignEntity.class, "salvageXP", "sxp");
			x.aliasAttribute(BaseCampaignEntity.class, "detectionRangeDetailsOverrideMult", "dRDOM");
			x.aliasAttribute(BaseCampaignEntity.class, "customVisual", "cV");
			x.aliasAttribute(BaseCampaignEntity.class, "owner", "ow");
			x.aliasAttribute(BaseCampaignEntity.class, "memory", "me");
			x.aliasAttribute(BaseCampaignEntity.class, "scripts", "sc");
			
			x.alias("DrDat", SalvageEntityGenDataSpec.DropData.class);
			x.aliasAttribute(SalvageEntityGenDataSpec.DropData.class, "custom", "c");
			x.alias("DGRow", DropGroupRow.class);
			x.aliasAttribute(DropGroupRow.class, "commodity", "c");
			x.aliasAttribute(DropGroupRow.class, "group", "g");
			x.aliasAttribute(DropGroupRow.class, "freq", "f");
			x.aliasAttribute(DropGroupRow.class, "multiValued", "m");
			x.aliasAttribute(DropGroupRow.class, "tier", "t");
			x.aliasAttribute(DropGroupRow.class, "tags", "a");
			x.aliasAttribute(DropGroupRow.class, "weaponType", "wt");
			x.aliasAttribute(DropGroupRow.class, "weaponSize", "ws");
			
			x.alias("WRPck", WeightedRandomPicker.class);
			x.aliasAttribute(WeightedRandomPicker.class, "items", "i");
			x.aliasAttribute(WeightedRandomPicker.class, "total", "t");
			x.aliasAttribute(WeightedRandomPicker.class, "ignoreWeights", "iW");
			x.aliasAttribute(WeightedRandomPicker.class, "random", "r");
			
			x.aliasAttribute(CampaignAsteroid.class, "name", "n");
			x.aliasAttribute(CampaignAsteroid.class, "lightColor", "lc");
			x.aliasAttribute(CampaignAsteroid.class, "rotation", "rot");
			x.aliasAttribute(CampaignAsteroid.class, "radius", "r");
			x.aliasAttribute(CampaignAsteroid.class, "owner", "o");
			x.aliasAttribute(CampaignAsteroid.class, "loc", "l");
			x.aliasAttribute(CampaignAsteroid.class, "vel", "v");
			
			x.alias("NGW", NascentGravityWell.class);
			x.aliasAttribute(NascentGravityWell.class, "containingLocation", "cLoc");
			x.aliasAttribute(NascentGravityWell.class, "name", "n");
			x.aliasAttribute(NascentGravityWell.class, "lightColor", "lc");
			x.aliasAttribute(NascentGravityWell.class, "radius", "r");
			x.aliasAttribute(NascentGravityWell.class, "owner", "o");
			x.aliasAttribute(NascentGravityWell.class, "loc", "l");
			x.aliasAttribute(NascentGravityWell.class, "vel", "v");
			x.aliasAttribute(NascentGravityWell.class, "target", "p");
			
			x.alias("COrbt", CircularOrbit.class);
			x.aliasAttribute(CircularOrbit.class, "entity", "e");
			x.aliasAttribute(CircularOrbit.class, "focus", "f");
			x.aliasAttribute(CircularOrbit.class, "radius", "r");
			x.aliasAttribute(CircularOrbit.class, "orbitalPeriod", "op");
			x.aliasAttribute(CircularOrbit.class, "currAngle", "ca");
			
			x.alias("COrbtPD", CircularOrbitPointDown.class);
			x.aliasAttribute(CircularOrbitPointDown.class, "entity", "e");
			x.aliasAttribute(CircularOrbitPointDown.class, "focus", "f");
			x.aliasAttribute(CircularOrbitPointDown.class, "radius", "r");
			x.aliasAttribute(CircularOrbitPointDown.class, "orbitalPeriod", "op");
			x.aliasAttribute(CircularOrbitPointDown.class, "currAngle", "ca");
			
			
			x.alias("COrbtWS", CircularOrbitWithSpin.class);
			x.aliasAttribute(CircularOrbitWithSpin.class, "entity", "e");
			x.aliasAttribute(CircularOrbitWithSpin.class, "focus", "f");
			x.aliasAttribute(CircularOrbitWithSpin.class, "radius", "r");
			x.aliasAttribute(CircularOrbitWithSpin.class, "orbitalPeriod", "op");
			x.aliasAttribute(CircularOrbitWithSpin.class, "currAngle", "ca");
			x.aliasAttribute(CircularOrbitWithSpin.class, "currFacing", "cF");
			x.aliasAttribute(CircularOrbitWithSpin.class, "spinVel", "sV");
			
			x.alias("EventProbability", EventProbability.class);
			x.alias("Memory", Memory.class);
			x.aliasAttribute(Memory.class, "data", "d");
			x.aliasAttribute(Memory.class, "expire", "e");
			x.aliasAttribute(Memory.class, "require", "r");
			x.aliasAttribute(Memory.class, "reqFor", "rF");
			x.alias("MExp", Memory.Expire.class);
			x.aliasAttribute(Memory.Expire.class, "key", "k");
			x.aliasAttribute(Memory.Expire.class, "timeLeft", "t");
			x.alias("MReq", Memory.Require.class);
			x.aliasAttribute(Memory.Require.class, "key", "k");
			x.aliasAttribute(Memory.Require.class, "req", "r");
			
			x.alias("BaseCampaignEntity", BaseCampaignEntity.class);
			x.alias("CCEnt", CustomCampaignEntity.class);
			x.aliasAttribute(CustomCampaignEntity.class, "layers", "la");
			x.aliasAttribute(CustomCampaignEntity.class, "firstLayer", "fL");
			x.aliasAttribute(CustomCampaignEntity.class, "plugin", "p");
			
			x.alias("SCEPlugin", SupplyCacheEntityPlugin.class);
			x.aliasAttribute(SupplyCacheEntityPlugin.class, "entity", "e");
			
			
			x.alias("InteractionDialogImageVisual", InteractionDialogImageVisual.class);
			
			x.aliasAttribute(InteractionDialogImageVisual.class, "spriteName", "sn");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageWidth", "sIW");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageHeight", "sIH");
			x.aliasAttribute(InteractionDialogImageVisual.class, "showRandomSubImage", "sRSI");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageX", "sIX");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageY", "sIY");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageDisplayWidth", "sIDW");
			x.aliasAttribute(InteractionDialogImageVisual.class, "subImageDisplayHeight", "sIWH");
			
			
			x.alias("CommDirectoryEntry", CommDirectoryEntry.class);
			
			x.alias("CommDirectory", CommDirectory.class);
			
			x.alias("MissionBoard", MissionBoard.class);
			x.alias("MissionAvailability", MissionBoard.MissionAvailability.class);
			
			x.alias("Relationship", Relationship.class);
			x.aliasAttribute(Relationship.class, "rel", "r");
			
			x.alias("RelationshipTarget", RelationshipAPI.RelationshipTarget.class);
			
			x.alias("ImportantPeople", ImportantPeople.class);
			x.alias("PersonLocation", ImportantPeople.PersonLocation.class);
			x.alias("PersonData", ImportantPeople.PersonData.class);
			x.alias("OfficerData", OfficerData.class);
			
			
			x.alias("SensorContactIndicator", SensorContactIndicatorManager.SensorContactIndicator.class);
			x.alias("SensorContactIndicatorManager", SensorContactIndicatorManager.class);
			
			x.alias("AbilitySlots", CampaignUIPersistentData.AbilitySlots.class);
			x.alias("AbilitySlot", CampaignUIPersistentData.AbilitySlot.class);
			
			x.alias("CampaignFloatingText", CampaignFloatingText.class);
			
			x.alias("CampaignTerrain", CampaignTerrain.class);
			x.aliasAttribute(CampaignTerrain.class, "type", "type");
			x.aliasAttribute(CampaignTerrain.class, "radius", "radius");
			
			
			x.alias("DynamicStats", DynamicStats.class);
			
			x.alias("ContrailEngine", ContrailEngineV2.class);
			x.alias("Contrail", ContrailEngineV2.Contrail.class);
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "source", "src");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "remove", "r");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "totalLength", "tL");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "lastPoint", "lP");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "color", "c");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "width", "w");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "duration", "d");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "minSegLength", "minSL");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "maxSegLength", "maxSL");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "mode", "m");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "blendMode", "bM");
			x.aliasAttribute(ContrailEngineV2.Contrail.class, "autoCleanup", "aC");
			
			x.alias("SCInd", SensorContactIndicatorManager.SensorContactIndicator.class);
			x.aliasAttribute(SensorContactIndicatorManager.SensorContactIndicator.class, "fader", "f");
			x.aliasAttribute(SensorContactIndicatorManager.SensorContactIndicator.class, "offset", "o");
			x.aliasAttribute(SensorContactIndicatorManager.class, "sensorInds", "sI");
			x.aliasAttribute(SensorContactIndicatorManager.class, "sinceLastNoticedPing", "sLNP");
			x.aliasAttribute(SensorContactIndicatorManager.class, "sinceLastLostSightPing", "sLLSP");
			x.aliasAttribute(SensorContactIndicatorManager.class, "entity", "e");
			
			x.alias("ConPt", ContrailEngineV2.ContrailPoint.class);
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "point", "pt");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "dirToNext", "dTN");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "perp", "pp");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "vel", "v");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "width", "w");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "duration", "d");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "maxWidth", "mW");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "maxBrightness", "mB");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "elapsed", "e");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "progress", "pr");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "distToPrev", "dTP");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "texCoord", "tC");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "fadeOut", "fO");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "origMax", "oM");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "lastProximityMult", "lPM");
			x.aliasAttribute(ContrailEngineV2.ContrailPoint.class, "elapsedWhenFadeOut", "eWFO");
			
			x.alias("ContrailWidthMode", ContrailEngine.ContrailWidthMode.class);
			x.alias("BlendMode", EngineSlot.BlendMode.class);
			
			x.alias("Battle", Battle.class);
			x.alias("CommMessage", CommMessage.class);
			x.aliasAttribute(CommMessage.class, "type", "t");
			x.aliasAttribute(CommMessage.class, "shortType", "sT");
			x.aliasAttribute(CommMessage.class, "sender", "se");
			x.aliasAttribute(CommMessage.class, "sound", "so");
			x.aliasAttribute(CommMessage.class, "subject", "su");
			x.aliasAttribute(CommMessage.class, "note", "n");
			x.aliasAttribute(CommMessage.class, "noteColor", "nC");
			x.aliasAttribute(CommMessage.class, "section1", "s1");
			x.aliasAttribute(CommMessage.class, "section2", "s2");
			x.aliasAttribute(CommMessage.class, "section3", "s3");
			x.aliasAttribute(CommMessage.class, "smallIcon", "sI");
			x.aliasAttribute(CommMessage.class, "image", "i");
			x.aliasAttribute(CommMessage.class, "channel", "c");
			x.aliasAttribute(CommMessage.class, "locationString", "lC");
			x.aliasAttribute(CommMessage.class, "action", "a");
			x.aliasAttribute(CommMessage.class, "customData", "cD");
			x.aliasAttribute(CommMessage.class, "id", "id");
			x.aliasAttribute(CommMessage.class, "addToIntelTab", "aTI");
			x.aliasAttribute(CommMessage.class, "timeSent", "tS");
			x.aliasAttribute(CommMessage.class, "timeReceived", "tR");
			x.aliasAttribute(CommMessage.class, "deliveredBy", "dB");
			x.aliasAttribute(CommMessage.class, "starSystemId", "sSI");
			x.aliasAttribute(CommMessage.class, "locInHyper", "lIH");
			x.aliasAttribute(CommMessage.class, "subjectHighlights", "sH");
			x.aliasAttribute(CommMessage.class, "tags", "tags");
			x.aliasAttribute(CommMessage.class, "subjectColor", "sC");
			x.aliasAttribute(CommMessage.class, "onDelivery", "oD");
			x.aliasAttribute(CommMessage.class, "marketId", "mI");
			x.aliasAttribute(CommMessage.class, "priceUpdates", "pU");
			x.aliasAttribute(CommMessage.class, "customMap", "cM");
			x.aliasAttribute(CommMessage.class, "showInCampaignList", "sIC");
			x.aliasAttribute(CommMessage.class, "centerMapOnEntity", "cMOE");
			
			x.alias("MessageSection", CommMessage.MessageSection.class);
			x.aliasAttribute(CommMessage.MessageSection.class, "title", "t");
			x.aliasAttribute(CommMessage.MessageSection.class, "body", "b");
			x.aliasAttribute(CommMessage.MessageSection.class, "highlights", "h");
			x.aliasAttribute(CommMessage.MessageSection.class, "highlightColors", "hC");
			
			x.alias("MessagePara", CommMessage.MessagePara.class);
			x.aliasAttribute(CommMessage.MessagePara.class, "heading", "h");
			// The short body name applies only when reading a "0.4" save. Other versions use the
			// field's own name for MessagePara.body.
			if ("0.4".equals(version)) {
				x.aliasAttribute(CommMessage.MessagePara.class, "body", "b");
			}
			x.aliasAttribute(CommMessage.MessagePara.class, "headingColor", "hC");
			x.aliasAttribute(CommMessage.MessagePara.class, "bodyColor", "bC");
			
			// CircularOrbitWithSpin, SensorContactIndicator, both StarSystem orbit update classes
			// and FleetMemberStatus each get two class aliases in this table. The alias registered
			// later is used for writing, and both are accepted when reading.
			x.alias("CircularOrbitWithSpin", CircularOrbitWithSpin.class);
			x.alias("LocationToken", BaseLocation.LocationToken.class);
			x.alias("Hyperspace", Hyperspace.class);
			x.alias("FMRelation", FactionManager.Relation.class);
			x.alias("CircularFleetOrbit", CircularFleetOrbit.class);
			x.alias("v2f", Vector2f.class);
			x.alias("PCMarket", PlanetConditionMarket.class);
			x.alias("UpdateFromSystemLocationOrbit", StarSystem.UpdateFromSystemLocationOrbit.class);
			
			x.alias("SavedHintData", HintPanel.SavedHintData.class);
			x.aliasAttribute(HintPanel.SavedHintData.class, "index", "i");
			x.aliasAttribute(HintPanel.SavedHintData.class, "format", "f");
			x.aliasAttribute(HintPanel.SavedHintData.class, "color", "c");
			x.aliasAttribute(HintPanel.SavedHintData.class, "hl", "h");
			x.aliasAttribute(HintPanel.SavedHintData.class, "highlights", "hi");
			x.aliasAttribute(HintPanel.SavedHintData.class, "opacity", "o");
			x.aliasAttribute(HintPanel.SavedHintData.class, "alpha", "a");
			x.aliasAttribute(HintPanel.SavedHintData.class, "flash", "fla");
			x.aliasAttribute(HintPanel.SavedHintData.class, "fadingIn", "fI");
			x.aliasAttribute(HintPanel.SavedHintData.class, "fadingOut", "fO");
			
			x.alias("MCQ", MutableCommodityQuantity.class);
			x.aliasAttribute(MutableCommodityQuantity.class, "commodityId", "c");
			x.aliasAttribute(MutableCommodityQuantity.class, "quantity", "q");
			
			x.alias("ReachEconomy", ReachEconomy.class);
			x.alias("EconWorkParams", MainWorkTask.EconWorkParams.class);
			
			// Short element names for String and the primitive types, used wherever XStream has to
			// name those types in the output.
			x.alias("st", String.class);
			x.alias("bp", boolean.class);
			x.alias("fp", float.class);
			x.alias("ip", int.class);
			x.alias("Lp", long.class);
			
			x.alias("l-h-m", LinkedHashMap.class);
			
			x.aliasAttribute(Fader.class, "currBrightness", "b");
			x.aliasAttribute(Fader.class, "durationIn", "i");
			x.aliasAttribute(Fader.class, "durationOut", "o");
			x.aliasAttribute(Fader.class, "state", "s");
			x.aliasAttribute(Fader.class, "bounceDown", "d");
			x.aliasAttribute(Fader.class, "bounceUp", "u");
			
			x.alias("e", Map.Entry.class);
			
			
			// Mod plugins run last, so their aliases and converters are added after all the
			// built-in ones. They run on every newly built serializer, including the uncached ones
			// for other versions.
			for (ModPlugin plugin : ModManager.getInstance().getEnabledModPlugins()) {
				plugin.configureXStream(x);
			}
		}

		// Only a serializer built for the current version is cached. A descriptor with any other
		// version gets a new serializer on each load.
		if (saveVersion.equals(version)) {
			xstream = x;
		}
		return x;
	}

	/**
	 * Never converts anything; records serialized com.fs classes that are not
	 * marked with DoNotObfuscate so that saveGame can report them.
	 */
	public static class SerializedClassScanner implements Converter {

		/**
		 * Walks the class, its superclasses and all their interfaces. For each type in a com.fs
		 * package outside com.fs.starfarer.api that lacks the marker interface, it records
		 * anonymous classes (Comparator implementations excepted) in one set and named classes by
		 * canonical name in the other. Arrays are skipped, and returning false in every case lets
		 * XStream fall through to the real converters.
		 */
		public boolean canConvert(Class clazz) {

			if (clazz.isArray()) {
				return false;
			}

			Set<Class> types = collectTypeHierarchy(clazz);

			for (Class type : new ArrayList<Class>(types)) {
				// Anonymous classes have a null canonical name, which is why they are checked by
				// package and stored as Class objects rather than names.
				String name = type.getCanonicalName();
				String pkg = type.getPackage() == null ? null : type.getPackage().getName();
				if (type.isAnonymousClass() && pkg != null && pkg.startsWith("com.fs") && !pkg.startsWith("com.fs.starfarer.api")) {
					if (!Comparator.class.isAssignableFrom(type) && !DoNotObfuscate.class.isAssignableFrom(type)) {
						anonymousSerializedClasses.add(type);
					}
				} else if (name != null && name.startsWith("com.fs") && !name.startsWith("com.fs.starfarer.api")) {
					if (!DoNotObfuscate.class.isAssignableFrom(type)) {
						serializedClassNames.add(name);
					}
				}
			}
			return false;
		}

		/**
		 * Builds the set of the class, every superclass, and every interface reachable from them.
		 * The HashSet drops repeats.
		 */
		private static Set<Class> collectTypeHierarchy(Class clazz) {
			Set<Class> result = new HashSet<Class>();
			Class candidate = clazz;
			while (candidate != null) {
				result.add(candidate);
				processInterfaces(candidate, result);
				candidate = candidate.getSuperclass();
			}
			return result;
		}

		/**
		 * Adds the type and recurses depth first into its superinterfaces. There is no visited
		 * check, so a shared interface is walked once per path while the set keeps one copy.
		 */
		protected static void processInterfaces(Class clazz, Set types) {
			types.add(clazz);
			Class[] interfaces = clazz.getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
				processInterfaces(interfaces[i], types);
			}
		}

		public void marshal(Object o, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
		}

		/**
		 * Not reached through XStream, since canConvert always returns false.
		 */
		public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
			return null;
		}
	}

	/**
	 * Reads up to the first 1024 bytes of a written file and rejects it when nothing can be read
	 * or every byte read is zero; the rest of the file is not examined. Read errors become a
	 * RuntimeException. A bad file throws SaveGameException, whose message saveGame returns to the
	 * player unchanged.
	 */
	public static void checkSaveFileIntact(File file) {
		boolean bad = false;
		byte[] bytes = new byte[1024];
		try {
			InputStream in = new FileInputStream(file);
			int read = in.read(bytes);
			in.close();

			if (read <= 0) {
				bad = true;
			}

			if (!bad) {
				int zeroBytes = 0;
				for (int i = 0; i < read; i++) {
					if (bytes[i] == 0) zeroBytes++;
				}
				if (zeroBytes == read) {
					bad = true;
				}
			}
		} catch (Throwable t) {
			throw new RuntimeException(t.getMessage(), t);
		}

		if (bad) {
			throw new SaveGameException("Save game operation produced a corrupted file. Your previous save is unaffected." +
					"\n\nPlease try saving again; if that doesn't work, use the \"Save Copy\" option from the campaign menu.");
		}
	}


	/**
	 * Deletes nothing itself: it waits in 10 ms steps, up to 100 times (about one second), for the
	 * file to disappear. If the file still exists after that, it throws SaveGameException; a
	 * missing file returns at once.
	 */
	private static void deleteFileOrFail(File targetFile) throws IOException {
		int attempts = 0;
		while (attempts < 100 && targetFile.exists()) {
			try {
				Thread.sleep(10);
				attempts++;
			} catch (InterruptedException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		if (targetFile.exists()) {
			throw new SaveGameException("File deletion failed." +
					"\n\nPlease try saving again using the \"Save Copy\" option from the campaign menu.");
		}
	}

	/**
	 * A missing source is skipped silently. Only a failed renameTo of an existing source throws,
	 * with a message that saveGame passes to the player.
	 */
	private static void renameFileOrFail(File source, File target) throws IOException {
		logger.info("Renaming [" + source.getName() + "] to [" + target.getName() + "]");

		if (source.exists() && !source.renameTo(target)) {
			throw new SaveGameException("File rename failed. Your current save may be corrupted, but should be manually recoverable." +
					"\n\nPlease try saving again using the \"Save Copy\" option from the campaign menu - this should create a valid save file.");
		}
	}
	
	/**
	 * Builds and caches the current-version serializer ahead of the first save or load. The args
	 * array is not read.
	 */
	public static void warmUpSerializer(String [] args) {
		createSaveSerializer(CampaignGameManager.saveVersion);
	}
}
