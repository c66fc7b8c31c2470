/*
 * Stand-in for the loaded data of a weapon: its id and its hints.
 */
package com.fs.starfarer.loading.specs;

import java.util.EnumSet;

public class BaseWeaponSpec {
	public static enum Hint {
		SUSPEND_RECOIL,
	}

	private String id;
	private EnumSet<Hint> hints = EnumSet.noneOf(Hint.class);

	public BaseWeaponSpec(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	public boolean hasHint(Hint hint) {
		return hints.contains(hint);
	}
	public void addHint(Hint hint) {
		hints.add(hint);
	}
}
