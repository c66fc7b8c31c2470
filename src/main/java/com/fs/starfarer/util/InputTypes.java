/*
 * The input events handed to the game's parts each frame, the keyboard state they consult, and
 * the segment and polygon geometry that the input and shape code share.
 */
package com.fs.starfarer.util;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.util.vector.Vector2f;

public class InputTypes {

	/**
	 * One mouse or keyboard event; a part that acts on it consumes it so that the parts after it
	 * leave it alone. For a mouse-wheel event the value is the number of clicks, positive away
	 * from the user.
	 */
	public static class InputEvent {
		private final boolean mouseScrollEvent;
		private final int eventValue;
		private boolean consumed = false;
		private boolean mouseMoveEvent = false;
		private boolean lmbDownEvent = false;
		private float x, y;

		public InputEvent(boolean mouseScrollEvent, int eventValue) {
			this.mouseScrollEvent = mouseScrollEvent;
			this.eventValue = eventValue;
		}

		/**
		 * The mouse moved to (x, y), in screen pixels with y up.
		 */
		public static InputEvent mouseMove(float x, float y) {
			InputEvent event = new InputEvent(false, 0);
			event.mouseMoveEvent = true;
			event.x = x;
			event.y = y;
			return event;
		}

		/**
		 * The left mouse button went down at (x, y).
		 */
		public static InputEvent leftMouseDown(float x, float y) {
			InputEvent event = new InputEvent(false, 0);
			event.lmbDownEvent = true;
			event.x = x;
			event.y = y;
			return event;
		}

		public boolean isMouseMoveEvent() {
			return mouseMoveEvent;
		}

		public boolean isLMBDownEvent() {
			return lmbDownEvent;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public boolean isMouseScrollEvent() {
			return mouseScrollEvent;
		}

		public int getEventValue() {
			return eventValue;
		}

		public boolean isConsumed() {
			return consumed;
		}

		public void consume() {
			consumed = true;
		}

		public static float getMouseX() {
			return Mouse.getX();
		}

		public static float getMouseY() {
			return Mouse.getY();
		}
	}

	public static class InputEventList extends ArrayList<InputEvent> {
		private static final long serialVersionUID = 1L;
	}

	public static class KeyboardHelper {
		/**
		 * Forgets the key presses queued during a long pause, such as a save or a load.
		 */
		public static void reset() {
			if (!Keyboard.isCreated()) return;
			while (Keyboard.next()) {
			}
		}

		/**
		 * Shift or control held; false while there is no keyboard.
		 */
		public static boolean isModifierDown() {
			if (!Keyboard.isCreated()) return false;
			return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) ||
					Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
		}
	}

	/**
	 * The point where segments a1-a2 and b1-b2 cross, ends included, or null when they don't
	 * (parallel segments never cross).
	 */
	public static Vector2f intersectSegments(Vector2f a1, Vector2f a2, Vector2f b1, Vector2f b2) {
		float rx = a2.x - a1.x, ry = a2.y - a1.y;
		float sx = b2.x - b1.x, sy = b2.y - b1.y;
		float denom = rx * sy - ry * sx;
		if (denom == 0f) return null;
		float qx = b1.x - a1.x, qy = b1.y - a1.y;
		float t = (qx * sy - qy * sx) / denom;
		float u = (qx * ry - qy * rx) / denom;
		if (t < 0f || t > 1f || u < 0f || u > 1f) return null;
		return new Vector2f(a1.x + t * rx, a1.y + t * ry);
	}

	/**
	 * True when the segments lie on one line and share more than a point.
	 */
	public static boolean segmentsOverlap(Vector2f a1, Vector2f a2, Vector2f b1, Vector2f b2) {
		float rx = a2.x - a1.x, ry = a2.y - a1.y;
		float len2 = rx * rx + ry * ry;
		if (len2 == 0f) return false;
		float cross1 = rx * (b1.y - a1.y) - ry * (b1.x - a1.x);
		float cross2 = rx * (b2.y - a1.y) - ry * (b2.x - a1.x);
		float tolerance = 0.0001f * len2;
		if (Math.abs(cross1) > tolerance || Math.abs(cross2) > tolerance) return false;
		float t1 = ((b1.x - a1.x) * rx + (b1.y - a1.y) * ry) / len2;
		float t2 = ((b2.x - a1.x) * rx + (b2.y - a1.y) * ry) / len2;
		return Math.max(t1, t2) > 0f && Math.min(t1, t2) < 1f && t1 != t2;
	}

	/**
	 * Distance from p to the nearest point of the segment from l1 to l2.
	 */
	public static float distanceToLine(Vector2f l1, Vector2f l2, Vector2f p) {
		float dx = l2.x - l1.x, dy = l2.y - l1.y;
		float len2 = dx * dx + dy * dy;
		float t = len2 == 0f ? 0f : ((p.x - l1.x) * dx + (p.y - l1.y) * dy) / len2;
		if (t < 0f) t = 0f;
		if (t > 1f) t = 1f;
		float cx = l1.x + t * dx - p.x, cy = l1.y + t * dy - p.y;
		return (float) Math.sqrt(cx * cx + cy * cy);
	}

	/**
	 * Even-odd test of the point against the outline through the given points.
	 */
	public static boolean isInsidePolygon(Vector2f p, List<Vector2f> points) {
		boolean inside = false;
		for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
			Vector2f a = points.get(i), b = points.get(j);
			if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) {
				inside = !inside;
			}
		}
		return inside;
	}
}
