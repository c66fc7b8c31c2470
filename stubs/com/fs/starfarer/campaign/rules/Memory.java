/*
 * Stand-in for the campaign engine's rule memory: a plain map of keys to values.
 */
package com.fs.starfarer.campaign.rules;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.HashMap;
import java.util.Map;

public class Memory implements MemoryAPI {
	private Map<String, Object> data = new HashMap<String, Object>();

	public void set(String key, Object value) {
		data.put(key, value);
	}
	public Object get(String key) {
		return data.get(key);
	}
	public boolean contains(String key) {
		return data.containsKey(key);
	}
	public String getString(String key) {
		Object value = data.get(key);
		return value == null ? null : value.toString();
	}
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(data.get(key));
	}
}
