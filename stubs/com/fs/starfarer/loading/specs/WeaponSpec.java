/*
 * Stand-in for the game's weapon spec: its id.
 */
package com.fs.starfarer.loading.specs;

public class WeaponSpec {

	private String weaponId;

	public WeaponSpec(String weaponId) {
		this.weaponId = weaponId;
	}
}
