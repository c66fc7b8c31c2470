/*
 * Stand-in for the campaign engine's rule memory: a plain map of keys to values, with the other
 * fields (expiring and required keys) that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.rules;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Memory implements MemoryAPI {
	private Map<String, Object> data = new HashMap<String, Object>();
	private List<Expire> expire;
	private List<Require> require;
	private Map<String, Object> reqFor;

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

	public static class Expire {
		protected String key;
		protected float timeLeft;
	}

	public static class Require {
		protected String key;
		protected Object req;
	}
}
