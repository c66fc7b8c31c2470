/*
 * Stand-in for the campaign engine's accident settings: the launcher preference value under its
 * key, parsed into a plain holder.
 */
package com.fs.starfarer.campaign.accidents;

public class AccidentSettings {

	private String value;

	public static String getPreferenceKey() {
		return "accidents";
	}

	public static AccidentSettings parse(String value) {
		AccidentSettings result = new AccidentSettings();
		result.value = value;
		return result;
	}

	public String getValue() {
		return value;
	}
}
