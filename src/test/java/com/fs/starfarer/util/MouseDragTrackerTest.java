/*
 * Checks that MouseDragTracker reports the cursor's movement since the previous update, and
 * reports zero on its first sample and on the first sample after reset.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.starfarer.testutil.GLTestDisplay;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

public class MouseDragTrackerTest {

	@Test
	public void reportsMovementBetweenUpdatesButNoneOnTheFirstSample() throws Exception {
		GLTestDisplay.ensure();
		// Mouse needs the display; it is created only if an earlier test has not already done so.
		if (!Mouse.isCreated()) Mouse.create();
		MouseDragTracker tracker = new MouseDragTracker();
		Mouse.setCursorPosition(40, 50);
		tracker.update();
		assertEquals(0f, tracker.getDeltaX());
		assertEquals(0f, tracker.getDeltaY());
		Mouse.setCursorPosition(55, 45);
		tracker.update();
		// From (40, 50) to (55, 45): 55 - 40 = 15 and 45 - 50 = -5.
		assertEquals(15f, tracker.getDeltaX());
		assertEquals(-5f, tracker.getDeltaY());
		// After reset, the next update counts as a first sample again.
		tracker.reset();
		tracker.update();
		assertEquals(0f, tracker.getDeltaX());
	}
}
