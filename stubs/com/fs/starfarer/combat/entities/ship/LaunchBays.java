/*
 * Stand-in for the combat engine's launch bays: each bay holds the wing it launches.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.combat.entities.FighterWing;

public class LaunchBays {
	public static class LaunchBay {
		private FighterWing wing;

		public LaunchBay(FighterWing wing) {
			this.wing = wing;
		}
		public FighterWing getWing() {
			return wing;
		}
	}
}
