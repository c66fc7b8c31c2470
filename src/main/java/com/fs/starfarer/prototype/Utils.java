/*
 * Angle and vector maths shared across the game.
 */
package com.fs.starfarer.prototype;

import org.lwjgl.util.vector.Vector2f;

public class Utils {

	public static float distance(Vector2f a, Vector2f b) {
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float getDistance(Vector2f a, Vector2f b) {
		return distance(a, b);
	}

	/**
	 * Direction from one point to another in degrees, counter-clockwise from the positive x axis.
	 */
	public static float getAngle(Vector2f from, Vector2f to) {
		return (float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x));
	}

	/**
	 * The same angle in [0, 360).
	 */
	public static float normalizeAngle(float angle) {
		angle = angle % 360f;
		if (angle < 0) angle += 360f;
		return angle;
	}

	/**
	 * The smallest difference between two angles, in [0, 180].
	 */
	public static float getAngleDiff(float a, float b) {
		float diff = normalizeAngle(a - b);
		if (diff > 180f) diff = 360f - diff;
		return diff;
	}

	/**
	 * 1 when the shorter turn from one angle to the other is counter-clockwise, -1 when it is
	 * clockwise, 0 when they match.
	 */
	public static float getTurnDirection(float from, float to) {
		float diff = normalizeAngle(to - from);
		if (diff == 0f) return 0f;
		return diff <= 180f ? 1f : -1f;
	}

	/**
	 * Whether an angle lies within an arc of the given width centred on a direction.
	 */
	public static boolean isInArc(float direction, float arc, float angle) {
		return getAngleDiff(direction, angle) <= arc / 2f;
	}

	/**
	 * Whether two points lie within the given distances of each other along each axis.
	 */
	public static boolean isWithinBox(float distX, float distY, Vector2f a, Vector2f b) {
		return Math.abs(a.x - b.x) <= distX && Math.abs(a.y - b.y) <= distY;
	}
}
