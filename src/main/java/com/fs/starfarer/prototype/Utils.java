/*
 * Angle and vector maths shared across the game. Angles are in degrees, counter-clockwise from +x;
 * an arc is given by its centre and its full width.
 */
package com.fs.starfarer.prototype;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.combat.entities.Ship;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Utils {

	public static final float DEGREES_PER_RADIAN = (float) (180.0 / Math.PI);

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

	public static Vector2f getUnitVector(float angle) {
		double r = Math.toRadians(angle);
		return new Vector2f((float) Math.cos(r), (float) Math.sin(r));
	}

	/**
	 * Direction of the vector in [0, 360); 0 for a zero vector.
	 */
	public static float getAngle(Vector2f v) {
		if (v.x == 0 && v.y == 0) return 0f;
		return normalizeAngle((float) Math.toDegrees(Math.atan2(v.y, v.x)));
	}

	public static float getVectorAngle(Vector2f v) {
		return getAngle(v);
	}

	public static float getDirectionAngle(Vector2f from, Vector2f to) {
		return getAngle(from, to);
	}

	/**
	 * Scales the vector to length 1 in place; a zero vector stays zero.
	 */
	public static Vector2f normalise(Vector2f v) {
		float length = v.length();
		if (length != 0) {
			v.scale(1f / length);
		}
		return v;
	}

	public static float getAngularDistance(float a, float b) {
		return getAngleDiff(a, b);
	}

	/**
	 * Signed shortest turn from one angle to the other, in (-180, 180].
	 */
	public static float getSignedAngleDiff(float from, float to) {
		float diff = normalizeAngle(to - from);
		if (diff > 180f) diff -= 360f;
		return diff;
	}

	/**
	 * The angle itself when inside the arc, else the arc's nearer edge.
	 */
	public static float clampToArc(float center, float arc, float angle) {
		if (isInArc(center, arc, angle)) return angle;
		if (getSignedAngleDiff(center, angle) > 0) return normalizeAngle(center + arc / 2f);
		return normalizeAngle(center - arc / 2f);
	}

	/**
	 * Which way to turn from one facing toward another without leaving the arc: 1 for
	 * counter-clockwise, -1 for clockwise, 0 when already there. A target outside the arc is
	 * approached through the arc toward its nearer edge.
	 */
	public static float getTurnDirection(float from, float to, float arcCenter, float arc) {
		if (arc >= 360f) return getTurnDirection(from, to);
		float half = arc / 2f;
		float fromRel = getSignedAngleDiff(arcCenter, from);
		float toRel = Math.max(-half, Math.min(half, getSignedAngleDiff(arcCenter, to)));
		return Math.signum(toRel - fromRel);
	}

	public static Vector2f normalize(Vector2f v) {
		return normalise(v);
	}

	public static Vector2f getUnitVectorAtDegrees(float angle) {
		return getUnitVector(angle);
	}

	/**
	 * Direction from one point to another in [0, 360).
	 */
	public static float getAngleTo(Vector2f from, Vector2f to) {
		return getAngle(Vector2f.sub(to, from, new Vector2f()));
	}

	public static float getFacingTowards(Vector2f from, Vector2f to) {
		return getAngleTo(from, to);
	}

	/**
	 * The vector that leads from the first point to the second.
	 */
	public static Vector2f getVectorBetween(Vector2f from, Vector2f to) {
		return Vector2f.sub(to, from, new Vector2f());
	}

	public static Vector2f subtract(Vector2f a, Vector2f b) {
		return Vector2f.sub(a, b, new Vector2f());
	}

	/**
	 * Whether the direction from the centre to the point lies within the arc.
	 */
	public static boolean isInArc(float direction, float arc, Vector2f center, Vector2f point) {
		return isInArc(direction, arc, getAngleTo(center, point));
	}

	public static boolean isInShieldArc(float shieldFacing, float activeArc, float angle) {
		return isInArc(shieldFacing, activeArc, angle);
	}

	/**
	 * Rate, in degrees per second, at which the direction from the ship to the target turns.
	 */
	public static float getTurnRate(Ship ship, Ship target) {
		Vector2f rel = Vector2f.sub(target.getLocation(), ship.getLocation(), new Vector2f());
		float distSq = rel.lengthSquared();
		if (distSq <= 0f) return 0f;
		Vector2f relVel = Vector2f.sub(target.getVelocity(), ship.getVelocity(), new Vector2f());
		return (float) Math.toDegrees((rel.x * relVel.y - rel.y * relVel.x) / distSq);
	}

	/**
	 * Least-squares straight line through the points: {slope, intercept}. With fewer than two
	 * distinct x values the slope is 0 and the intercept is the mean of y (0 without points).
	 */
	public static float[] linearRegression(List<Float> xs, List<Float> ys) {
		int n = xs.size();
		if (n == 0) return new float[] {0f, 0f};
		float sumX = 0, sumY = 0;
		for (int i = 0; i < n; i++) {
			sumX += xs.get(i);
			sumY += ys.get(i);
		}
		float meanX = sumX / n;
		float meanY = sumY / n;
		float sxy = 0, sxx = 0;
		for (int i = 0; i < n; i++) {
			float dx = xs.get(i) - meanX;
			sxy += dx * (ys.get(i) - meanY);
			sxx += dx * dx;
		}
		if (sxx == 0) return new float[] {0f, meanY};
		float slope = sxy / sxx;
		return new float[] {slope, meanY - slope * meanX};
	}

	/**
	 * The vector from from to to.
	 */
	public static Vector2f getDirection(Vector2f from, Vector2f to) {
		return new Vector2f(to.x - from.x, to.y - from.y);
	}

	public static Vector2f unitVector(float degrees) {
		return getUnitVector(degrees);
	}

	public static Color getOwnerColor(int owner) {
		return getOwnerColor(owner, false);
	}

	/**
	 * Side 0 is the player's side, 100 is neutral and any other side is hostile; an allied member of
	 * the player's side gets the ally colour.
	 */
	public static Color getOwnerColor(int owner, boolean ally) {
		if (owner == 100) return GlobalColors.NEUTRAL;
		if (owner == 0) return ally ? GlobalColors.allyColor : GlobalColors.FRIENDLY;
		return GlobalColors.HOSTILE;
	}
}
