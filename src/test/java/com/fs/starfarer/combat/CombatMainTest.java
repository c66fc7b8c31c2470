/*
 * Runs the combat entry point end to end in a real window, checking how startup failures are
 * handled, how game-folder sounds are loaded, a full fleet tutorial, and the image conversion to
 * texture bytes. runGame releases the shared test display, starts a GameRun that records alerts
 * and the window size and runs a callback while the game is up, then runs main under ExitTrap,
 * which returns the exit code. The settings object is shared, so the values the tests change are
 * captured when the instance is built and put back after each test.
 */
package com.fs.starfarer.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SoundAPI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.ExitTrap;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.GameRun;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.lwjgl.opengl.Display;

import sound.Sound;
import sound.SoundMixer;

public class CombatMainTest {

	/**
	 * JUnit builds a new instance for each test, so these values are taken fresh before every test
	 * and restored in restore.
	 */
	private JSONObject settings = StarfarerSettings.getSettings();
	private Object oldFx = settings.get("maxFXSources");
	private Object oldOverride = settings.get("resolutionOverride");

	@AfterEach
	public void restore() {
		settings.put("maxFXSources", oldFx);
		settings.put("resolutionOverride", oldOverride);
		StarfarerSettings.setSoundEnabled(true);
	}

	private int runGame(GameRun user, Runnable whileRunning) throws Throwable {
		// LWJGL's Display is a single static window, so the test display is released before main
		// opens its own.
		GLTestDisplay.release();
		user.start(whileRunning);
		try {
			// Starts at 640 by 480, the size the tests later read back from the user's width and
			// height.
			return ExitTrap.run(() -> CombatMain.main(new String[] { "640", "480", "false" }));
		} finally {
			// The user is stopped in finally, so its helper work ends even when main throws.
			user.stop();
		}
	}

	@Test
	@Timeout(120)
	public void failedSoundStartTurnsSoundOffAndAlerts() throws Throwable {
		// With zero FX sources sound startup fails; the game still exits 0, turns sound off and
		// shows one alert.
		settings.put("maxFXSources", 0);
		StarfarerSettings.setSoundEnabled(true);
		GameRun user = new GameRun();
		assertEquals(0, runGame(user, null));
		assertFalse(StarfarerSettings.isSoundEnabled());
		assertEquals(1, user.alerts.size(), user.alerts.toString());
		assertTrue(user.alerts.get(0).contains("Error in sound initialization, proceeding with sound disabled."));
		assertEquals(640, user.width);
		assertEquals(480, user.height);
	}

	@Test
	@Timeout(120)
	public void failureDuringStartExitsOneAfterTheAlert() throws Throwable {
		// A non-numeric override makes startup throw during number parsing; the game alerts once
		// with that message and exits 1.
		settings.put("resolutionOverride", "wide");
		GameRun user = new GameRun();
		assertEquals(1, runGame(user, null));
		assertEquals(1, user.alerts.size(), user.alerts.toString());
		assertTrue(user.alerts.get(0).contains("Fatal: For input string: \"wide\""), user.alerts.toString());
	}

	@Test
	@Timeout(120)
	public void soundsInTheGameFolderAreLoadedAtStart() throws Throwable {
		StarfarerSettings.setSoundEnabled(true);
		File dir = new File("sounds/fx");
		dir.mkdirs();
		Files.write(new File(dir, "beep.ogg").toPath(), new byte[] {1, 2, 3});
		File unreadable = new File(dir, "gone.ogg");
		// A symbolic link to a missing file gives one sound that cannot be read, which must be
		// logged without stopping the game.
		Files.createSymbolicLink(unreadable.toPath(), new File(dir, "missing.ogg").toPath());
		StringWriter logged = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), logged);
		Logger.getRootLogger().addAppender(appender);
		final List<String> seen = new ArrayList<String>();
		try {
			assertEquals(0, runGame(new GameRun(), () -> {
				int before = SoundMixer.getInstance().getPlayed().size();
				// Plays the file by path; the played sound keeps the path as its id and fx as its
				// type, and stopping the handle stops it.
				SoundAPI handle = Global.getSoundPlayer().playSound("sounds/fx/beep.ogg", 1f, 1f, null, null);
				List<Sound> played = SoundMixer.getInstance().getPlayed();
				for (Sound sound : played.subList(before, played.size())) {
					seen.add(sound.getSoundId() + " " + sound.getType() + " " + sound.isPlaying());
					handle.stop();
					seen.add("stopped " + !sound.isPlaying());
				}
			}));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
			unreadable.delete();
			new File(dir, "beep.ogg").delete();
			dir.delete();
			// Removes the link, the file, the fx folder and then its parent sounds folder.
			dir.getParentFile().delete();
		}
		assertEquals("[sounds/fx/beep.ogg fx true, stopped true]", seen.toString());
		assertTrue(logged.toString().contains("Unable to load sound [sounds/fx/gone.ogg]"), logged.toString());
	}

	private static void waitForLog(StringWriter logged, String text) throws InterruptedException {
		// Polls every 100 ms, up to 600 times, i.e. 60 seconds, before giving up.
		for (int i = 0; i < 600 && !logged.toString().contains(text); i++) Thread.sleep(100);
		if (!logged.toString().contains(text)) throw new IllegalStateException("not logged: " + text);
	}

	private static void press(Robot robot, int key) throws InterruptedException {
		// Holding the key for 300 ms gives the game's input polling time to see it.
		robot.keyPress(key);
		Thread.sleep(300);
		robot.keyRelease(key);
	}

	@Test
	@Timeout(180)
	public void fleetTutorialRunsToItsEndWithTheTransferClickAndWaitsForEscape() throws Throwable {
		StringWriter logged = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), logged);
		Logger.getLogger(CombatState.class).addAppender(appender);
		final List<String> seen = new ArrayList<String>();
		final GameRun user = new GameRun();
		try {
			assertEquals(0, runGame(user, () -> {
				try {
					Robot robot = new Robot();
					robot.mouseMove(Display.getX() + user.width / 2, Display.getY() + user.height / 2);
					press(robot, KeyEvent.VK_F);
					waitForLog(logged, "We're almost done");
					// a click on the Gemini's marker transfers command to it
					for (Ship ship : CombatEngine.getInstance().getShips()) {
						if (!ship.getSpec().getHullSpec().getHullId().equals("gemini")) continue;
						BattleMap map = CombatEngine.getInstance().getCombatMap();
						// The map is scaled to fit the window at 90 percent; e.g. a 16000 by 12000
						// map gives min(640/16000, 480/12000) of 0.04, times 0.9 is 0.036.
						float mult = 0.9f * Math.min(user.width / map.getWidth(), user.height / map.getHeight());
						robot.mouseMove(Display.getX() + Math.round(user.width / 2f + (ship.getLocation().x - map.getCenter().x) * mult),
								Display.getY() + Math.round(user.height / 2f - (ship.getLocation().y - map.getCenter().y) * mult));
						robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
						robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
					}
					waitForLog(logged, "Congratulations, you've completed");
					// After 7 more seconds the state is recorded; it must still be CombatState,
					// since the finished tutorial waits for Escape.
					Thread.sleep(7000);
					seen.add(AppDriver.getInstance().getCurrentState().getID());
				} catch (Exception e) {
					seen.add(e.toString());
				}
				try {
					// Escape is sent in its own try, so it is pressed even when the steps above
					// failed and main can return.
					press(new Robot(), KeyEvent.VK_ESCAPE);
					// Waits up to 100 times 50 ms for the title screen.
					for (int i = 0; i < 100 && !(AppDriver.getInstance().getCurrentState() instanceof TitleScreenState); i++) Thread.sleep(50);
				} catch (Exception e) {
					seen.add(e.toString());
				}
			}));
		} finally {
			Logger.getLogger(CombatState.class).removeAppender(appender);
		}
		assertEquals("[CombatState]", seen.toString(), "the finished tutorial waits for Escape " + user.alerts);
		int at = 0;
		for (String message : new String[] {"Good! You'll need", "You can press TAB", "Well done! Now", "Your flagship will",
				"We're almost done", "Congratulations, you've completed"}) {
			// Each search starts where the previous message was found, so the messages must be
			// logged in this order.
			at = logged.toString().indexOf(message, at);
			assertTrue(at >= 0, message + " in " + logged);
		}
	}

	@Test
	public void convertImageDataPadsToPowerOfTwo() {
		BufferedImage argb = new BufferedImage(20, 40, BufferedImage.TYPE_INT_ARGB);
		argb.setRGB(3, 1, 0x80102030);
		argb.setRGB(4, 1, 0x00FFFFFF);
		ByteBuffer bb = CombatMain.convertImageData(argb);
		// 20 by 40 pads to 32 by 64, four bytes per pixel, with the buffer's position at 0.
		assertEquals(32 * 64 * 4, bb.capacity());
		assertEquals(0, bb.position());
		// Pixel (3, 1) starts at (1 times the padded width 32, plus 3) times 4, and its bytes come
		// out as R, G, B, A from ARGB 0x80102030.
		int at = (1 * 32 + 3) * 4;
		assertEquals(0x10, bb.get(at));
		assertEquals(0x20, bb.get(at + 1));
		assertEquals(0x30, bb.get(at + 2));
		assertEquals((byte) 0x80, bb.get(at + 3));
		// The fully transparent white pixel next to it has its red byte at 0.
		assertEquals(0, bb.get(at + 4 + 0));

		BufferedImage rgb = new BufferedImage(1, 3, BufferedImage.TYPE_INT_RGB);
		rgb.setRGB(0, 2, 0x0A0B0C);
		bb = CombatMain.convertImageData(rgb);
		// An image without alpha gives three bytes per pixel, and 1 by 3 pads to 2 by 4, i.e. 24
		// bytes; pixel (0, 2) starts at (2 times 2) times 3 and its green byte comes one after.
		assertEquals(2 * 4 * 3, bb.capacity());
		assertEquals(0x0B, bb.get((2 * 2) * 3 + 1));
	}
}
