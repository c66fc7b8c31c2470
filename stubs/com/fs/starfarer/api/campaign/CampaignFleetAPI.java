/*
 * Stand-in for the maker's API: a campaign fleet.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignFleetAPI {
	boolean isInHyperspaceTransition();
}
