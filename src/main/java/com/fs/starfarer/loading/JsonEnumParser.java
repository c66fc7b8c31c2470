/*
 * Reads enum values from JSON specs by constant name.
 */
package com.fs.starfarer.loading;

import org.json.JSONObject;

public class JsonEnumParser {

	/**
	 * A missing or blank key gives the default; any other value must name one of the constants.
	 */
	public static <E extends Enum<E>> E optEnum(JSONObject json, String key, Class<E> enumClass, E defaultValue) {
		String value = json.optString(key, "").trim();
		if (value.isEmpty()) return defaultValue;
		return Enum.valueOf(enumClass, value);
	}
}
