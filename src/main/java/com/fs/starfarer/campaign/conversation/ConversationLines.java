/*
 * Maps line keys to conversation text; getLine returns a visible placeholder naming the key,
 * rather than null, when the key was never stored.
 */
package com.fs.starfarer.campaign.conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the raw conversation lines by key.
 */
public class ConversationLines {
	private Map<String, String> lines = new HashMap<String, String>();
	public void putLine(String key, String line) {
		lines.put(key, line);
	}
	public String getLine(String key) {
		// A key stored with a null line still counts as present, so null is returned for it.
		if (!lines.containsKey(key)) return "<missing conversation line for key " + key + ">";
		return lines.get(key);
	}
	
}
