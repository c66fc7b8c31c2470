/*
 * Text helpers for what the game shows to the player.
 */
package com.fs.starfarer.util;

public class StringUtil {

	/**
	 * The value as the player sees it; an empty string for null.
	 */
	public static String toDisplayString(Object value) {
		if (value == null) return "";
		return String.valueOf(value);
	}
}
