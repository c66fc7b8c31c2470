/*
 * Tests CampaignGameManager's save, load, continue, list, delete and new-game paths against a
 * temporary save folder. It also covers the per-version serializer, pushing hostile fleets away,
 * and two end-to-end runs that drive the real game window with key presses. Before each test,
 * setUp points the saveDir setting at the temp folder, drops the continue and canSkipTutorial
 * preferences, clears the static skipTutorial field, and registers the commodity and hull specs
 * the sample campaign uses. After each test the saveDir setting is put back and compression is
 * turned off. campaign builds a small engine and installs it as the current instance, and saveGame
 * then writes that engine.
 */
package com.fs.starfarer.campaign.save;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.CampaignState;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.PlayerCharacterData;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.combat.CombatMain;
import com.fs.starfarer.launcher.LauncherPrefs;
import com.fs.starfarer.util.SaveGameException;
import com.fs.starfarer.loading.CommoditySpec;
import com.fs.starfarer.loading.FleetCreationSpec;
import com.fs.starfarer.loading.SectorGeneratorRegistry;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.scripts.ScriptStore;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.ExitTrap;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.GameRun;
import com.fs.starfarer.testutil.SwingTestUtil;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.Display;
import org.lwjgl.util.vector.Vector2f;

public class CampaignGameManagerTest {

	/** The campaign screen as the save and load see it: it only collects messages. */
	static class Screen extends CampaignState {
		/**
		 * Every text passed to addMessage, in order. Tests read the last one to see how a save or
		 * load ended.
		 */
		List<String> messages = new ArrayList<String>();

		public void addMessage(String text) {
			messages.add(text);
		}
	}

	/**
	 * JUnit makes a new folder for each test, and every save folder goes under it.
	 */
	@TempDir
	File saves;

	Screen ui = new Screen();

	/**
	 * Read when the test instance is built, which happens before setUp overrides the setting, so
	 * restoreSettings can put the original back.
	 */
	Object saveDirSetting = StarfarerSettings.getSettings().get("saveDir");

	@AfterEach
	public void restoreSettings() {
		StarfarerSettings.getSettings().put("saveDir", saveDirSetting);
		// Turned off again after tests that enable compressed saves.
		StarfarerSettings.getSettings().put("compressSaveGameData", false);
	}

	@BeforeEach
	public void setUp() throws Exception {
		StarfarerSettings.getSettings().put("saveDir", saves.getPath());
		StarfarerSettings.getSettings().put("compressSaveGameData", false);
		LauncherPrefs.getInstance().getPreferences().remove("continue");
		LauncherPrefs.getInstance().getPreferences().remove("canSkipTutorial");
		// The static skipTutorial field is set to null through reflection, so no value carries
		// over from an earlier test.
		Field skip = CampaignGameManager.class.getDeclaredField("skipTutorial");
		skip.setAccessible(true);
		skip.set(null, null);
		// Supplies take 1 unit of cargo space each and fuel 0.5. The load test's space figures
		// depend on these numbers.
		SpecStore.putSpec(CommoditySpec.class, "supplies", new CommoditySpec("supplies", 1f, 100));
		SpecStore.putSpec(CommoditySpec.class, "fuel", new CommoditySpec("fuel", 0.5f, 200));
		for (String id : new String[] {"scout_Hull", "bastion_Hull"}) {
			SpecStore.putSpec(HullVariantSpec.class, id, new HullVariantSpec(id, new ShipHullSpec(id, 5)));
		}
	}

	/**
	 * Builds a campaign for the given player name, with the fleet in hyperspace at 0, 0. The fleet
	 * holds a scout flagship and a bastion, plus 150 supplies and 30 fuel, and the engine becomes
	 * the current instance.
	 */
	static CampaignEngine campaign(String name) {
		CampaignEngine engine = new CampaignEngine();
		engine.setSaveDirName(CampaignGameManager.createSaveDirName(name));
		engine.setCharacterData(new PlayerCharacterData(name, "portrait"));
		CampaignFleet fleet = engine.getPlayerFleet();
		engine.getHyperspace().spawnFleet(null, 0, 0, fleet);
		fleet.addFleetMember(new FleetMember(0, "scout_Hull", FleetMemberType.SHIP));
		fleet.addFleetMember(new FleetMember(0, "bastion_Hull", FleetMemberType.SHIP));
		fleet.getFleetData().getMembers().get(0).setFlagship(true);
		fleet.getCargo().addItems(CargoItemType.RESOURCES, "supplies", 150);
		fleet.getCargo().addItems(CargoItemType.RESOURCES, "fuel", 30);
		CampaignEngine.setInstance(engine);
		return engine;
	}

	/**
	 * The folder a save of this engine goes to: its save folder name under the configured save
	 * path.
	 */
	static File saveDir(CampaignEngine engine) {
		return new File(StarfarerSettings.getSaveDirPath(), engine.getSaveDirName());
	}

	@Test
	public void saveWritesCampaignAndDescriptorAndTellsTheScreen() {
		// Collects each message logged for ProgressDisplay so the test can see the progress
		// report.
		final List<String> progress = new ArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				progress.add(event.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		// The appender is removed in finally so later tests do not keep adding to this list.
		Logger.getLogger(ProgressDisplay.class).addAppender(appender);
		CampaignEngine engine = campaign("Ada");
		try {
			// A null result means the save succeeded.
			assertNull(CampaignGameManager.saveGame(ui));
		} finally {
			Logger.getLogger(ProgressDisplay.class).removeAppender(appender);
		}
		File dir = saveDir(engine);
		assertTrue(new File(dir, "campaign.xml").length() > 0);
		assertTrue(new File(dir, "descriptor.xml").length() > 0);
		// After a finished save the in-progress file is gone, and a first save leaves no backup.
		assertFalse(new File(dir, "campaign.xml.inprogress").exists());
		assertFalse(new File(dir, "campaign.xml.bak").exists());
		// A save points the continue preference at its folder and makes the tutorial skippable.
		assertEquals(dir.getPath(), LauncherPrefs.getInstance().getString("continue"));
		assertTrue(LauncherPrefs.getInstance().getBoolean("canSkipTutorial", false));
		assertEquals("Game saved", ui.messages.get(ui.messages.size() - 1));
		assertTrue(progress.contains("Saving... 0%"), progress.toString());

		// a second save keeps the first one as the backup
		assertNull(CampaignGameManager.saveGame(ui));
		assertTrue(new File(dir, "campaign.xml.bak").length() > 0);
		assertTrue(new File(dir, "descriptor.xml.bak").length() > 0);
	}

	@Test
	public void loadBringsBackWhatWasSavedPlainAndCompressed() {
		// Runs the round trip once as plain XML and once compressed. campaign.zip exists only in
		// the compressed pass.
		for (boolean compressed : new boolean[] {false, true}) {
			StarfarerSettings.getSettings().put("compressSaveGameData", compressed);
			// Fuel is put back at 0.5 each pass because the previous pass left it at 0.75.
			SpecStore.putSpec(CommoditySpec.class, "fuel", new CommoditySpec("fuel", 0.5f, 200));
			CampaignEngine saved = campaign("Ada");
			// Moving the clock 45 gives a date the load has to bring back.
			saved.getClock().advance(45);
			Faction pirates = new Faction("pirates");
			// A second, pirate fleet at 100, 200, so hyperspace holds two fleets to restore.
			saved.getHyperspace().spawnFleet(null, 100, 200, new CampaignFleet(pirates));
			assertNull(CampaignGameManager.saveGame(ui));
			File dir = saveDir(saved);
			assertEquals(compressed, new File(dir, "campaign.zip").exists());
			// A new engine replaces the saved one, so anything read afterwards has to come from
			// the files.
			CampaignEngine.setInstance(new CampaignEngine());
			// the space per unit comes from the spec again on load
			SpecStore.putSpec(CommoditySpec.class, "fuel", new CommoditySpec("fuel", 0.75f, 200));

			// loadGame takes the folder and the screen twice, and a null result means it
			// succeeded.
			assertNull(CampaignGameManager.loadGame(dir.getPath(), ui, ui));
			CampaignEngine loaded = CampaignEngine.getInstance();
			assertNotSame(saved, loaded);
			assertEquals("Ada", loaded.getCharacterData().getName());
			assertEquals(saved.getClock().getDateString(), loaded.getClock().getDateString());
			CampaignFleet fleet = loaded.getPlayerFleet();
			assertEquals("scout_Hull", fleet.getFlagship().getSpecId());
			assertEquals(2, fleet.getFleetData().getMembersListCopy().size());
			List<CargoItemStack> stacks = fleet.getCargo().getStacks();
			// There are three stacks: the 150 supplies come back as 100 and 50, then the 30 fuel.
			// With fuel now at 0.75 per unit, the space used is 150 × 1 + 30 × 0.75 = 172.5.
			assertEquals(3, stacks.size());
			assertEquals(100f, stacks.get(0).getSize());
			assertEquals(50f, stacks.get(1).getSize());
			assertEquals(0.75f, stacks.get(2).getCargoSpacePerUnit());
			// The restored stack points back at the cargo that holds it.
			assertSame(fleet.getCargo(), stacks.get(2).getCargo());
			assertEquals(172.5f, fleet.getCargo().getSpaceUsed());
			assertSame(loaded.getHyperspace(), fleet.getContainingLocation());
			assertEquals(2, loaded.getHyperspace().getFleets().size());
			// After loading, the player fleet is first in the hyperspace fleet list.
			assertSame(fleet, loaded.getHyperspace().getFleets().get(0));
			assertEquals("Game loaded", ui.messages.get(ui.messages.size() - 1));
			assertEquals(dir.getPath(), LauncherPrefs.getInstance().getString("continue"));
		}
	}

	@Test
	public void aSaveOfAnOlderVersionLoadsWithThatVersionsSerializer() throws Exception {
		CampaignEngine saved = campaign("Ada");
		assertNull(CampaignGameManager.saveGame(ui));
		File dir = saveDir(saved);
		// rewritten as version 0.3 wrote it, while the current version's serializer stays built
		Field cache = CampaignGameManager.class.getDeclaredField("xstream");
		cache.setAccessible(true);
		Object current = cache.get(null);
		cache.set(null, null);
		FileOutputStream out = new FileOutputStream(new File(dir, "campaign.xml"));
		CampaignGameManager.createSaveSerializer("0.3").toXML(saved, out);
		out.close();
		cache.set(null, current);
		File descriptor = new File(dir, "descriptor.xml");
		String text = new String(Files.readAllBytes(descriptor.toPath()), "UTF-8");
		// The version in the descriptor is changed to 0.3, so the load reads campaign.xml with the
		// 0.3 serializer.
		Files.write(descriptor.toPath(), text.replace(">" + CampaignGameManager.saveVersion + "<", ">0.3<").getBytes("UTF-8"));
		CampaignEngine.setInstance(new CampaignEngine());

		assertNull(CampaignGameManager.loadGame(dir.getPath(), ui, ui));
		CampaignFleet fleet = CampaignEngine.getInstance().getPlayerFleet();
		assertEquals(2, fleet.getFleetData().getMembersListCopy().size());
		assertSame(fleet, CampaignEngine.getInstance().getHyperspace().getFleets().get(0));
	}

	@Test
	public void objectsOfScriptsFromTheGameFolderLoadAgain() throws Exception {
		// Writes a Java source file under data/scripts in the working folder so ScriptStore can
		// make an instance of that class. The finally block deletes the file and its folders.
		File script = new File("data/scripts/MyScript.java");
		script.getParentFile().mkdirs();
		Files.write(script.toPath(), "package data.scripts; public class MyScript { public int n = 7; }".getBytes());
		try {
			CampaignEngine saved = campaign("Ada");
			saved.getMemory().set("$mine", ScriptStore.newInstance("data.scripts.MyScript"));
			assertNull(CampaignGameManager.saveGame(ui));
			CampaignEngine.setInstance(new CampaignEngine());
			assertNull(CampaignGameManager.loadGame(saveDir(saved).getPath(), ui, ui));
			Object mine = CampaignEngine.getInstance().getMemory().get("$mine");
			assertEquals("data.scripts.MyScript", mine.getClass().getName());
			// The loaded object is of the script's class and kept its field value of 7.
			assertEquals(7, mine.getClass().getField("n").get(mine));
		} finally {
			script.delete();
			script.getParentFile().delete();
			new File("data").delete();
		}
	}

	@Test
	public void newGameSetsUpThePlayerAndSaves() {
		// An empty SectorGeneratorRegistry is registered under sectorConfig before the new game
		// starts.
		SpecStore.putSpec(SectorGeneratorRegistry.class, "sectorConfig", new SectorGeneratorRegistry());
		NewGameConfig config = new NewGameConfig(new PlayerCharacterData("Ada", "portrait"), "normal", "seed");
		FleetCreationSpec.FleetMemberPick pick = new FleetCreationSpec.FleetMemberPick();
		pick.specId = "scout_Hull";
		pick.type = FleetMemberType.SHIP;
		// One extra scout, which becomes the player's flagship.
		config.getAdditionalShips().add(pick);

		assertNull(CampaignGameManager.newGame(config, ui));
		CampaignEngine engine = CampaignEngine.getInstance();
		assertEquals("scout_Hull", engine.getPlayerFleet().getFlagship().getSpecId());
		assertSame(engine.getHyperspace(), engine.getPlayerFleet().getContainingLocation());
		assertEquals("Day 1, month 3, cycle 1", engine.getClock().getDateString());
		// newGame also writes a save, so the list holds Ada's game.
		assertEquals("Ada", CampaignGameManager.getSaveGames().get(0).getCharacterName());
	}

	@Test
	public void loadOfAFolderThatIsNoSaveKeepsTheEngine() {
		CampaignEngine engine = campaign("Ada");
		// The folder holds no save, so loadGame returns an error text and the engine that was
		// current stays current.
		String error = CampaignGameManager.loadGame(new File(saves, "missing").getPath(), ui, ui);
		assertTrue(error.startsWith("Error loading game:"), error);
		assertSame(engine, CampaignEngine.getInstance());
	}

	@Test
	public void continueLoadsTheLastSave() {
		// continueLastSave returns null both when there is nothing to continue and after it loads
		// the last save.
		assertFalse(CampaignGameManager.hasContinueSave());
		assertNull(CampaignGameManager.continueLastSave(ui, ui));
		CampaignEngine engine = campaign("Ada");
		CampaignGameManager.saveGame(ui);
		assertTrue(CampaignGameManager.hasContinueSave());
		// With the engine cleared, the engine found afterwards must have come from the save, and
		// it has the same save folder name.
		CampaignEngine.setInstance(null);
		assertNull(CampaignGameManager.continueLastSave(ui, ui));
		assertEquals(engine.getSaveDirName(), CampaignEngine.getInstance().getSaveDirName());
	}

	@Test
	public void listShowsSavesNewestFirstAndSkipsBrokenOnes() throws Exception {
		// a fresh install has no save folder yet
		StarfarerSettings.getSettings().put("saveDir", new File(saves, "fresh").getPath());
		assertTrue(CampaignGameManager.getSaveGames().isEmpty());
		StarfarerSettings.getSettings().put("saveDir", saves.getPath());
		assertFalse(CampaignGameManager.hasAnySaves());
		// With no saves at all the tutorial is needed.
		assertTrue(CampaignGameManager.isTutorialNeeded());

		campaign("Ada");
		CampaignGameManager.saveGame(ui);
		// The pause gives Bob's save a later time than Ada's, so the newest-first order is
		// certain.
		Thread.sleep(20);
		CampaignEngine second = campaign("Bob");
		CampaignGameManager.saveGame(ui);
		// A folder whose descriptor breaks off mid-tag is left out of the list without failing the
		// listing.
		File broken = new File(saves, "broken");
		broken.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(broken, "descriptor.xml"));
		out.write("<SaveGameData><characterName>".getBytes());
		out.close();

		List<SaveGameData> list = CampaignGameManager.getSaveGames();
		assertEquals(2, list.size());
		assertEquals("Bob", list.get(0).getCharacterName());
		assertEquals("Ada", list.get(1).getCharacterName());
		assertEquals(saveDir(second), list.get(0).getSaveDir());
		assertTrue(CampaignGameManager.hasAnySaves());
		assertFalse(CampaignGameManager.isTutorialNeeded());
	}

	@Test
	public void deleteRemovesOnlyASaveUnderTheSaveFolder() throws Exception {
		CampaignEngine engine = campaign("Ada");
		CampaignGameManager.saveGame(ui);
		CampaignGameManager.saveGame(ui);
		File dir = saveDir(engine);

		// A folder beside the save folder, not inside it, that holds a descriptor; deleteSave
		// leaves it alone.
		File outside = new File(saves.getParentFile(), saves.getName() + "_other");
		outside.mkdirs();
		File kept = new File(outside, "descriptor.xml");
		kept.createNewFile();
		CampaignGameManager.deleteSave(outside);
		assertTrue(kept.exists());
		kept.delete();
		outside.delete();

		// The whole save folder goes, including the backups the second save made.
		CampaignGameManager.deleteSave(dir);
		assertFalse(dir.exists());
		assertTrue(CampaignGameManager.getSaveGames().isEmpty());
	}

	@Test
	public void intactCheckRefusesEmptyAndZeroFiles() throws Exception {
		// An empty file fails the check, and so does one of 2000 zero bytes. The same zeros after
		// a leading '<' pass.
		File file = new File(saves, "campaign.xml");
		file.createNewFile();
		assertThrows(SaveGameException.class, () -> CampaignGameManager.checkSaveFileIntact(file));
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[2000]);
		out.close();
		assertThrows(SaveGameException.class, () -> CampaignGameManager.checkSaveFileIntact(file));
		out = new FileOutputStream(file);
		out.write('<');
		out.write(new byte[2000]);
		out.close();
		CampaignGameManager.checkSaveFileIntact(file);
	}

	@Test
	public void saveFolderNameKeepsLettersAndDigitsOfThePlayerName() {
		// Only the letters and digits of the name are kept, so "Ada L. 2!" gives AdaL2, followed
		// by an underscore and digits.
		String name = CampaignGameManager.createSaveDirName("Ada L. 2!");
		assertTrue(name.matches("save_AdaL2_[0-9]+"), name);
	}

	@Test
	public void hostileFleetsNearThePlayerArePushedOut() {
		CampaignEngine engine = campaign("Ada");
		CampaignFleet player = engine.getPlayerFleet();
		Faction pirates = new Faction("pirates");
		// A relationship of -1 toward the player makes the pirate fleets hostile. The traders have
		// no relationship set.
		pirates.setRelationship("player", -1f);
		CampaignFleet near = new CampaignFleet(pirates);
		CampaignFleet far = new CampaignFleet(pirates);
		CampaignFleet friend = new CampaignFleet(new Faction("traders"));
		engine.getHyperspace().spawnFleet(player, 300, 400, near);
		engine.getHyperspace().spawnFleet(player, 3000, 0, far);
		engine.getHyperspace().spawnFleet(player, 30, 40, friend);

		// near starts 500 from the player at 0, 0 and ends at 1500, 2000, which is 2500 away along
		// the same direction, 2000 further out. far at 3000 and the friendly fleet stay where they
		// are.
		CampaignGameManager.repelHostileFleets(2000f);
		assertEquals(1500f, near.getLocation().x, 0.01f);
		assertEquals(2000f, near.getLocation().y, 0.01f);
		assertEquals(new Vector2f(3000, 0), far.getLocation());
		assertEquals(new Vector2f(30, 40), friend.getLocation());
	}

	/**
	 * A block of test steps that, unlike Runnable, may throw checked exceptions.
	 */
	interface Steps {
		void run() throws Exception;
	}

	/** Runs the game from its entry point: the steps start on the title and end back on it. */
	static List<String> play(Steps steps) throws Throwable {
		GLTestDisplay.release();
		GameRun user = new GameRun();
		// The steps run through GameRun while the game's main method runs on this thread.
		user.start(() -> {
			try {
				// Moves the pointer just inside the game window's corner before any key is
				// pressed.
				new Robot().mouseMove(Display.getX() + 20, Display.getY() + 20);
				steps.run();
			} catch (Exception e) {
				// A failed step becomes an alert, and every run asserts that the alert list is
				// empty.
				user.alerts.add("steps failed: " + e);
				try {
					// back to the title, where the user's Escape ends the run
					press(KeyEvent.VK_ESCAPE, TitleScreenState.class);
				} catch (Exception ignored) {
				}
			}
		});
		try {
			// ExitTrap.run returns the game's exit status, which has to be 0.
			assertEquals(0, ExitTrap.run(() -> CombatMain.main(new String[] { "640", "480", "false" })));
		} finally {
			// GameRun is stopped even when the game fails.
			user.stop();
		}
		return user.alerts;
	}

	/** Presses a key in the game window and waits until the game is in the given state. */
	static Object press(int key, Class<?> state) throws Exception {
		// Holds the key for 150 ms, waits until the current state has the given class, then waits
		// 300 ms more before returning that state.
		Robot robot = new Robot();
		robot.keyPress(key);
		Thread.sleep(150);
		robot.keyRelease(key);
		SwingTestUtil.waitFor(state.getSimpleName(), () -> state.isInstance(AppDriver.getInstance().getCurrentState()));
		Thread.sleep(300);
		return AppDriver.getInstance().getCurrentState();
	}

	@Test
	@Timeout(120)
	public void titleKeysStartANewCampaignOrTellThereIsNoSave() throws Throwable {
		List<String> seen = new ArrayList<String>();
		List<String> alerts = play(() -> {
			// With no save, C and L keep the title and add a notice as the last start line. N
			// starts a new campaign, whose lines include "Game saved".
			List<String> lines = ((TitleScreenState) press(KeyEvent.VK_C, TitleScreenState.class)).getStartLines();
			seen.add(lines.get(lines.size() - 1));
			lines = ((TitleScreenState) press(KeyEvent.VK_L, TitleScreenState.class)).getStartLines();
			seen.add(lines.get(lines.size() - 1));
			seen.addAll(((CampaignState) press(KeyEvent.VK_N, CampaignState.class)).getLines());
			press(KeyEvent.VK_ESCAPE, TitleScreenState.class);
		});
		assertTrue(alerts.isEmpty(), alerts.toString());
		assertEquals(Arrays.asList("No save to continue", "No save to load", "Day 1, month 3, cycle 1", "Hyperspace at 0, 0", "starter_ship (flagship)",
				"Credits: 0", "Game saved", "S - save, Escape - title"), seen);
		// The new game is saved under the name Player.
		assertEquals("Player", CampaignGameManager.getSaveGames().get(0).getCharacterName());
	}

	@Test
	@Timeout(120)
	public void campaignLoadedFromTheTitleSavesAndContinues() throws Throwable {
		// Saves a campaign 45 days in, then clears the engine and the continue preference, so the
		// title finds the save only through the save list.
		CampaignEngine engine = campaign("Ada");
		engine.getClock().advance(45);
		CampaignGameManager.saveGame(ui);
		CampaignEngine.setInstance(null);
		LauncherPrefs.getInstance().getPreferences().remove("continue");
		List<String> seen = new ArrayList<String>();
		List<String> alerts = play(() -> {
			// L loads the save and S saves again. After Escape, C continues that save and shows
			// the same seven lines.
			CampaignState campaign = (CampaignState) press(KeyEvent.VK_L, CampaignState.class);
			seen.addAll(campaign.getLines());
			press(KeyEvent.VK_S, CampaignState.class);
			SwingTestUtil.waitFor("save", () -> campaign.getLines().contains("Game saved"));
			press(KeyEvent.VK_ESCAPE, TitleScreenState.class);
			seen.addAll(((CampaignState) press(KeyEvent.VK_C, CampaignState.class)).getLines());
			press(KeyEvent.VK_ESCAPE, TitleScreenState.class);
		});
		assertTrue(alerts.isEmpty(), alerts.toString());
		List<String> loaded = Arrays.asList("Day 16, month 2, cycle 1", "Hyperspace at 0, 0", "scout_Hull (flagship)",
				"bastion_Hull", "Credits: 0", "Game loaded", "S - save, Escape - title");
		assertEquals(loaded, seen.subList(0, 7));
		assertEquals(loaded, seen.subList(7, 14));
		// The second save kept a backup of the first.
		assertTrue(new File(saveDir(engine), "campaign.xml.bak").exists());
	}
}
