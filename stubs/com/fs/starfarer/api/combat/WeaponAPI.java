/*
 * Stand-in for the game API's view of a weapon: its sizes, types and AI hints.
 */
package com.fs.starfarer.api.combat;

public interface WeaponAPI {
	public static enum WeaponSize {
		SMALL,
		MEDIUM,
		LARGE,
	}
	public static enum WeaponType {
		BALLISTIC,
		ENERGY,
		MISSILE,
		HYBRID,
		SYNERGY,
		COMPOSITE,
		UNIVERSAL,
		BUILT_IN,
		SYSTEM,
		DECORATIVE,
	}
	public static enum AIHints {
		PD,
		PD_ONLY,
		STRIKE,
		ANTI_FTR,
		DO_NOT_AIM,
	}

	void setAmmo(int ammo);
}
