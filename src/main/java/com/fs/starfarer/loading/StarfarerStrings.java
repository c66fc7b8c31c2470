/*
 * The game's interface texts, by category and key, from data/strings/strings.json (read once,
 * through LoadingUtils, so a copy in the game folder wins over the shipped one).
 */
package com.fs.starfarer.loading;

import org.json.JSONObject;

public class StarfarerStrings {

	public static final String STRINGS_FILE = "data/strings/strings.json";

	public static class StringEntry {
		public final String text;

		public StringEntry(String text) {
			this.text = text;
		}
	}

	private static JSONObject strings;

	public static synchronized StringEntry lookup(String category, String key) {
		try {
			if (strings == null) {
				strings = LoadingUtils.loadJSON(STRINGS_FILE);
			}
			return new StringEntry(strings.getJSONObject(category).getString(key));
		} catch (Exception e) {
			throw new RuntimeException("Error reading string " + category + "." + key + " from " + STRINGS_FILE, e);
		}
	}
}
