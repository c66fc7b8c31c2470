/*
 * Stand-in for the game API's weapon type: the weapon kinds and sizes the specs name.
 */
package com.fs.starfarer.api.combat;

public interface WeaponAPI {

	public enum WeaponType {
	}

	public enum WeaponSize {
		SMALL,
	}
}
