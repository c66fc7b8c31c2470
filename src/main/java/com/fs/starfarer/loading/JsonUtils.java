/*
 * Helpers for reading values from the JSON specs.
 */
package com.fs.starfarer.loading;

import java.awt.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * A color is an array [r, g, b] or [r, g, b, a] of 0-255 values; alpha defaults to 255.
	 */
	public static Color getColor(JSONObject json, String key) throws JSONException {
		JSONArray c = json.getJSONArray(key);
		return new Color(c.getInt(0), c.getInt(1), c.getInt(2), c.optInt(3, 255));
	}
}
