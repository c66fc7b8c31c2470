/*
 * Stand-in for the game API's ship AI flags: flags set for a time (or until unset), each with an
 * optional custom value, and queried.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumMap;
import java.util.Map;

public class ShipwideAIFlags {
	public static enum AIFlags {
		BACKING_OFF,
		MOVEMENT_DEST,
		MANEUVER_TARGET,
		MAINTAINING_STRIKE_RANGE,
		DO_NOT_USE_SHIELDS,
		DO_NOT_BACK_OFF,
		BACK_OFF,
		BACK_OFF_MIN_RANGE,
		STANDING_OFF_VS_SHIP_ON_MAP_BORDER,
		PURSUING,
		DRONE_MOTHERSHIP,
	}

	private Map<AIFlags, Float> flags = new EnumMap<AIFlags, Float>(AIFlags.class);
	private Map<AIFlags, Object> custom = new EnumMap<AIFlags, Object>(AIFlags.class);

	public void setFlag(AIFlags flag) {
		setFlag(flag, Float.MAX_VALUE);
	}
	public void setFlag(AIFlags flag, float duration) {
		setFlag(flag, duration, null);
	}
	public void setFlag(AIFlags flag, float duration, Object data) {
		flags.put(flag, duration);
		custom.put(flag, data);
	}
	public void unsetFlag(AIFlags flag) {
		flags.remove(flag);
		custom.remove(flag);
	}
	public boolean hasFlag(AIFlags flag) {
		return flags.containsKey(flag);
	}
	public Object getCustom(AIFlags flag) {
		return custom.get(flag);
	}
	public void advance(float amount) {
		for (AIFlags flag : flags.keySet().toArray(new AIFlags[0])) {
			float left = flags.get(flag) - amount;
			if (left <= 0) unsetFlag(flag);
			else flags.put(flag, left);
		}
	}
}
