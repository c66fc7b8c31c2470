/*
 * Stand-in for the API's grab bag of helpers: the vector maths the callers use, handed on to
 * prototype.Utils where it holds the same function.
 */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.combat.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class Misc {

	public static Vector2f getUnitVectorAtDegreeAngle(float degrees) {
		double radians = Math.toRadians(degrees);
		return new Vector2f((float) Math.cos(radians), (float) Math.sin(radians));
	}

	public static float getDistance(Vector2f from, Vector2f to) {
		return Vector2f.sub(to, from, new Vector2f()).length();
	}

	public static float getAngleDiff(float a, float b) {
		return Utils.getAngleDiff(a, b);
	}

	public static float getAngleInDegrees(Vector2f from, Vector2f to) {
		return Utils.getAngleTo(from, to);
	}

	/**
	 * A point at the given distance from the centre, in a random direction.
	 */
	public static Vector2f getPointAtRadius(Vector2f center, float radius) {
		Vector2f p = getUnitVectorAtDegreeAngle((float) Math.random() * 360f);
		p.scale(radius);
		return Vector2f.add(center, p, p);
	}

	/**
	 * Size weight of a hull class: 1 up to frigates, then one more for each larger class.
	 */
	public static float getSizeNum(HullSize size) {
		return Math.max(1, size.ordinal() - HullSize.FRIGATE.ordinal() + 1);
	}

	/**
	 * A hit glow's size: the base size when all the damage got through, down to half of it when
	 * none did.
	 */
	public static float getHitGlowSize(float baseSize, float damage, ApplyDamageResultAPI result) {
		if (damage <= 0) return baseSize;
		float dealt = result.getDamageToHull() + result.getDamageToShields() + result.getTotalDamageToArmor();
		return baseSize * (0.5f + 0.5f * Math.min(1f, dealt / damage));
	}
}
