/*
 * Stand-in for the game API's damage types.
 */
package com.fs.starfarer.api.combat;

public enum DamageType {
	KINETIC("Kinetic"),
	HIGH_EXPLOSIVE("High Explosive"),
	FRAGMENTATION("Fragmentation"),
	ENERGY("Energy"),
	OTHER("Other"),
	;

	private final String displayName;

	private DamageType(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
