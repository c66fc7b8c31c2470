/*
 * Stand-in for the game API's debug and balance switches.
 */
package com.fs.starfarer.api.impl.campaign;

public class DebugFlags {
	public static boolean WEAPONS_HAVE_COST = true;
}
