/*
 * Stand-in for the game's hull mod spec: id, display name and whether it is hidden from the player.
 */
package com.fs.starfarer.loading.specs;

public class HullModSpec {
	private String id;
	private String displayName;
	private boolean hidden;

	public HullModSpec(String id, String displayName, boolean hidden) {
		this.id = id;
		this.displayName = displayName;
		this.hidden = hidden;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isHidden() {
		return hidden;
	}
}
