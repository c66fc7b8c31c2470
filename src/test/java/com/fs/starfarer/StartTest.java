/*
 * Drives the launcher as a user would, from a second thread, while the main thread runs the
 * launcher's main under ExitTrap until the program exits. The code handed to GameRun.start
 * exercises the sound API that the game installs, and GameRun also records the game window's size
 * and any alerts. Both threads write their findings as strings into one list, so the final
 * assertion checks what each saw and in what order.
 */
package com.fs.starfarer;

import static com.fs.starfarer.testutil.SwingTestUtil.find;
import static com.fs.starfarer.testutil.SwingTestUtil.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SoundAPI;
import com.fs.starfarer.launcher.LauncherMainPanel;
import com.fs.starfarer.launcher.StarfarerLauncherUI;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.ExitTrap;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.GameRun;
import com.fs.starfarer.testutil.SwingTestUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sound.MusicPlayer;
import sound.Sound;
import sound.SoundMixer;

/**
 * The program's start as a user meets it: the launcher on its serial stage, the options stage
 * (reached behind the licence check through the view), Play, the game window, Escape.
 */
public class StartTest {

	@Test
	@Timeout(120)
	public void launcherStartsTheGameWithTheChosenSettings() throws Throwable {
		GLTestDisplay.release();
		// Shared by both threads; any "failed:" entry or any missing step changes its text and
		// fails the last assertion.
		final List<String> seen = new ArrayList<String>();
		final GameRun user = new GameRun();
		// Must run apart from the main thread, because ExitTrap.run below holds that thread until
		// the program exits.
		Thread clicker = new Thread(() -> {
			try {
				waitFor("launcher", () -> SwingTestUtil.visibleFrame(LauncherMainPanel.class) != null);
				JFrame frame = (JFrame) SwingTestUtil.visibleFrame(LauncherMainPanel.class);
				LauncherMainPanel main = find(frame.getContentPane(), LauncherMainPanel.class).get(0);
				// The launcher is expected to open on its serial stage, giving "serial stage:
				// true".
				seen.add("serial stage: " + !main.isLaunchMode());
				StarfarerLauncherUI.switchToLaunchMode();
				waitFor("options", () -> main.isLaunchMode());
				// Option boxes are changed on the Swing event thread; the sound box set here is
				// what isSoundEnabled is checked against at the end.
				SwingUtilities.invokeAndWait(() -> {
					StarfarerLauncherUI.getOptionsPanel().getFullscreenBox().setSelected(false);
					StarfarerLauncherUI.getOptionsPanel().getSoundBox().setSelected(true);
				});
				// The Play button is taken to be the first button in the frame that has an icon.
				final JButton play = find(frame.getContentPane(), JButton.class).stream()
						.filter(b -> b.getIcon() != null).findFirst().get();
				SwingUtilities.invokeAndWait(() -> play.doClick());
			} catch (Exception e) {
				seen.add("failed: " + e);
			}
		});
		// As a daemon thread, a clicker still waiting after a failure does not keep the JVM alive.
		clicker.setDaemon(true);
		clicker.start();
		user.start(() -> {
			try {
				// The sound API that the game installs routes to the sound library and music.
				new Sound("ui_click", "ui", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
				// Counting before the call means the difference is exactly what this one call
				// added, expected to be 1.
				int before = SoundMixer.getInstance().getPlayed().size();
				SoundAPI handle = Global.getSoundPlayer().playUISound("ui_click", 1f, 0.5f);
				// The volume set on the handle after playing must reach the mixer's last sound,
				// giving 0.25.
				handle.setVolume(0.25f);
				List<Sound> played = SoundMixer.getInstance().getPlayed();
				seen.add("played: " + (played.size() - before) + " " + played.get(played.size() - 1).getSoundId()
						+ " " + played.get(played.size() - 1).getVolume());
				// An id that was never loaded must still yield a handle that can be stopped; an
				// exception here would add a "failed:" entry.
				Global.getSoundPlayer().playSound("never_loaded", 1f, 1f, null, null).stop();
				Global.getSoundPlayer().playCustomMusic(1, 2, "custom_theme");
				seen.add("music: " + Global.getSoundPlayer().getCurrentMusicId());
				Global.getSoundPlayer().pauseCustomMusic();
				seen.add("paused: " + !MusicPlayer.getInstance().isActive());
				Global.getSoundPlayer().resumeCustomMusic();
				seen.add("resumed: " + MusicPlayer.getInstance().isActive() + " "
						+ Global.getSoundPlayer().getCurrentMusicId());
			} catch (Exception e) {
				seen.add("failed: " + e);
			}
		});
		// A status of 0 means the program ended normally.
		int status = ExitTrap.run(() -> StarfarerLauncher.main(new String[0]));
		user.stop();

		assertEquals(0, status, "alerts: " + user.alerts);
		assertTrue(user.alerts.isEmpty(), user.alerts.toString());
		// The window must match the launcher's choice: a chosen "1280x720" needs width 1280 and
		// height 720.
		String chosen = (String) StarfarerLauncherUI.getOptionsPanel().getResolutionBox().getSelectedItem();
		assertEquals(chosen, user.width + "x" + user.height);
		assertTrue(StarfarerSettings.isSoundEnabled());
		assertNotNull(StarfarerSettings.accidentSetting);
		assertEquals("[serial stage: true, played: 1 ui_click 0.25, music: custom_theme, paused: true,"
				+ " resumed: true custom_theme]", seen.toString());
	}
}
