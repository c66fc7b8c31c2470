/*
 * Stand-in for the engine's Hyperspace, outside this fragment: the location between the star
 * systems.
 */
package com.fs.starfarer.campaign;

public class Hyperspace extends BaseLocation {
	public Hyperspace() {
		hyperspaceMode = true;
	}
}
