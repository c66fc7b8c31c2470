/*
 * Helpers for GUI tests: polling a condition, draining the Swing event queue, and searching the
 * component trees of open windows.
 */
package com.fs.starfarer.testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Finds components in the open windows and waits for the event thread, for the GUI tests.
 */
public class SwingTestUtil {

	public interface Condition {
		boolean met() throws Exception;
	}

	/**
	 * Checks every 50 ms and gives up with an AssertionError after about 20 s. An exception from
	 * the condition passes straight out.
	 */
	public static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	public static void flush() throws Exception {
		// invokeAndWait of an empty task returns once every event queued before it has run. It
		// cannot be called from the event thread itself.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * The visible frame that holds a component of this type.
	 */
	public static Frame visibleFrame(Class<?> holding) {
		for (Frame frame : Frame.getFrames()) {
			if (frame.isVisible() && !find(frame, holding).isEmpty()) return frame;
		}
		return null;
	}

	public static JDialog visibleDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) return (JDialog) window;
		}
		return null;
	}

	/**
	 * Goes depth-first over the children only, not the root. A match that is also a Container is
	 * searched too, so nested matches come back, with parents before their children.
	 */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) result.add(type.cast(c));
			if (c instanceof Container) result.addAll(find((Container) c, type));
		}
		return result;
	}
}
