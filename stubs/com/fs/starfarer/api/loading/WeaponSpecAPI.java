/*
 * Stand-in for the game API's WeaponSpecAPI, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api.loading;

public interface WeaponSpecAPI {
	WeaponSize getSize();
	String getWeaponName();

	public enum WeaponSize {
		SMALL, MEDIUM, LARGE
	}
}
