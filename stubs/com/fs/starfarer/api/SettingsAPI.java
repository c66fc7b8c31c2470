/*
 * Stand-in for the maker's API: the game settings as scripts see them.
 */
package com.fs.starfarer.api;

public interface SettingsAPI {
	boolean isInCampaignState();
}
