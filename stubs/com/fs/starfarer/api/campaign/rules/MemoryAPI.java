/*
 * Stand-in for the game API's key/value memory that rules read and write.
 */
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
	void set(String key, Object value);
	Object get(String key);
	boolean contains(String key);
	String getString(String key);
	boolean getBoolean(String key);
}
