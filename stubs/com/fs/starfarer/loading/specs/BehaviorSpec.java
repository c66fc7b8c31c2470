/*
 * Stand-in for the loaded data of a projectile's special behaviour: its type and its JSON.
 */
package com.fs.starfarer.loading.specs;

import org.json.JSONObject;

public class BehaviorSpec {
	public static enum BehaviorType {
		PROXIMITY_FUSE,
		MIRV,
	}

	private BehaviorType type;
	private JSONObject json;

	public BehaviorSpec(BehaviorType type, JSONObject json) {
		this.type = type;
		this.json = json;
	}

	public BehaviorType getType() {
		return type;
	}
	public JSONObject getJson() {
		return json;
	}
}
