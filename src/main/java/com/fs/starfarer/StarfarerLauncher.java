/*
 * The program's start: shows the launcher, on the serial stage unless a valid serial is stored,
 * and when Play is pressed closes it and starts the game at the chosen resolution, fullscreen and
 * sound settings.
 */
package com.fs.starfarer;

import com.fs.starfarer.combat.CombatMain;
import com.fs.starfarer.launcher.LauncherPrefs;
import com.fs.starfarer.launcher.StarfarerLauncherUI;
import com.fs.starfarer.launcher.opengl.LauncherView;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

public class StarfarerLauncher {

	public static void main(String[] args) throws Throwable {
		// Swing tells this listener of Play before the options panel writes the preferences, and
		// the game ends in System.exit, so the game is started here on the main thread.
		final CountDownLatch play = new CountDownLatch(1);
		LauncherView view = StarfarerLauncherUI.createLauncher(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				play.countDown();
			}
		}, false, null, 0f);
		view.preCenter();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		view.setLocation((screen.width - view.getWidth()) / 2, (screen.height - view.getHeight()) / 2);
		view.show();
		if (LauncherPrefs.getInstance().isSerialValid()) {
			view.switchToLaunch();
			view.focusOnResComboBox();
		} else {
			view.focusOnFirstInputField();
		}

		play.await();
		// Lets the click finish on the event thread, so the options panel has written the prefs.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		String[] size = view.getResolution().split("x");
		boolean fullscreen = view.isFullscreen();
		StarfarerSettings.setSoundEnabled(view.isSoundOn());
		view.dispose();
		CombatMain.main(new String[] { size[0], size[1], "" + fullscreen });
	}
}
