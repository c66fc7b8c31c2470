/*
 * Stand-in for the game API's star system generator: the kinds of star system.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

public class StarSystemGenerator {

	public enum StarSystemType {
		SINGLE,
		BINARY_CLOSE,
		BINARY_FAR,
		TRINARY,
		NEBULA,
		DEEP_SPACE,
	}
}
