/*
 * Tests that ZoomController turns wheel clicks into a new target and eases its value toward that
 * target on update. Both target and value stay within the min and max bounds. The target bound is
 * checked again when a bound is changed later.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

import org.junit.jupiter.api.Test;

public class ZoomControllerTest {

	private static InputEventList wheel(int... clicks) {
		InputEventList events = new InputEventList();
		// One event for each click count; positive counts lower the target (zoom in), negative
		// counts raise it.
		for (int c : clicks) events.add(new InputEvent(true, c));
		return events;
	}

	@Test
	public void wheelMovesTargetAndUpdateEases() {
		ZoomController zoom = new ZoomController(0.5f, 20f, 0.25f, 0.5f);
		InputEventList events = wheel(3);
		InputEvent event = events.get(0);
		zoom.handleInput(events);
		assertEquals(0.75f, zoom.getTarget(), 1e-6f);
		// handling the click consumes the event and removes it from the list, so later handlers
		// see nothing.
		assertTrue(zoom.isZoomingIn() && event.isConsumed() && events.isEmpty());
		zoom.update(0.1f);
		// After 0.1 s the value is still short of the target, and the zooming-in flag has been
		// cleared by update.
		assertEquals(0.875f, zoom.getValue(), 1e-6f);
		assertFalse(zoom.isZoomingIn());
		zoom.update(10f);
		assertEquals(0.75f, zoom.getValue(), 1e-6f);

		zoom.setTarget(5f);
		zoom.handleInput(wheel(-1));
		// From target 5, one negative click raises the target by 0.5.
		assertEquals(5.5f, zoom.getTarget(), 1e-6f);
		assertTrue(zoom.isZoomingOut());
	}

	@Test
	public void boundsClampTargetAndValue() {
		ZoomController zoom = new ZoomController(0.5f, 4f);
		zoom.handleInput(wheel(1, 1, 1));
		// Three clicks in would go below the minimum, so the target stops at 0.5.
		assertEquals(0.5f, zoom.getTarget(), 1e-6f);
		zoom.update(0.2f);
		zoom.handleInput(wheel(1));
		// A click at the minimum cannot zoom further, so it does not set the zooming-in flag.
		assertFalse(zoom.isZoomingIn());
		zoom.setMaxValue(2f);
		zoom.setTarget(3f);
		assertEquals(2f, zoom.getValue(), 1e-6f);
		zoom.setTarget(0.6f);
		zoom.setMinValue(1f);
		// Raising the minimum above the current target of 0.6 pulls the target up to the new
		// minimum of 1.
		assertEquals(1f, zoom.getTarget(), 1e-6f);
	}
}
