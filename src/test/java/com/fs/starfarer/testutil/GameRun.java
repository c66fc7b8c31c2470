package com.fs.starfarer.testutil;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.lwjgl.opengl.Display;

/**
 * Plays the user of a game run inside the test JVM: dismisses alerts (keeping their text), and
 * presses Escape in the game window once the title is up (after an optional step) until the game
 * ends.
 */
public class GameRun {

	public final List<String> alerts = new ArrayList<String>();
	public volatile int width, height;
	private volatile boolean done;
	private Thread thread;

	public Thread start(final Runnable whileRunning) {
		// A title left current by an earlier run in this JVM is not this run's.
		final Object stale = AppDriver.getInstance().getCurrentState();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (!done) {
						JDialog dialog = SwingTestUtil.visibleDialog();
						if (dialog != null) {
							for (JOptionPane pane : SwingTestUtil.find(dialog.getContentPane(), JOptionPane.class)) {
								alerts.add(dialog.getTitle() + ": " + pane.getMessage());
							}
							final JDialog d = dialog;
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									d.dispose();
								}
							});
						}
						Object state = AppDriver.getInstance().getCurrentState();
						if (Display.isCreated() && state instanceof TitleScreenState && state != stale) {
							if (width == 0) {
								width = Display.getWidth();
								height = Display.getHeight();
								if (whileRunning != null) whileRunning.run();
							}
							Robot robot = new Robot();
							robot.mouseMove(Display.getX() + width / 2, Display.getY() + height / 2);
							Thread.sleep(200);
							robot.keyPress(KeyEvent.VK_ESCAPE);
							Thread.sleep(300);
							robot.keyRelease(KeyEvent.VK_ESCAPE);
							Thread.sleep(500);
						}
						Thread.sleep(50);
					}
				} catch (Exception e) {
					alerts.add("user failed: " + e);
				}
			}
		});
		t.setDaemon(true);
		t.start();
		thread = t;
		return t;
	}

	/**
	 * Waits for the user to let go of the keys, so that a key still held can't reach the next run.
	 */
	public void stop() throws InterruptedException {
		done = true;
		thread.join();
	}
}
