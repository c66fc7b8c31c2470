/*
 * Stand-in for the game's ability spec: id, order on the ability bar, and whether a new campaign
 * starts with it.
 */
package com.fs.starfarer.loading.specs;

public class AbilitySpec {
	private String id;
	private int sortOrder;
	private boolean unlockedAtStart;

	public String getId() {
		return id;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isUnlockedAtStart() {
		return unlockedAtStart;
	}
}
