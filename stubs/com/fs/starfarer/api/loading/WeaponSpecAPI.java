/*
 * Stand-in for the game API's WeaponSpecAPI, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;

public interface WeaponSpecAPI {
	WeaponSize getSize();
	String getWeaponName();
}
