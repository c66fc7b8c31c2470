/*
 * Adds nothing to WeaponSpec; it only passes the spec id through.
 */
package com.fs.starfarer.loading.specs;

public class WeaponSpecEntry extends WeaponSpec {

	public WeaponSpecEntry(String specId) {
		super(specId);
	}
}
