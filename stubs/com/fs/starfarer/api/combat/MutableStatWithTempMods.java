/*
 * Stand-in for the game API's MutableStatWithTempMods, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.combat;

public class MutableStatWithTempMods {
	protected Object tempMods;

	public static class TemporaryStatMod {
		protected float timeRemaining;
		protected String source;
	}
}
