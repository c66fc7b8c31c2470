/*
 * Stand-in for the game API's ship AI flags: flags set for a time (or until unset) and queried.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumMap;
import java.util.Map;

public class ShipwideAIFlags {
	public static enum AIFlags {
		BACKING_OFF,
	}

	private Map<AIFlags, Float> flags = new EnumMap<AIFlags, Float>(AIFlags.class);

	public void setFlag(AIFlags flag) {
		setFlag(flag, Float.MAX_VALUE);
	}
	public void setFlag(AIFlags flag, float duration) {
		flags.put(flag, duration);
	}
	public void unsetFlag(AIFlags flag) {
		flags.remove(flag);
	}
	public boolean hasFlag(AIFlags flag) {
		return flags.containsKey(flag);
	}
	public void advance(float amount) {
		for (AIFlags flag : flags.keySet().toArray(new AIFlags[0])) {
			float left = flags.get(flag) - amount;
			if (left <= 0) flags.remove(flag);
			else flags.put(flag, left);
		}
	}
}
