/*
 * Stand-in for the game API's ShipWeaponsGroundRaidObjectivePluginImpl, outside this fragment: only
 * the members the fragment calls.
 */
package com.fs.starfarer.api.impl.campaign.graid;

public class ShipWeaponsGroundRaidObjectivePluginImpl {
	public static final float CARGO_SPACE_PER_SMALL = 2f;
	public static final float CARGO_SPACE_PER_MEDIUM = 4f;
	public static final float CARGO_SPACE_PER_LARGE = 8f;
}
