/*
 * Stand-in for the campaign engine's fleet on the map.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.Faction;

public class CampaignFleet extends BaseCampaignEntity implements CampaignFleetAPI {
	private boolean playerFleet;
	private boolean inHyperspaceTransition;

	public CampaignFleet(Faction faction, boolean playerFleet) {
		this.faction = faction;
		this.playerFleet = playerFleet;
	}

	public boolean isInHyperspaceTransition() {
		return inHyperspaceTransition;
	}

	public void setInHyperspaceTransition(boolean inHyperspaceTransition) {
		this.inHyperspaceTransition = inHyperspaceTransition;
	}

	public boolean isPlayerFleet() {
		return playerFleet;
	}
}
