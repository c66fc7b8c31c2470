/*
 * Stand-in for the API's grab bag of helpers: the vector maths the callers use.
 */
package com.fs.starfarer.api.util;

import org.lwjgl.util.vector.Vector2f;

public class Misc {

	public static Vector2f getUnitVectorAtDegreeAngle(float degrees) {
		double radians = Math.toRadians(degrees);
		return new Vector2f((float) Math.cos(radians), (float) Math.sin(radians));
	}

	public static float getDistance(Vector2f from, Vector2f to) {
		return Vector2f.sub(to, from, new Vector2f()).length();
	}
}
