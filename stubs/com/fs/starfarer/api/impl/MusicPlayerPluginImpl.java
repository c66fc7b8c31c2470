/*
 * Stand-in for the maker's API: the keys of the game's music tracks.
 */
package com.fs.starfarer.api.impl;

public class MusicPlayerPluginImpl {
	public static final String TITLE = "title";
	public static final String COMBAT = "combat";
	public static final String PLANET_SURVEY = "planet_survey";
	public static final String MARKET = "market";
	public static final String ENCOUNTER = "encounter";
	public static final String CUSTOM = "custom";
	public static final String CAMPAIGN_SYSTEM = "campaign_system";
	public static final String CAMPAIGN_HYPERSPACE = "campaign_hyperspace";
}
