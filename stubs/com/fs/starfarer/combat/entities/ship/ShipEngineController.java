/*
 * Stand-in for the combat engine's controller of a ship's engines: whether they are flamed out.
 */
package com.fs.starfarer.combat.entities.ship;

public class ShipEngineController {
	private boolean flamedOut = false;

	public void forceFlameout() {
		flamedOut = true;
	}
	public boolean isFlamedOut() {
		return flamedOut;
	}
}
